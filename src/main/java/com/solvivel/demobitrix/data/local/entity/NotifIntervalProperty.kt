package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object NotifIntervalProperty : o_2(ConfigEntity::class.java, "notifInterval", "getNotifInterval()Ljava/lang/Integer;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifInterval
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifInterval = value as Int?
     }
}
