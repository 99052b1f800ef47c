/*
 * Supplies the start ViewModel's key, rejecting a null name through Preconditions.checkNotNull.
 */
package com.solvivel.demobitrix.presentation.start;

import dagger.internal.Preconditions;


public final class StartViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(StartViewModelName.getViewModelName());
  }
}
