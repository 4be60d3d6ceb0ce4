/*
 * Supplies the app's managers, utilities and one Gson to SingleComponent, each built with new and
 * most of them from the Application. Methods marked @Singleton give one shared instance for the
 * component's life. The others run again on every injection, so each injected field gets a fresh
 * object. Application is not bound here and must come from another module of the component.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.utils.AssetsLoader;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ConfigurationStorageUtil;
import com.galbenor.utils.DateUtil;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.DiagnosticUtil;
import com.galbenor.utils.DynamicTranslationUtil;
import com.galbenor.utils.FileLoader;
import com.galbenor.utils.FirmwareStorageUtil;
import com.galbenor.utils.HistoryPageCacheUtil;
import com.galbenor.utils.IconUtility;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.SharedPreferencesUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.rx.TimerUtil;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger binds each method by its return type, not its name, but the name sets the factory class.
 * For example, providesBluetoothPairUtil yields SingleModule_ProvidesBluetoothPairUtilFactory, so
 * renaming a method renames that factory.
 */
@dagger.Module
public class SingleModule {
    /**
     * Unscoped: two classes that inject SettingsProvider hold separate instances, so state kept in
     * one is not seen by the other.
     */
    @Provides
    SettingsProvider providesSettingsProvider(Application application) {
        return new SettingsProvider(application);
    }

    /**
     * Scoped, so every injection of SettingsManager shares one object, which is built without the
     * Application.
     */
    @Singleton
    @Provides
    SettingsManager providesSettingsManager(Application application) {
        return new SettingsManager();
    }

    @Provides
    SharedPreferencesUtil providesSPUtil(Application application) {
        return new SharedPreferencesUtil(application);
    }

    @Provides
    ViewUtil providesViewUtil(Application application) {
        return new ViewUtil(application);
    }

    @Provides
    AssetsLoader providesAssetsLoader(Application application) {
        return new AssetsLoader(application);
    }

    /**
     * One DatabaseUtil per component, so every injected user works through the same instance.
     */
    @Singleton
    @Provides
    DatabaseUtil providesDatabaseUtil(Application application) {
        return new DatabaseUtil(application);
    }

    @Singleton
    @Provides
    DialogUtils providesDialogUtils(Application application) {
        return new DialogUtils(application);
    }

    @Provides
    DefaultConfigurationLoader providesDefaultConfigurationLoader(Application application) {
        return new DefaultConfigurationLoader(application);
    }

    @Singleton
    @Provides
    ConfigurationManager providesConfigurationManager(Application application) {
        return new ConfigurationManager();
    }

    @Singleton
    @Provides
    IconUtility providesIconUtility(Application application) {
        return new IconUtility(application);
    }

    @Provides
    PermissionUtil providesPermissionUtil(Application application) {
        return new PermissionUtil(application);
    }

    @Provides
    ConfigurationStorageUtil providesConfigurationStorageUtil(Application application) {
        return new ConfigurationStorageUtil(application);
    }

    @Provides
    FirmwareStorageUtil providesFirmwareStorageUtil(Application application) {
        return new FirmwareStorageUtil(application);
    }

    @Singleton
    @Provides
    DateUtil providesDataUtil(Application application) {
        return new DateUtil();
    }

    @Provides
    BluetoothUtil providesBluetoothPairUtil(Application application) {
        return new BluetoothUtil(application);
    }

    @Provides
    FileLoader providesFileLoader(Application application) {
        return new FileLoader(application);
    }

    @Singleton
    @Provides
    BluetoothManager providesBluetoothManager(Application application) {
        return new BluetoothManager();
    }

    @Singleton
    @Provides
    BroadcastHistoryManager providesBroadcastHistoryManager(Application application) {
        return new BroadcastHistoryManager();
    }

    @Singleton
    @Provides
    DiagnosticsManager providesDiagnosticsManager(Application application) {
        return new DiagnosticsManager();
    }

    /**
     * Scoped, so all injection sites share one TimerUtil.
     */
    @Singleton
    @Provides
    TimerUtil providesTimerUtility(Application application) {
        return new TimerUtil(application);
    }

    /**
     * One Gson instance serves every injection site.
     */
    @Singleton
    @Provides
    Gson providesGson(Application application) {
        return new Gson();
    }

    @Singleton
    @Provides
    DiagnosticUtil providesDiagnosticUtil() {
        return new DiagnosticUtil();
    }

    /**
     * Unscoped: every injection site receives its own HistoryPageCacheUtil, so a cache filled in
     * one class is not visible in another.
     */
    @Provides
    HistoryPageCacheUtil providesHistoryPageCacheUtil() {
        return new HistoryPageCacheUtil();
    }

    @Provides
    DynamicTranslationUtil providesDynamicTranslationUtil(Application application) {
        return new DynamicTranslationUtil(application);
    }
}
