/*
 * Holds the fully qualified class name used as the shared ViewModel's key.
 */
package com.solvivel.demobitrix.presentation;

public final class SharedViewModelName {
  public static String getViewModelName() {
    return "com.solvivel.demobitrix.presentation.SharedViewModel";
  }
}
