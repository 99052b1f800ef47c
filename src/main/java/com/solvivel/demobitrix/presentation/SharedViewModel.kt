/*
 * Hilt-injected view model that keeps the selected item id in memory for screens that share it. It
 * also holds the injected Realm, API and preferences instances.
 */
package com.solvivel.demobitrix.presentation

import androidx.lifecycle.ViewModel
import com.solvivel.demobitrix.data.remote.MainAppTestApi
import dagger.hilt.android.lifecycle.HiltViewModel
import io.realm.kotlin.Realm
import javax.inject.Inject
import preferences.AppPreferences

@HiltViewModel
class SharedViewModel @Inject constructor(
    private val realm: Realm,
    private val apiService: MainAppTestApi,
    private val sharedPref: AppPreferences
) : ViewModel() {

    /**
     * Starts as "0" until a caller sets an id, and it is lost when the view model is cleared.
     */
    private var selectedItemId: String = "0"

    fun getSelectedItemId(): String {
        return selectedItemId
    }

    fun setSelectedItemId(itemId: String) {
        selectedItemId = itemId
    }

}
