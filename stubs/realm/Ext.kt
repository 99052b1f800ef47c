// Stand-in for Realm Kotlin's list constructor (see Realm.kt).
package io.realm.kotlin.ext

import io.realm.kotlin.types.RealmList

fun <T> realmListOf(vararg elements: T): RealmList<T> = RealmList<T>().apply { addAll(elements) }
