package com.solvivel.demobitrix.data.local.entity

import d9.o0_2
import d9.p0_2
import d9.q0_2
import d9.s0_2
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.b_2
import io.realm.kotlin.internal.interop.g1_2
import io.realm.kotlin.internal.interop.j1_2
import io.realm.kotlin.internal.interop.l_2
import io.realm.kotlin.types.RealmObject
import j9.f_2
import java.io.Serializable
import la.g_2

// Each property reads and writes the backing field while unmanaged, and the realm object once attached.
open class EventBannerEntity : Serializable, RealmObject, q0_2 {
    var id: Long? = null
           get() {
               val objectReference = io_realm_kotlin_objectReference
               return if (objectReference == null) {
                   field
               } else {
                  val helper = p0_2.a
                  objectReference.d()
                  val key = objectReference.w("id").e()
                  g1_2.a.I(objectReference.a(), key) as Long?
              }
           }

           set(value) {
              val objectReference = io_realm_kotlin_objectReference
              if (objectReference == null) {
                  field = value
              } else {
                  p0_2.a.n(objectReference, "id", j1_2.b(value))
              }
          }

    var image: String? = null
           get() {
               val objectReference = io_realm_kotlin_objectReference
               return if (objectReference == null) {
                   field
               } else {
                  val helper = p0_2.a
                  objectReference.d()
                  val key = objectReference.w("image").e()
                  g1_2.a.I(objectReference.a(), key) as String?
              }
           }

           set(value) {
              val objectReference = io_realm_kotlin_objectReference
              if (objectReference == null) {
                  field = value
              } else {
                  p0_2.a.n(objectReference, "image", j1_2.b(value))
              }
          }

    var bgImage: String? = null
           get() {
               val objectReference = io_realm_kotlin_objectReference
               return if (objectReference == null) {
                   field
               } else {
                  val helper = p0_2.a
                  objectReference.d()
                  val key = objectReference.w("bgImage").e()
                  g1_2.a.I(objectReference.a(), key) as String?
              }
           }

           set(value) {
              val objectReference = io_realm_kotlin_objectReference
              if (objectReference == null) {
                  field = value
              } else {
                  p0_2.a.n(objectReference, "bgImage", j1_2.b(value))
              }
          }

    var event: String? = null
           get() {
               val objectReference = io_realm_kotlin_objectReference
               return if (objectReference == null) {
                   field
               } else {
                  val helper = p0_2.a
                  objectReference.d()
                  val key = objectReference.w("event").e()
                  g1_2.a.I(objectReference.a(), key) as String?
              }
           }

           set(value) {
              val objectReference = io_realm_kotlin_objectReference
              if (objectReference == null) {
                  field = value
              } else {
                  p0_2.a.n(objectReference, "event", j1_2.b(value))
              }
          }

    override var io_realm_kotlin_objectReference: s0_2<EventBannerEntity>? = null

    companion object : o0_2 {
        override val io_realm_kotlin_className: String
           get() {
            return "EventBannerEntity"
        }

        override val io_realm_kotlin_isEmbedded: Boolean
           get() {
            return false
        }

        override val io_realm_kotlin_primaryKey: g_2<EventBannerEntity, Any>?
           get() {
            return null
        }

        override val io_realm_kotlin_fields: Map<String, g_2<RealmObject, Any>> =
            mapOf(Pair("id", EventBannerEntity::id), Pair("bgImage", EventBannerEntity::bgImage), Pair("image", EventBannerEntity::image), Pair("event", EventBannerEntity::event)) as Map<String, g_2<RealmObject, Any>>

        override fun io_realm_kotlin_newInstance(): Any {
            return EventBannerEntity()
        }

        override fun io_realm_kotlin_schema(): Any {
            val classInfo = b_2.h.a("EventBannerEntity", null, 4L, false)
            val propertyInfo = l_2.l
            val collectionType = CollectionType.RLM_COLLECTION_TYPE_NONE
            val stringType = PropertyType.RLM_PROPERTY_TYPE_STRING
            val propertyList = listOf(
                propertyInfo.a("id", "", PropertyType.RLM_PROPERTY_TYPE_INT, collectionType, "", "", true, false, false),
                propertyInfo.a("bgImage", "", stringType, collectionType, "", "", true, false, false),
                propertyInfo.a("image", "", stringType, collectionType, "", "", true, false, false),
                propertyInfo.a("event", "", stringType, collectionType, "", "", true, false, false)
            )
            return f_2(classInfo, propertyList)
     }
 }
}
