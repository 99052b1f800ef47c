package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object NotifAskProperty : o_2(ConfigEntity::class.java, "notifAsk", "getNotifAsk()Z", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifAsk
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifAsk = value as Boolean
     }
}
