/*
 * Realm-persisted pair of nullable strings; both fields stay null until assigned.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.types.RealmObject

class KeyValueEntity : RealmObject {
    var key: String? = null
    var value: String? = null
}
