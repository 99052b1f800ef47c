/*
 * Mutable property reference for ConfigEntity.urlParams, which holds a nullable URLParamEntity.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UrlParamsProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "urlParams", "getUrlParams()Lcom/solvivel/demobitrix/data/local/entity/URLParamEntity;", 0) {
    /**
     * A receiver that is null or not a ConfigEntity fails the cast before the field is read.
     */
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).urlParams
     }
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).urlParams = value as URLParamEntity?
     }
}
