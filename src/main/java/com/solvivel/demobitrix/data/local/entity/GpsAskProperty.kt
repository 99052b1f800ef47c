/*
 * Mutable property reference for the Boolean ConfigEntity.gpsAsk; the descriptor Z marks a getter
 * that returns a primitive boolean.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GpsAskProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "gpsAsk", "getGpsAsk()Z", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsAsk
     }
    /**
     * Null fails the cast to non-null Boolean.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsAsk = value as Boolean
     }
}
