package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object ColorsProperty : o_2(ConfigEntity::class.java, "colors", "getColors()Lcom/solvivel/demobitrix/data/local/entity/ColorsEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).colors
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).colors = value as ColorsEntity?
     }
}
