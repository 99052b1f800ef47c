package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object GpsIntervalProperty : o_2(ConfigEntity::class.java, "gpsInterval", "getGpsInterval()Ljava/lang/Integer;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsInterval
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsInterval = value as Int?
     }
}
