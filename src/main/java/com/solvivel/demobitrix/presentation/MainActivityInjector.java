package com.solvivel.demobitrix.presentation;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
