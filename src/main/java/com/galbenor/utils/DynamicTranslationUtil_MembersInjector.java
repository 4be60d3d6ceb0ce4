/*
 * Sets the settingsProvider and manager fields of a DynamicTranslationUtil from two providers.
 * injectMembers takes one value from each provider per call, settings provider first and then
 * settings manager, and hands each to a static setter that can also be called directly. The fields
 * are package-visible so they can be assigned here.
 */
package com.galbenor.utils;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.managers.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicTranslationUtil_MembersInjector implements MembersInjector<DynamicTranslationUtil> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<SettingsManager> managerProvider;

  public DynamicTranslationUtil_MembersInjector(Provider<SettingsProvider> settingsProvider,
      Provider<SettingsManager> managerProvider) {
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<DynamicTranslationUtil> create(
      Provider<SettingsProvider> settingsProvider, Provider<SettingsManager> managerProvider) {
    return new DynamicTranslationUtil_MembersInjector(settingsProvider, managerProvider);
  }

  @Override
  public void injectMembers(DynamicTranslationUtil instance) {
    // The order matters for DynamicTranslationUtil, whose constructor reads settingsProvider right
    // after injection.
    injectSettingsProvider(instance, settingsProvider.get());
    injectManager(instance, managerProvider.get());
  }

  public static void injectSettingsProvider(DynamicTranslationUtil instance,
      SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectManager(DynamicTranslationUtil instance, SettingsManager manager) {
    instance.manager = manager;
  }
}
