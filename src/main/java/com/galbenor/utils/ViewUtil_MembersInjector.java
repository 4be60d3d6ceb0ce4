/*
 * Sets ViewUtil's iconUtility from a provider: create wraps the provider, and each injectMembers
 * call takes one IconUtility from it and assigns the field through injectIconUtility.
 */
package com.galbenor.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ViewUtil's iconUtility field, which therefore must not be private.
 */
public final class ViewUtil_MembersInjector implements MembersInjector<ViewUtil> {
  private final Provider<IconUtility> iconUtilityProvider;

  public ViewUtil_MembersInjector(Provider<IconUtility> iconUtilityProvider) {
    this.iconUtilityProvider = iconUtilityProvider;
  }

  public static MembersInjector<ViewUtil> create(Provider<IconUtility> iconUtilityProvider) {
    return new ViewUtil_MembersInjector(iconUtilityProvider);
  }

  @Override
  public void injectMembers(ViewUtil instance) {
    // The provider is asked again on every call, so whether two ViewUtil instances share one
    // IconUtility depends on how it is bound.
    injectIconUtility(instance, iconUtilityProvider.get());
  }

  public static void injectIconUtility(ViewUtil instance, IconUtility iconUtility) {
    instance.iconUtility = iconUtility;
  }
}
