/*
 * Mutable property reference for ConfigEntity.notifInterval, a nullable Int that get reads and set
 * writes.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object NotifIntervalProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "notifInterval", "getNotifInterval()Ljava/lang/Integer;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifInterval
     }
    /**
     * Null clears the value; a Long or any other type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifInterval = value as Int?
     }
}
