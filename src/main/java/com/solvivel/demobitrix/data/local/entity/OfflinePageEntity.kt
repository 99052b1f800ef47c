/*
 * Realm-stored, serializable record holding an optional enabled flag and text content; both start
 * null.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.types.RealmObject

import java.io.Serializable

open class OfflinePageEntity() : RealmObject, Serializable {
    var enabled: Boolean? = null
    var content: String? = null
}
