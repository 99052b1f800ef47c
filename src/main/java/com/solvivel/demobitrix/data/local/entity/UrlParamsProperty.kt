package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object UrlParamsProperty : o_2(ConfigEntity::class.java, "urlParams", "getUrlParams()Lcom/solvivel/demobitrix/data/local/entity/URLParamEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).urlParams
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).urlParams = value as URLParamEntity?
     }
}
