package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object GpsTextProperty : o_2(ConfigEntity::class.java, "gpsText", "getGpsText()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsText
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsText = value as String?
     }
}
