/*
 * Supplies the banners ViewModel's key, rejecting a null name through Preconditions.checkNotNull.
 */
package com.solvivel.demobitrix.presentation.banners;

import dagger.internal.Preconditions;


public final class BannersViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(BannersViewModelName.getViewModelName());
  }
}
