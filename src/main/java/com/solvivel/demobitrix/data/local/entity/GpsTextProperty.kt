/*
 * Mutable property reference for the nullable String field ConfigEntity.gpsText.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object GpsTextProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "gpsText", "getGpsText()Ljava/lang/String;", 0) {
    /**
     * A receiver that is null or not a ConfigEntity fails the cast.
     */
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsText
     }
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsText = value as String?
     }
}
