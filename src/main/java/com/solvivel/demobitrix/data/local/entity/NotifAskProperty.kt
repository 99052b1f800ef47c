/*
 * Mutable property reference for the Boolean ConfigEntity.notifAsk, built the same way as the one
 * for gpsAsk.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object NotifAskProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "notifAsk", "getNotifAsk()Z", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifAsk
     }
    /**
     * Null fails the cast to non-null Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifAsk = value as Boolean
     }
}
