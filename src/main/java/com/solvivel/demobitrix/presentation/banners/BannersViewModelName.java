/*
 * Holds the fully qualified class name used as the banners ViewModel's key.
 */
package com.solvivel.demobitrix.presentation.banners;

public final class BannersViewModelName {
  public static String getViewModelName() {
    return "com.solvivel.demobitrix.presentation.banners.BannersViewModel";
  }
}
