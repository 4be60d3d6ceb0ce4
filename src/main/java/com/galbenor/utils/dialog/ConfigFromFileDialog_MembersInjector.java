/*
 * Fills the viewUtil and permissionUtil fields of ConfigFromFileDialog from providers.
 * injectMembers calls get on each provider at injection time, ViewUtil first, and the static
 * inject methods set the protected fields directly, which works because this class lives in the
 * same package.
 */
package com.galbenor.utils.dialog;

import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigFromFileDialog_MembersInjector implements MembersInjector<ConfigFromFileDialog> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  public ConfigFromFileDialog_MembersInjector(Provider<ViewUtil> viewUtilProvider, Provider<PermissionUtil> permissionUtilProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  /**
   * Static factory, equivalent to the constructor.
   */
  public static MembersInjector<ConfigFromFileDialog> create(Provider<ViewUtil> viewUtilProvider, Provider<PermissionUtil> permissionUtilProvider) {
    return new ConfigFromFileDialog_MembersInjector(viewUtilProvider, permissionUtilProvider);
  }

  /**
   * The providers decide whether repeated injections share one instance.
   */
  @Override
  public void injectMembers(ConfigFromFileDialog instance) {
    injectViewUtil(instance, viewUtilProvider.get());
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectViewUtil(ConfigFromFileDialog instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectPermissionUtil(ConfigFromFileDialog instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
