/*
 * Injects SettingsProvider and DefaultConfigurationLoader into a LoginActivity by calling get() on
 * each stored provider and assigning the results to its fields; the static inject methods set one
 * field from a supplied value.
 */
package com.galbenor.controller.activities;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.utils.DefaultConfigurationLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Named like the dependency but holds a Provider of it; get() yields the instance.
   */
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<DefaultConfigurationLoader> loaderProvider;

  public LoginActivity_MembersInjector(
      Provider<SettingsProvider> settingsProvider,
      Provider<DefaultConfigurationLoader> loaderProvider) {
    this.settingsProvider = settingsProvider;
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SettingsProvider> settingsProvider,
      Provider<DefaultConfigurationLoader> loaderProvider) {
    return new LoginActivity_MembersInjector(settingsProvider, loaderProvider);
  }

  /**
   * Both fields are overwritten on every call, with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    instance.settingsProvider = settingsProvider.get();
    instance.loader = loaderProvider.get();
  }

  public static void injectSettingsProvider(
      LoginActivity instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectLoader(
      LoginActivity instance, DefaultConfigurationLoader loader) {
    instance.loader = loader;
  }
}
