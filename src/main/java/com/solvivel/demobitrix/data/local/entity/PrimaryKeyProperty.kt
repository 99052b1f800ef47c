package com.solvivel.demobitrix.data.local.entity

import ea.o_2
import io.realm.kotlin.types.ObjectId

internal object PrimaryKeyProperty : o_2(ConfigEntity::class.java, "_id", "get_id()Lio/realm/kotlin/types/ObjectId;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as ConfigEntity)._id
     }
    override fun n(receiver: Any?, value: Any?) {
        (receiver as ConfigEntity)._id = value as ObjectId
     }
}
