/*
 * Mutable property reference for ConfigEntity.webHost, a nullable String field.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object WebHostProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "webHost", "getWebHost()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).webHost
     }
    /**
     * Null is accepted, but any non-String value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).webHost = value as String?
     }
}
