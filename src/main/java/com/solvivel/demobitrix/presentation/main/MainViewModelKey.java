/*
 * Supplies the main ViewModel's key, rejecting a null name through Preconditions.checkNotNull.
 */
package com.solvivel.demobitrix.presentation.main;

import dagger.internal.Preconditions;


public final class MainViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(MainViewModelName.getViewModelName());
  }
}
