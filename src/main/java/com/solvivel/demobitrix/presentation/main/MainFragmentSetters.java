/*
 * Assigns dependencies straight into MainFragment's fields, letting code in this package set the
 * network-state LiveData and the preferences object from outside the fragment.
 */
package com.solvivel.demobitrix.presentation.main;

import preferences.AppPreferences;

import app.ui.NetworkStateLiveData;

public final class MainFragmentSetters {
  public static void setConnectionLiveData(MainFragment mainFragment,
      NetworkStateLiveData connectionLiveData) {
    mainFragment.connectionLiveData = connectionLiveData;
  }

  public static void setSharedPref(MainFragment mainFragment, AppPreferences sharedPref) {
    mainFragment.sharedPref = sharedPref;
  }
}
