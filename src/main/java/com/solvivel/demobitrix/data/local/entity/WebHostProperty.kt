package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object WebHostProperty : o_2(ConfigEntity::class.java, "webHost", "getWebHost()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).webHost
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).webHost = value as String?
     }
}
