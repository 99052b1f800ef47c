/*
 * Hilt entry point on the activity component whose inject method fills MainActivity's injected
 * members.
 */
package com.solvivel.demobitrix.presentation;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
