/*
 * Wraps ConfigEntity.barcode as a mutable property reference that reads and writes the
 * BarcodeEntity field on the receiver it is given.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object BarcodeProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "barcode", "getBarcode()Lcom/solvivel/demobitrix/data/local/entity/BarcodeEntity;", 0) {
    /**
     * The receiver must be a ConfigEntity; null or any other type fails the cast.
     */
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).barcode
     }
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).barcode = value as BarcodeEntity?
     }
}
