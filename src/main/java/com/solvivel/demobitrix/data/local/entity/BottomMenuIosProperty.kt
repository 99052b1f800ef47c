/*
 * Mutable property reference to ConfigEntity.bottomMenuIos, which has the same BottomMenuEntity
 * type as bottomMenuAndroid but is a separate field.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object BottomMenuIosProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "bottomMenuIos", "getBottomMenuIos()Lcom/solvivel/demobitrix/data/local/entity/BottomMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).bottomMenuIos
     }
    /**
     * Passing null clears the field; a value that is not a BottomMenuEntity fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).bottomMenuIos = value as BottomMenuEntity?
     }
}
