package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object BottomMenuAndroidProperty : o_2(ConfigEntity::class.java, "bottomMenuAndroid", "getBottomMenuAndroid()Lcom/solvivel/demobitrix/data/local/entity/BottomMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).bottomMenuAndroid
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).bottomMenuAndroid = value as BottomMenuEntity?
     }
}
