/*
 * Holds the fully qualified class name used as the start ViewModel's key.
 */
package com.solvivel.demobitrix.presentation.start;

public final class StartViewModelName {
  public static String getViewModelName() {
    return "com.solvivel.demobitrix.presentation.start.StartViewModel";
  }
}
