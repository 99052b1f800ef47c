package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object HeaderMenuProperty : o_2(ConfigEntity::class.java, "headerMenu", "getHeaderMenu()Lcom/solvivel/demobitrix/data/local/entity/HeaderMenuEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).headerMenu
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).headerMenu = value as HeaderMenuEntity?
     }
}
