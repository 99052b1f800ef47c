/*
 * Copies the server's settings DTO into a Realm ConfigEntity and returns that same instance. Each
 * nested DTO part becomes a freshly built entity, and a missing part sets the field to null. Two
 * cases differ. Event banners are appended to the entity's existing list. The push and geo
 * permission fields are written only when their android part is present.
 */
package mapper

import com.solvivel.demobitrix.data.local.entity.BannerButtonEntity
import com.solvivel.demobitrix.data.local.entity.BarcodeEntity
import com.solvivel.demobitrix.data.local.entity.BottomMenuClassEntity
import com.solvivel.demobitrix.data.local.entity.BottomMenuEntity
import com.solvivel.demobitrix.data.local.entity.ButtonEntity
import com.solvivel.demobitrix.data.local.entity.ColorsEntity
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.local.entity.EventBannerEntity
import com.solvivel.demobitrix.data.local.entity.HeaderMenuEntity
import com.solvivel.demobitrix.data.local.entity.IconsEntity
import com.solvivel.demobitrix.data.local.entity.KeyValueEntity
import com.solvivel.demobitrix.data.local.entity.MenuEntity
import com.solvivel.demobitrix.data.local.entity.OfflineIndividualPageEntity
import com.solvivel.demobitrix.data.local.entity.OfflinePageEntity
import com.solvivel.demobitrix.data.local.entity.URLParamEntity
import com.solvivel.demobitrix.data.remote.dto.ConfigDto

object ConfigMapper {

    /**
     * @param entity - Entity to fill
     * @param dto    - Settings as the server sends them
     *
     * @return The filled entity
     */
    fun fillFromDto(entity: ConfigEntity, dto: ConfigDto): ConfigEntity = entity.apply {
        // Plain values are copied as they are, null included.
        webHost = dto.webHost
        // Each key/value pair becomes one KeyValueEntity in iteration order, so two params give a
        // list of two, and a null map clears urlParams.
        urlParams = dto.urlParam?.let { params ->
            URLParamEntity().apply {
                params.forEach { (key, value) ->
                    urlParam.add(KeyValueEntity().also { it.key = key; it.value = value })
                }
            }
        }
        // Only the android branch is read. If it or its parent is null, the three notif fields
        // keep the values the entity already held.
        dto.push_rights_verification?.android?.let {
            notifAsk = it.check_rights
            notifText = it.text
            notifInterval = it.interval
        }
        // Same rule as the push block: a missing geo part leaves the gps fields untouched.
        dto.geo_rights_verification?.android?.let {
            gpsAsk = it.check_rights
            gpsText = it.text
            gpsInterval = it.interval
        }
        appMetrikaKey = dto.appMetrikaKey
        // A ColorsEntity is created whenever colors is present, even if both bottomMenu and
        // bannerButton are null. For the banner button, only background and activeFont are carried
        // over.
        colors = dto.colors?.let { dtoColors ->
            ColorsEntity().apply {
                bottomMenu = dtoColors.bottomMenu?.let {
                    BottomMenuClassEntity().apply { background = it.background; font = it.font; activeFont = it.activeFont }
                }
                bannerButton = dtoColors.bannerButton?.let {
                    BannerButtonEntity().apply { background = it.background; activeFont = it.activeFont }
                }
            }
        }
        bottomMenuIos = dto.bottomMenuIos?.let { BottomMenuEntity().apply { enabled = it.enabled } }
        bottomMenuAndroid = dto.bottomMenuAndroid?.let { BottomMenuEntity().apply { enabled = it.enabled } }
        // A present header with null icons still yields a HeaderMenuEntity, with icons set to
        // null.
        headerMenu = dto.headerMenu?.let { dtoHeader ->
            HeaderMenuEntity().apply {
                enabled = dtoHeader.enabled
                headerFrom = dtoHeader.headerFrom
                icons = dtoHeader.icons?.let {
                    IconsEntity().apply { arrowLeft = it.arrowLeft; arrowRight = it.arrowRight; refresh = it.refresh }
                }
            }
        }
        // The list is not cleared first. An entity that already holds 2 banners and receives 3
        // ends up with 5, while a null or empty DTO list adds nothing.
        dto.eventBanners?.forEach {
            eventBanners.add(EventBannerEntity().apply { id = it.id; image = it.image; bgImage = it.bgImage; event = it.event })
        }
        // A null menu clears the field, and a menu with no bottom list gives a MenuEntity whose
        // bottom list is empty.
        menu = dto.menu?.let { dtoMenu ->
            MenuEntity().apply {
                dtoMenu.bottom?.forEach {
                    bottom.add(ButtonEntity().apply { name = it.name; url = it.url; type = it.type; icon = it.icon })
                }
            }
        }
        barcode = dto.barcode?.let { BarcodeEntity().apply { resultUrl = it.resultUrl } }
        // htmlPlug and offlineIndividualPage each get their own entity, replaced or nulled
        // together with their DTO part.
        htmlPlug = dto.htmlPlug?.let { OfflinePageEntity().apply { enabled = it.enabled; content = it.content } }
        offlineIndividualPage = dto.offlineIndividualPage?.let {
            OfflineIndividualPageEntity().apply { enabled = it.enabled; contentUrl = it.contentUrl; cookieName = it.cookieName }
        }
    }
}
