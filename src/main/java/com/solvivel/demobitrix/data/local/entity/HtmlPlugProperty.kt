package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object HtmlPlugProperty : o_2(ConfigEntity::class.java, "htmlPlug", "getHtmlPlug()Lcom/solvivel/demobitrix/data/local/entity/OfflinePageEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).htmlPlug
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).htmlPlug = value as OfflinePageEntity?
     }
}
