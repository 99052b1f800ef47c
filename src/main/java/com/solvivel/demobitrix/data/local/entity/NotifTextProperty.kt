/*
 * Mutable property reference for ConfigEntity.notifText, a nullable String, with get and set going
 * straight to the field.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object NotifTextProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "notifText", "getNotifText()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifText
     }
    /**
     * Null is accepted, but any non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifText = value as String?
     }
}
