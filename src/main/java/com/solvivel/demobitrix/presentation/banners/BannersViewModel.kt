/*
 * Holds the banners screen's state. It reads the first stored config from Realm and exposes that
 * config's colours and event banners as read-only LiveData. Both values stay null until
 * loadBanners runs.
 */
package com.solvivel.demobitrix.presentation.banners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvivel.demobitrix.data.local.entity.ColorsEntity
import com.solvivel.demobitrix.data.local.entity.ConfigEntity
import com.solvivel.demobitrix.data.local.entity.EventBannerEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import io.realm.kotlin.Realm
import javax.inject.Inject
import preferences.AppPreferences

@HiltViewModel
class BannersViewModel @Inject constructor(
    private val realm: Realm,
    private val sharedPref: AppPreferences
) : ViewModel() {
    private val colors = MutableLiveData<ColorsEntity?>(null)
    private val banners = MutableLiveData<List<EventBannerEntity>?>(null)

    // Reads the stored settings' banners and colours; from now on the banners count as shown
    fun loadBanners() {
        // Only the first stored ConfigEntity is used. With none stored, both values become null
        // and the shown flag is still set.
        val config = realm.query(ConfigEntity::class).find().firstOrNull()
        colors.value = config?.colors
        banners.value = config?.eventBanners
        sharedPref.setBannersShown(true)
    }

    /**
     * Exposed as LiveData so only this class can change the values.
     */
    fun getColors(): LiveData<ColorsEntity?> = colors

    fun getBanners(): LiveData<List<EventBannerEntity>?> = banners
}
