/*
 * Mutable property reference to ConfigEntity.bottomMenuAndroid; get returns the field and set
 * assigns it after a cast.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * The descriptor string names the getter and its BottomMenuEntity return type.
 */
internal object BottomMenuAndroidProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "bottomMenuAndroid", "getBottomMenuAndroid()Lcom/solvivel/demobitrix/data/local/entity/BottomMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).bottomMenuAndroid
     }
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).bottomMenuAndroid = value as BottomMenuEntity?
     }
}
