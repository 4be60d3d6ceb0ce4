/*
 * Supplies an AdvOutputControlActivity with a ViewUtil and a ConfigurationManager through Dagger's
 * MembersInjector contract. Both providers are kept from construction. Each injectMembers call
 * takes one object from each provider and assigns it straight into the activity's matching field.
 * The static inject methods also allow either field to be set on its own.
 */
package com.galbenor.controller.activities.configuration.inputoutput;

import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvOutputControlActivity_MembersInjector implements MembersInjector<AdvOutputControlActivity> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public AdvOutputControlActivity_MembersInjector(Provider<ViewUtil> viewUtilProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<AdvOutputControlActivity> create(
      Provider<ViewUtil> viewUtilProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    return new AdvOutputControlActivity_MembersInjector(viewUtilProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(AdvOutputControlActivity instance) {
    // ViewUtil is fetched and assigned before ConfigurationManager, and every injection asks both
    // providers again.
    injectViewUtil(instance, viewUtilProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectViewUtil(AdvOutputControlActivity instance, ViewUtil viewUtil) {
    // These direct writes come from another class in the package, so neither activity field can be
    // private.
    instance.viewUtil = viewUtil;
  }

  public static void injectConfigurationManager(AdvOutputControlActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
