/*
 * Realm-stored, serializable set of three nullable icon strings, held by HeaderMenuEntity through
 * its icons field.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.types.RealmObject
import java.io.Serializable

class IconsEntity : RealmObject, Serializable {
    var arrowLeft: String? = null
    var arrowRight: String? = null
    var refresh: String? = null
}
