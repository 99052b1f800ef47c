// Stand-in for Realm Kotlin's model annotations (see Realm.kt).
package io.realm.kotlin.types.annotations

/**
 * Nothing here reads this, so duplicate keys are kept, unlike Realm, which rejects them.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class PrimaryKey
