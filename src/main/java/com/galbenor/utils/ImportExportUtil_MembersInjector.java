/*
 * Sets ImportExportUtil's six @Inject fields from Dagger providers. injectMembers pulls one
 * instance from each provider per call and assigns it directly to the matching protected field,
 * which works because this class lives in the same package. ImportExportUtil's constructor reaches
 * this through the application component's inject call.
 */
package com.galbenor.utils;

import com.galbenor.core.managers.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportExportUtil_MembersInjector implements MembersInjector<ImportExportUtil> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<DateUtil> dateUtilProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<FirmwareStorageUtil> firmwareStorageUtilProvider;

  private final Provider<ConfigurationStorageUtil> configurationStorageUtilProvider;

  public ImportExportUtil_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<FileLoader> fileLoaderProvider, Provider<DateUtil> dateUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<FirmwareStorageUtil> firmwareStorageUtilProvider,
      Provider<ConfigurationStorageUtil> configurationStorageUtilProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.dateUtilProvider = dateUtilProvider;
    this.viewUtilProvider = viewUtilProvider;
    this.firmwareStorageUtilProvider = firmwareStorageUtilProvider;
    this.configurationStorageUtilProvider = configurationStorageUtilProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, for use by the component.
   */
  public static MembersInjector<ImportExportUtil> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<FileLoader> fileLoaderProvider, Provider<DateUtil> dateUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<FirmwareStorageUtil> firmwareStorageUtilProvider,
      Provider<ConfigurationStorageUtil> configurationStorageUtilProvider) {
    return new ImportExportUtil_MembersInjector(configurationManagerProvider, fileLoaderProvider, dateUtilProvider, viewUtilProvider, firmwareStorageUtilProvider, configurationStorageUtilProvider);
  }

  /**
   * Each call asks every provider again, so scoping decides whether instances are shared between
   * ImportExportUtil objects.
   */
  @Override
  public void injectMembers(ImportExportUtil instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectFileLoader(instance, fileLoaderProvider.get());
    injectDateUtil(instance, dateUtilProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
    injectFirmwareStorageUtil(instance, firmwareStorageUtilProvider.get());
    injectConfigurationStorageUtil(instance, configurationStorageUtilProvider.get());
  }

  /**
   * Static setters let a field be set without a whole injector, for example with a test double.
   */
  public static void injectConfigurationManager(ImportExportUtil instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectFileLoader(ImportExportUtil instance,
      FileLoader fileLoader) {
    instance.fileLoader = fileLoader;
  }

  public static void injectDateUtil(ImportExportUtil instance,
      DateUtil dateUtil) {
    instance.dateUtil = dateUtil;
  }

  public static void injectViewUtil(ImportExportUtil instance,
      ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectFirmwareStorageUtil(ImportExportUtil instance,
      FirmwareStorageUtil firmwareStorageUtil) {
    instance.firmwareStorageUtil = firmwareStorageUtil;
  }

  public static void injectConfigurationStorageUtil(ImportExportUtil instance,
      ConfigurationStorageUtil configurationStorageUtil) {
    instance.configurationStorageUtil = configurationStorageUtil;
  }
}
