/*
 * Holds the app configuration parsed from JSON by Gson. It nests DTOs for colours, menus, banners,
 * barcode and offline pages, and keeps separate iOS and Android bottom menus.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConfigDto(
    @SerializedName("web_host")
    val webHost: String? = null,

    @SerializedName("urlParam")
    val urlParam: Map<String, String>? = null,

    val push_rights_verification: CheckNotifRights? = null,
    val geo_rights_verification: CheckNotifRights? = null,


    @SerializedName("app_metrika_key")
    val appMetrikaKey: String? = null,

    val colors: ColorsDto? = null,

    @SerializedName("bottom_menu_ios")
    val bottomMenuIos: BottomMenuDto? = null,

    @SerializedName("bottom_menu_android")
    val bottomMenuAndroid: BottomMenuDto? = null,

    @SerializedName("header_menu")
    val headerMenu: HeaderMenuDto? = null,

    val eventBanners: List<EventBannerDto>? = null,

    val menu: MenuDto? = null,
    val barcode: BarcodeDto? = null,

    @SerializedName("offline_page")
    var htmlPlug: OfflinePageDto? = null,

    @SerializedName("offline_individual_page")
    var offlineIndividualPage: OfflineIndividualPageDto? = null
)
