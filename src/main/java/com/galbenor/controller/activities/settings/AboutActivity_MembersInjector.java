/*
 * Dagger members injector that fills AboutActivity's two injected fields from providers.
 * injectMembers asks each provider for a value at injection time, the permission helper first and
 * then the view helper. It assigns each value through a static helper, and those helpers can also
 * be called directly with ready instances.
 */
package com.galbenor.controller.activities.settings;

import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  public AboutActivity_MembersInjector(
      Provider<PermissionUtil> permissionUtilProvider, Provider<ViewUtil> viewUtilProvider) {
    this.permissionUtilProvider = permissionUtilProvider;
    this.viewUtilProvider = viewUtilProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<PermissionUtil> permissionUtilProvider, Provider<ViewUtil> viewUtilProvider) {
    return new AboutActivity_MembersInjector(permissionUtilProvider, viewUtilProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // get() runs on every injection, so whether instances are shared depends on how the providers
    // are scoped.
    injectPermissionUtil(instance, permissionUtilProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
  }

  public static void injectPermissionUtil(AboutActivity instance, PermissionUtil permissionUtil) {
    instance.permissionUtil = permissionUtil;
  }

  public static void injectViewUtil(AboutActivity instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }
}
