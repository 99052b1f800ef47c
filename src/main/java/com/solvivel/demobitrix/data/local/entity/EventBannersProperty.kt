package com.solvivel.demobitrix.data.local.entity

import ea.o_2
import io.realm.kotlin.types.RealmList

internal object EventBannersProperty : o_2(ConfigEntity::class.java, "eventBanners", "getEventBanners()Lio/realm/kotlin/types/RealmList;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity).eventBanners
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity).eventBanners = value as RealmList<EventBannerEntity>?
     }
}
