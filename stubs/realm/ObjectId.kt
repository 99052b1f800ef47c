// Stand-in for the BSON ObjectId that Realm Kotlin takes from org.mongodb.kbson (see Realm.kt).
package org.mongodb.kbson

import java.io.Serializable
import java.util.UUID

class ObjectId : Serializable {
    private val value = UUID.randomUUID().toString()

    override fun toString() = value
}
