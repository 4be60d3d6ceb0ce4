/*
 * Seeds the configuration table with bundled default device configurations the first time each
 * import version runs. The constructor injects the fields through the application's single
 * component, reads the localized title prefix and then runs setup, so creating the object performs
 * the import. setup checks persistent flags kept by SettingsProvider. For each unset flag it loads
 * one or two JSON assets through AssetsLoader, turns each into a Config row titled with the prefix
 * and the device name, inserts it through the greenDAO session, and then sets the flag so that
 * batch is skipped later.
 */
package com.galbenor.controller;

import android.content.Context;
import android.support.v4.util.Pair;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.AssetsLoader;

import io.reactivex.Observable;

import java.util.Date;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;

public class SetupProvider {
    private static final String DEFAULT_LX20B = "default/LX20B.json";
    private static final String DEFAULT_LX2NB ="default/LX2NB.json";
    private static final String DEFAULT_EPX400 = "default/EPX400.json";
    private static final String DEFAULT_EPX400XC = "default/EPX400XC.json";
    private static final String DEFAULT_EPX400_NAME = "default EPX400";
    /**
     * Not final: the constructor replaces it with the localized R.string.defaultText, and every
     * Config title built later starts with it.
     */
    private static String DEFAULT = "Default";

    @Inject
    protected SettingsProvider settingsProvider;

    @Inject
    protected AssetsLoader loaded;

    @Inject
    DatabaseUtil databaseUtil;

    public SetupProvider(AvaApplication application) {
        // Injection must come before setup, which reads settingsProvider, loaded and databaseUtil.
        application.getSingleComponent().inject(this);
        Context applicationContext = application.getApplicationContext();
        DEFAULT = applicationContext.getString(R.string.defaultText);
        setup();
    }


    private void setup() {
        // Settings are loaded first so the import flags checked below reflect stored values.
        settingsProvider.loadSettings();
        if (!settingsProvider.isImportedDefaultEmiToLibrary()) {
            Observable<Pair<String, DeviceType>> emi1 = loaded.loadAsset(DEFAULT_EPX400)
                    .map(s -> new Pair<>(s, DeviceType.EPX400));
            loadDefaultConfig(emi1);
            settingsProvider.setImportedDefaultEmiToLibrary(true);
        }

        // The version flags are checked independently. A fresh install with no flags set imports
        // EPX400, then LX2NB and LX20B together, then EPX400XC.
        if (!settingsProvider.isImportedDefaultEmiToLibraryVersion(2)) {
            Observable<Pair<String, DeviceType>> emi2 = Observable.merge(loaded.loadAsset(DEFAULT_LX2NB)
                            .map(s -> new Pair<>(s, DeviceType.LX2NB)),
                    loaded.loadAsset(DEFAULT_LX20B)
                            .map(s -> new Pair<>(s, DeviceType.LX20B)));
            loadDefaultConfig(emi2);
            settingsProvider.setImportedDefaultEmiToLibraryVersion(true, 2);
        }

        if (!settingsProvider.isImportedDefaultEmiToLibraryVersion(3)) {
            Observable<Pair<String, DeviceType>> emi3 = loaded.loadAsset(DEFAULT_EPX400XC)
                    .map(s -> new Pair<>(s, DeviceType.EPX400XC));
            loadDefaultConfig(emi3);
            settingsProvider.setImportedDefaultEmiToLibraryVersion(true, 3);
        }
    }

    private void loadDefaultConfig(Observable<Pair<String, DeviceType>> emi) {
        Observable<Pair<String, DeviceType>> merge = Observable.merge(loaded.loadAsset(DEFAULT_EPX400)
                        .map(s -> new Pair<>(s, DeviceType.EPX400)),
                loaded.loadAsset(DEFAULT_LX2NB)
                        .map(s -> new Pair<>(s, DeviceType.LX2NB)),
                loaded.loadAsset(DEFAULT_LX20B)
                        .map(s -> new Pair<>(s, DeviceType.LX20B)));
        // Each (json, device type) pair becomes one Config. For LX20B the title is the default
        // prefix, a space and LX20B's device name, and both the create and modify dates are set to
        // now.
        Observable<Config> configObservable = emi.map(pair -> {
                    Config config = new Config();
                    config.setJson(pair.first);
                    config.setDeviceType(pair.second.getPcId());
                    config.setTitle(DEFAULT + " " + pair.second
                            .getDeviceName());
                    config.setCreateDate(new Date());
                    config.setModyficateDate(new Date());
                    return config;
                });
        configObservable
                .subscribe(config -> {
                    databaseUtil
                            .getSession()
                            .getConfigDao().insert(config);
                });
    }

}
