/*
 * Realm object holding an on/off flag plus optional content URL and cookie name strings.
 */
package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.types.RealmObject
import java.io.Serializable

class OfflineIndividualPageEntity : Serializable, RealmObject {
    /**
     * False by default until set.
     */
    var enabled: Boolean = false
    var contentUrl: String? = null
    var cookieName: String? = null
}
