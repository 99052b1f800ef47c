/*
 * Color settings read by Gson: header, bottom_menu and left_menu share BottomMenuClassDto, while
 * banner_button uses BannerButtonDto, which has no plain font.
 */
package com.solvivel.demobitrix.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ColorsDto(
    val header: BottomMenuClassDto? = null,
    @SerializedName("bottom_menu")
    val bottomMenu: BottomMenuClassDto? = null,
    @SerializedName("left_menu")
    val leftMenu: BottomMenuClassDto? = null,
    @SerializedName("banner_button")
    val bannerButton: BannerButtonDto? = null,
)
