package com.solvivel.demobitrix.data.local.entity

import ea.o_2

internal object BarcodeProperty : o_2(ConfigEntity::class.java, "barcode", "getBarcode()Lcom/solvivel/demobitrix/data/local/entity/BarcodeEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).barcode
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).barcode = value as BarcodeEntity?
     }
}
