package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object NotifTextProperty : o_2(ConfigEntity::class.java, "notifText", "getNotifText()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).notifText
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).notifText = value as String?
     }
}
