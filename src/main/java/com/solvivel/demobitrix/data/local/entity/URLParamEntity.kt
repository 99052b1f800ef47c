package com.solvivel.demobitrix.data.local.entity

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmObject

import java.io.Serializable

/**
 * Parámetros que van a la url, guardados como pares clave-valor.
 */
open class URLParamEntity() : RealmObject, Serializable {
    /**
     * Starts empty, never null; RealmList keeps insertion order and allows duplicate keys.
     */
    var urlParam = realmListOf<KeyValueEntity>()
}
