/*
 * Lets a fragment reach Hilt's fragment component and injects its members when it attaches. Both
 * onAttach overloads build a context wrapper through prepareContext and then call injectOnce.
 * injectOnce reaches the component through generatedComponent and the lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped contexts, and the
 * default ViewModel factory goes through Hilt.
 */
package com.solvivel.demobitrix.presentation.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MainBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Built once by prepareContext and never reset, so later attaches reuse the same wrapper.
   */
  private ContextWrapper contextWrapper;
  /**
   * Read when the wrapper is built; when true, getContext keeps returning the wrapper even after
   * super.getContext becomes null.
   */
  private boolean disableGetContextFix;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the inject call so a second onAttach skips injection.
   */
  private boolean injected = false;

  MainBaseFragment() {
    super();
  }

  MainBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void prepareContext() {
    if (contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Binds the inflater to the component manager's context wrapper.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both saw null build only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((MainFragmentInjector) generatedComponent()).inject((MainFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing context wrapper must belong to the same activity.
    ContextWrapper wrapperActivity = this.contextWrapper;
    // Fails when the fragment attaches to a different activity than the one its cached wrapper and
    // injected members came from.
    Preconditions.checkState(
        wrapperActivity == null || FragmentComponentManager.findActivity(wrapperActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    prepareContext();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Repeats preparation and injection; both steps do nothing if the other overload already ran
    // them.
    prepareContext();
    injectOnce();
  }

  @Override
  public Context getContext() {
    // While detached this returns null unless the flag is set, in which case the cached wrapper is
    // returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    prepareContext();
    return contextWrapper;
  }
}
