/*
 * Fills the two injected fields of ConfigFromFileDialogNew from providers. injectMembers asks each
 * provider for an instance at that moment, ViewUtil first, then PermissionUtil, and the static
 * inject methods write the protected fields directly, which they can because this class shares
 * their package.
 */
package com.galbenor.utils.dialog;

import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigFromFileDialogNew_MembersInjector implements MembersInjector<ConfigFromFileDialogNew> {
  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  public ConfigFromFileDialogNew_MembersInjector(Provider<ViewUtil> viewUtilProvider, Provider<PermissionUtil> permissionUtilProvider) {
    this.viewUtilProvider = viewUtilProvider;
    this.permissionUtilProvider = permissionUtilProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<ConfigFromFileDialogNew> create(Provider<ViewUtil> viewUtilProvider, Provider<PermissionUtil> permissionUtilProvider) {
    return new ConfigFromFileDialogNew_MembersInjector(viewUtilProvider, permissionUtilProvider);
  }

  /**
   * Each call takes fresh get results, so the providers decide whether instances are shared
   * between injections.
   */
  @Override
  public void injectMembers(ConfigFromFileDialogNew instance) {
    injectViewUtil(instance, viewUtilProvider.get());
    injectPermissionUtil(instance, permissionUtilProvider.get());
  }

  public static void injectViewUtil(ConfigFromFileDialogNew instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectPermissionUtil(ConfigFromFileDialogNew instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }
}
