/*
 * Mutable property reference for ConfigEntity.headerMenu that passes reads and writes of the
 * HeaderMenuEntity field straight through.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object HeaderMenuProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "headerMenu", "getHeaderMenu()Lcom/solvivel/demobitrix/data/local/entity/HeaderMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).headerMenu
     }
    /**
     * Null is accepted; values of other types fail the cast to HeaderMenuEntity?.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).headerMenu = value as HeaderMenuEntity?
     }
}
