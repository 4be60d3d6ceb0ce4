/*
 * Injects SettingsManager, PermissionUtil and SettingsProvider into a HelpActivity from Dagger
 * providers. injectMembers asks each provider for a value and writes it directly into the
 * activity's protected field, so it has to run before onCreate reads those fields. The static
 * inject methods set one field from a given value.
 */
package com.galbenor.controller.activities;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.utils.PermissionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpActivity_MembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  /**
   * Despite its name, this field holds a Provider rather than a SettingsProvider; injectMembers
   * calls get() on it to obtain the instance.
   */
  private final Provider<SettingsProvider> settingsProvider;

  /**
   * The argument order differs from the field declaration order in HelpActivity, so positional
   * callers must follow this signature.
   */
  public HelpActivity_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<HelpActivity> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new HelpActivity_MembersInjector(
        settingsManagerProvider, permissionUtilProvider, settingsProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {
    // Writes all three fields in one pass; a provider that throws leaves the later fields unset.
    instance.settingsManager = settingsManagerProvider.get();
    instance.permissionUtil = permissionUtilProvider.get();
    instance.settingsProvider = settingsProvider.get();
  }

  public static void injectSettingsManager(
      HelpActivity instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectPermissionUtil(
      HelpActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectSettingsProvider(
      HelpActivity instance, SettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
