/*
 * Realm-stored, serializable header menu settings with nullable fields, including a link to an
 * IconsEntity, that stay null until assigned.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.types.RealmObject
import java.io.Serializable

class HeaderMenuEntity : RealmObject, Serializable {
    var enabled: Boolean? = null
    var headerFrom: String? = null
    var icons: IconsEntity? = null
}
