/*
 * Writes the given preferences object directly into StartFragment's sharedPref field.
 */
package com.solvivel.demobitrix.presentation.start;

import preferences.AppPreferences;

public final class StartFragmentSetters {
  public static void setSharedPref(StartFragment startFragment, AppPreferences sharedPref) {
    startFragment.sharedPref = sharedPref;
  }
}
