/*
 * Realm object that stores an ordered list of ButtonEntity items.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import java.io.Serializable

class MenuEntity : Serializable, RealmObject {
    /**
     * Defaults to an empty list rather than null.
     */
    var bottom: RealmList<ButtonEntity> = realmListOf<ButtonEntity>()
}
