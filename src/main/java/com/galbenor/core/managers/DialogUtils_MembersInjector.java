/*
 * Sets the package-visible viewUtil field of DialogUtils from a Dagger provider. injectMembers
 * takes one ViewUtil from the provider per call and assigns it. The static injectViewUtil makes
 * the same assignment with a ViewUtil passed in directly. Whether the provider returns a shared or
 * a fresh instance depends on its binding.
 */
package com.galbenor.core.managers;

import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class DialogUtils_MembersInjector implements MembersInjector<DialogUtils> {
  private final Provider<ViewUtil> viewUtilProvider;

  public DialogUtils_MembersInjector(Provider<ViewUtil> viewUtilProvider) {
    this.viewUtilProvider = viewUtilProvider;
  }

  public static MembersInjector<DialogUtils> create(Provider<ViewUtil> viewUtilProvider) {
    return new DialogUtils_MembersInjector(viewUtilProvider);
  }

  @Override
  public void injectMembers(DialogUtils instance) {
    injectViewUtil(instance, viewUtilProvider.get());
  }

  @SuppressWarnings("WeakerAccess")
  public static void injectViewUtil(DialogUtils instance, ViewUtil viewUtil) {
    // Writes the field directly, which works because viewUtil is package-private and this class is
    // in the same package.
    instance.viewUtil = viewUtil;
  }
}
