/*
 * Holds the fully qualified class name used as the main ViewModel's key.
 */
package com.solvivel.demobitrix.presentation.main;

public final class MainViewModelName {
  public static String getViewModelName() {
    return "com.solvivel.demobitrix.presentation.main.MainViewModel";
  }
}
