/*
 * Gives a SupportPhonesActivity its three collaborators. It holds one Provider for each:
 * SettingsProvider, SettingsManager and ViewUtil. injectMembers asks each provider for a value
 * with get() and writes it straight into the activity's matching field. Whether the value is a
 * fresh or a shared instance depends on how each provider is bound. The static inject methods
 * assign a single field. This lets each dependency be set on its own, without a full injector.
 */
package com.galbenor.controller.activities.settings;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportPhonesActivity_MembersInjector implements MembersInjector<SupportPhonesActivity> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  public SupportPhonesActivity_MembersInjector(
      Provider<SettingsProvider> settingsProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    this.settingsProvider = settingsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.viewUtilProvider = viewUtilProvider;
  }

  public static MembersInjector<SupportPhonesActivity> create(
      Provider<SettingsProvider> settingsProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<ViewUtil> viewUtilProvider) {
    return new SupportPhonesActivity_MembersInjector(
        settingsProvider, settingsManagerProvider, viewUtilProvider);
  }

  @Override
  public void injectMembers(SupportPhonesActivity instance) {
    // Fields are filled in the order settingsProvider, settingsManager, viewUtil; get() is called
    // again on every injectMembers call.
    injectSettingsProvider(instance, settingsProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
  }

  public static void injectSettingsProvider(
      SupportPhonesActivity instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectSettingsManager(
      SupportPhonesActivity instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectViewUtil(
      SupportPhonesActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }
}
