/*
 * Mutable property reference for ConfigEntity.menu, a nullable MenuEntity field; get and set go
 * straight to the field.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MenuProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "menu", "getMenu()Lcom/solvivel/demobitrix/data/local/entity/MenuEntity;", 0) {
    /**
     * Returns the field typed as Any?, so callers must cast it back to MenuEntity?.
     */
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).menu
     }
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).menu = value as MenuEntity?
     }
}
