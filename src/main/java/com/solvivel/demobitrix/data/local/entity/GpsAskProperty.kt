package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object GpsAskProperty : o_2(ConfigEntity::class.java, "gpsAsk", "getGpsAsk()Z", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).gpsAsk
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).gpsAsk = value as Boolean
     }
}
