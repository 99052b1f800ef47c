package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object OfflineIndividualPageProperty : o_2(ConfigEntity::class.java, "offlineIndividualPage", "getOfflineIndividualPage()Lcom/solvivel/demobitrix/data/local/entity/OfflineIndividualPageEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).offlineIndividualPage
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).offlineIndividualPage = value as OfflineIndividualPageEntity?
     }
}
