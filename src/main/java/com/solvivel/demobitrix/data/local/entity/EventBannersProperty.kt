/*
 * Mutable property reference for ConfigEntity.eventBanners, a RealmList of EventBannerEntity that
 * get reads and set replaces.
 */
package com.solvivel.demobitrix.data.local.entity

import kotlin.jvm.internal.MutablePropertyReference1Impl
import io.realm.kotlin.types.RealmList

internal object EventBannersProperty : MutablePropertyReference1Impl(ConfigEntity::class.java, "eventBanners", "getEventBanners()Lio/realm/kotlin/types/RealmList;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).eventBanners
     }
    /**
     * This cast is non-null, so null fails, and element types are not checked at runtime.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).eventBanners = value as RealmList<EventBannerEntity>
     }
}
