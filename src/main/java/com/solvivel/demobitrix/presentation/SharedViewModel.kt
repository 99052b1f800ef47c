package com.solvivel.demobitrix.presentation

import androidx.lifecycle.ViewModel
import com.solvivel.demobitrix.data.remote.MainAppTestApi
import d8.AppPreferences
import z8.RealmInstance

class SharedViewModel(
    private val realm: RealmInstance,
    private val apiService: MainAppTestApi,
    private val sharedPref: AppPreferences
) : ViewModel() {

    private var selectedItemId: String = "0"

    fun getSelectedItemId(): String {
        return selectedItemId
    }

    fun setSelectedItemId(itemId: String) {
        selectedItemId = itemId
    }

}
