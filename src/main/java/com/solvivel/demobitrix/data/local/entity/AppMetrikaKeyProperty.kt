package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object AppMetrikaKeyProperty : o_2(ConfigEntity::class.java, "appMetrikaKey", "getAppMetrikaKey()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).appMetrikaKey
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).appMetrikaKey = value as String?
     }
}
