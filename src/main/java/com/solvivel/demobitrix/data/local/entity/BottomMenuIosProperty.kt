package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object BottomMenuIosProperty : o_2(ConfigEntity::class.java, "bottomMenuIos", "getBottomMenuIos()Lcom/solvivel/demobitrix/data/local/entity/BottomMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).bottomMenuIos
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).bottomMenuIos = value as BottomMenuEntity?
     }
}
