/*
 * Mutable property reference for ConfigEntity.gpsInterval, a nullable Int whose getter descriptor
 * returns java/lang/Integer.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GpsIntervalProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "gpsInterval", "getGpsInterval()Ljava/lang/Integer;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsInterval
     }
    /**
     * Null clears the interval; a value that is not an Int fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsInterval = value as Int?
     }
}
