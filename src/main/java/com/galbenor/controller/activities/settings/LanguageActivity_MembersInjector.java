/*
 * Dagger members injector for LanguageActivity's three package-private injected fields. The
 * constructor and create take providers for the translation helper, database helper and settings
 * provider, in that order. injectMembers fetches from each provider and assigns through the static
 * helpers in the same order. Each helper sets exactly one field, so the order carries no
 * dependency between them.
 */
package com.galbenor.controller.activities.settings;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.utils.DynamicTranslationUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<DynamicTranslationUtil> dynamicTranslationUtilProvider;

  private final Provider<DatabaseUtil> databaseUtilProvider;

  /**
   * Holds a Provider despite the name; its get() returns the SettingsProvider instance.
   */
  private final Provider<SettingsProvider> settingsProvider;

  public LanguageActivity_MembersInjector(
      Provider<DynamicTranslationUtil> dynamicTranslationUtilProvider,
      Provider<DatabaseUtil> databaseUtilProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.dynamicTranslationUtilProvider = dynamicTranslationUtilProvider;
    this.databaseUtilProvider = databaseUtilProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory taking its arguments in the same order as the constructor.
   */
  public static MembersInjector<LanguageActivity> create(
      Provider<DynamicTranslationUtil> dynamicTranslationUtilProvider,
      Provider<DatabaseUtil> databaseUtilProvider, Provider<SettingsProvider> settingsProvider) {
    return new LanguageActivity_MembersInjector(dynamicTranslationUtilProvider, databaseUtilProvider, settingsProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // Values are fetched from the providers on each call, so any sharing of instances comes from
    // provider scoping.
    injectDynamicTranslationUtil(instance, dynamicTranslationUtilProvider.get());
    injectDatabaseUtil(instance, databaseUtilProvider.get());
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectDynamicTranslationUtil(LanguageActivity instance,
      DynamicTranslationUtil dynamicTranslationUtil) {
    instance.dynamicTranslationUtil = dynamicTranslationUtil;
  }

  public static void injectDatabaseUtil(LanguageActivity instance, DatabaseUtil databaseUtil) {
    instance.databaseUtil = databaseUtil;
  }

  /**
   * Sets the field directly, without going through a provider.
   */
  public static void injectSettingsProvider(LanguageActivity instance,
      SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
