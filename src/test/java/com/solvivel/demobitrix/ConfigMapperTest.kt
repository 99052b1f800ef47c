/*
 * Parses the test site's settings JSON with Gson into ConfigDto, maps it with
 * ConfigMapper.fillFromDto onto a fresh ConfigEntity, and checks each group of fields after one
 * banner has been added.
 */
package com.solvivel.demobitrix

import com.google.gson.Gson
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.remote.dto.ConfigDto
import dagger.hilt.android.testing.HiltAndroidTest
import mapper.ConfigMapper
import org.junit.Assert.assertEquals
import org.junit.Test

@HiltAndroidTest
class ConfigMapperTest : AppTest() {

    @Test
    fun fullSettingsMapEveryField() {
        withBanners("enter_app")
        val config = ConfigMapper.fillFromDto(ConfigEntity(), Gson().fromJson(site.settings, ConfigDto::class.java))
        with(config) {
            assertEquals("https://skladorehov.example/", webHost)
            // The value "app&android" stays one pair here, while the URLs that MainScreenTest
            // loads carry two utm_source parameters, so the split is not done by the mapper.
            assertEquals(listOf("utm_source" to "app&android"), urlParams!!.urlParam.map { it.key to it.value })
            // The intervals 24 and 48 act as hours in the LinksTest prompts, which step 25, 47 and
            // 49 hours back.
            assertEquals(listOf(true, "<b>Включите уведомления</b> о скидках", 24), listOf(notifAsk, notifText, notifInterval))
            assertEquals(listOf(true, "<b>Разрешите геолокацию</b> для ближайшего склада", 48), listOf(gpsAsk, gpsText, gpsInterval))
            assertEquals("", appMetrikaKey)
            assertEquals(listOf("#FAFAFA", "#777777", "#E53935"), colors!!.bottomMenu!!.run { listOf(background, font, activeFont) })
            assertEquals(listOf("#E53935", "#FFFFFF"), colors!!.bannerButton!!.run { listOf(background, activeFont) })
            assertEquals(listOf(true, true), listOf(bottomMenuIos!!.enabled, bottomMenuAndroid!!.enabled))
            // The {site} placeholders pass through the mapper unchanged.
            assertEquals(listOf(false, "site", "{site}/icons/left.svg", "{site}/icons/right.svg", "{site}/icons/refresh.svg"),
                headerMenu!!.run { listOf(enabled, headerFrom, icons!!.arrowLeft, icons!!.arrowRight, icons!!.refresh) })
            // The id is 1 because withBanners numbers from index 0 plus 1, and it comes out as a
            // Long.
            assertEquals(listOf(1L, "{site}/banners/bg.png", "{site}/banners/1.png", "enter_app"),
                eventBanners.single().run { listOf(id, bgImage, image, event) })
            // Index 3 is the phone item; its url holds the bare number, without a tel: prefix.
            assertEquals(listOf("Звонок", "+78001234567", "phone", "{site}/icons/catalog.png"),
                menu!!.bottom[3].run { listOf(name, url, type, icon) })
            assertEquals(5, menu!!.bottom.size)
            assertEquals("https://skladorehov.example/search/?q=", barcode!!.resultUrl)
            assertEquals(true, htmlPlug!!.enabled)
            assertEquals(true, htmlPlug!!.content!!.startsWith("<html><body><h1>Нет связи</h1>"))
            assertEquals(listOf(true, "{site}/personal/card.html", "BITRIX_SM_LOGIN"),
                offlineIndividualPage!!.run { listOf(enabled, contentUrl, cookieName) })
        }
    }
}
