/*
 * Mutable property reference for ConfigEntity._id, using the same field and descriptor as
 * PrimaryKeyProperty.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl
import org.mongodb.kbson.ObjectId

internal object PrimaryKeyCopyProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "_id", "get_id()Lio/realm/kotlin/types/ObjectId;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity)._id
     }
    /**
     * The cast is non-null, so null cannot be written in place of an ObjectId.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity)._id = value as ObjectId
     }
}
