/*
 * Dagger members injector that sets LoginCodesActivity's settingsProvider field, fetching a value
 * from the provider each time injectMembers runs.
 */
package com.galbenor.controller.activities.settings;

import com.galbenor.controller.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCodesActivity_MembersInjector implements MembersInjector<LoginCodesActivity> {
  /**
   * Holds a Provider despite its name; get() yields the SettingsProvider.
   */
  private final Provider<SettingsProvider> settingsProvider;

  public LoginCodesActivity_MembersInjector(Provider<SettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<LoginCodesActivity> create(
      Provider<SettingsProvider> settingsProvider) {
    return new LoginCodesActivity_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(LoginCodesActivity instance) {
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Sets the field directly, without going through a provider.
   */
  public static void injectSettingsProvider(LoginCodesActivity instance,
      SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
