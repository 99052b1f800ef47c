/*
 * Mutable property reference for ConfigEntity.colors that passes get and set straight to the field
 * with no extra logic.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ColorsProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "colors", "getColors()Lcom/solvivel/demobitrix/data/local/entity/ColorsEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).colors
     }
    /**
     * Null is allowed because the cast is to ColorsEntity?.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).colors = value as ColorsEntity?
     }
}
