/*
 * Supplies the shared ViewModel's key, rejecting a null name through Preconditions.checkNotNull.
 */
package com.solvivel.demobitrix.presentation;

import dagger.internal.Preconditions;


public final class SharedViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(SharedViewModelName.getViewModelName());
  }
}
