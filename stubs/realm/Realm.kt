// Stand-in for Realm Kotlin (io.realm.kotlin) on machines where its native core can't load (it ships for
// Linux x86-64 only): just the members the app calls. The objects written are kept, serialized, in a file of
// the configured directory, so that they outlive the Realm instance as in Realm; a query reads fresh copies.
package io.realm.kotlin

import io.realm.kotlin.types.RealmObject
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RealmConfiguration private constructor(val schema: Set<KClass<out RealmObject>>, val path: String) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var directory = "."

        fun directory(path: String) = apply { directory = path }

        fun build() = RealmConfiguration(schema, File(directory, "default.realm").path)
    }
}

class Realm private constructor(private val configuration: RealmConfiguration) {
    private val file = File(configuration.path)

    fun <T : RealmObject> query(clazz: KClass<T>) = RealmQuery(read().filterIsInstance(clazz.java))

    @Synchronized
    fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        val mutableRealm = MutableRealm(read().toMutableList())
        return mutableRealm.block().also {
            ObjectOutputStream(file.outputStream()).use { it.writeObject(ArrayList(mutableRealm.objects)) }
        }
    }

    // Realm runs a suspending write on a writer thread of its own
    suspend fun <R> write(block: MutableRealm.() -> R): R = withContext(Dispatchers.IO) { writeBlocking(block) }

    @Suppress("UNCHECKED_CAST")
    private fun read(): List<RealmObject> =
        if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as List<RealmObject> } else emptyList()

    companion object {
        fun open(configuration: RealmConfiguration) = Realm(configuration)
    }
}

class MutableRealm internal constructor(internal val objects: MutableList<RealmObject>) {
    fun deleteAll() = objects.clear()

    /**
     * Returns the very instance given, unlike Realm, which returns a managed copy.
     */
    fun <T : RealmObject> copyToRealm(instance: T): T = instance.also { objects.add(it) }
}

class RealmQuery<T> internal constructor(private val results: List<T>) {
    fun find(): List<T> = results
}
