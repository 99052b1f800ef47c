/*
 * Exposes ConfigEntity.appMetrikaKey as a mutable property reference whose get and set read and
 * write that field directly.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AppMetrikaKeyProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "appMetrikaKey", "getAppMetrikaKey()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).appMetrikaKey
     }
    /**
     * Null is accepted, but any non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).appMetrikaKey = value as String?
     }
}
