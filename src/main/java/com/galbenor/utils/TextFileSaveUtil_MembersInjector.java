/*
 * Sets TextFileSaveUtil's four injected fields from providers. create or the constructor stores
 * one provider per field. injectMembers then asks each provider once per call, in a fixed order,
 * and assigns each result through a static setter. The static setters can also fill a single field
 * directly, without providers.
 */
package com.galbenor.utils;

import com.galbenor.core.managers.DiagnosticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextFileSaveUtil_MembersInjector implements MembersInjector<TextFileSaveUtil> {
  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<DateUtil> dateUtilProvider;

  private final Provider<ViewUtil> viewUtilProvider;

  private final Provider<DiagnosticsManager> diagnosticsManagerProvider;

  public TextFileSaveUtil_MembersInjector(
      Provider<FileLoader> fileLoaderProvider,
      Provider<DateUtil> dateUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider) {
    this.fileLoaderProvider = fileLoaderProvider;
    this.dateUtilProvider = dateUtilProvider;
    this.viewUtilProvider = viewUtilProvider;
    this.diagnosticsManagerProvider = diagnosticsManagerProvider;
  }

  public static MembersInjector<TextFileSaveUtil> create(
      Provider<FileLoader> fileLoaderProvider,
      Provider<DateUtil> dateUtilProvider,
      Provider<ViewUtil> viewUtilProvider,
      Provider<DiagnosticsManager> diagnosticsManagerProvider) {
    return new TextFileSaveUtil_MembersInjector(
        fileLoaderProvider, dateUtilProvider, viewUtilProvider, diagnosticsManagerProvider);
  }

  @Override
  public void injectMembers(TextFileSaveUtil instance) {
    // Calls get anew on every injection, so whether instances are shared depends on each
    // provider's scope. If a provider throws, the fields after it stay unset.
    injectFileLoader(instance, fileLoaderProvider.get());
    injectDateUtil(instance, dateUtilProvider.get());
    injectViewUtil(instance, viewUtilProvider.get());
    injectDiagnosticsManager(instance, diagnosticsManagerProvider.get());
  }

  public static void injectFileLoader(TextFileSaveUtil instance, FileLoader fileLoader) {
    instance.fileLoader = fileLoader;
  }

  public static void injectDateUtil(TextFileSaveUtil instance, DateUtil dateUtil) {
    instance.dateUtil = dateUtil;
  }

  public static void injectViewUtil(TextFileSaveUtil instance, ViewUtil viewUtil) {
    instance.viewUtil = viewUtil;
  }

  public static void injectDiagnosticsManager(TextFileSaveUtil instance,
      DiagnosticsManager diagnosticsManager) {
    instance.diagnosticsManager = diagnosticsManager;
  }
}
