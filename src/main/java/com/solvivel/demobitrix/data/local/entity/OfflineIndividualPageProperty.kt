/*
 * Mutable property reference for ConfigEntity.offlineIndividualPage that reads and writes an
 * OfflineIndividualPageEntity field on the receiver.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OfflineIndividualPageProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "offlineIndividualPage", "getOfflineIndividualPage()Lcom/solvivel/demobitrix/data/local/entity/OfflineIndividualPageEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).offlineIndividualPage
     }
    /**
     * The nullable cast accepts null; a value of any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).offlineIndividualPage = value as OfflineIndividualPageEntity?
     }
}
