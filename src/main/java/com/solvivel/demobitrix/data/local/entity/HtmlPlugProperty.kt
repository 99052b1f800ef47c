/*
 * Mutable property reference for ConfigEntity.htmlPlug, a field of type OfflinePageEntity rather
 * than a type named after the field.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object HtmlPlugProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "htmlPlug", "getHtmlPlug()Lcom/solvivel/demobitrix/data/local/entity/OfflinePageEntity;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).htmlPlug
     }
    /**
     * Null is accepted by the nullable cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).htmlPlug = value as OfflinePageEntity?
     }
}
