// Stand-in for Realm Kotlin's model types (see Realm.kt): a RealmObject is stored by Java serialization.
package io.realm.kotlin.types

import java.io.Serializable

interface RealmObject : Serializable

/**
 * A class here; in Realm Kotlin RealmList is an interface.
 */
class RealmList<E> : ArrayList<E>()
