package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object MenuProperty : o_2(ConfigEntity::class.java, "menu", "getMenu()Lcom/solvivel/demobitrix/data/local/entity/MenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).menu
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).menu = value as MenuEntity?
     }
}
