/*
 * Loads default device configurations from JSON files stored under the "default/" assets folder.
 * The constructor injects its dependencies from the application component, so loader is ready
 * before any load call. A device type is turned into an asset path, AssetsLoader reads it as an
 * Observable string, and loadDefaultConfigurationWithoutIO maps that string into a
 * ConfigurationModel through ConfigUtils. Asset listing uses resources taken from a locale-updated
 * context.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.res.Resources;

import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.DefaultConfigurationFile;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * Loads default configurations from assets
 */
public class DefaultConfigurationLoader {
    private static final String DEFAULT_PATH = "default/";
    public static final String wireless = "wireless";
    private static final String JSON = "json";
    private static final int INPUT_NOT_MIXED_ID = 7;
    private final Context base;

    @Inject
    protected AssetsLoader loader;
    @Inject
    protected ConfigurationManager configurationManager;

    public DefaultConfigurationLoader(Context base) {
        this.base = base;
        // Injection must happen here, because every load method dereferences loader right away.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    /**
     * Resources are read through LocaleUtil.updateLocale on every call instead of from base
     * directly.
     */
    private Resources getResources() {
        return LocaleUtil.updateLocale(base).getResources();
    }

    public Observable<String> newLoadedConfig(DeviceType deviceType) {
        return loadAsset(deviceType);
    }

    public Observable<ConfigurationModel> loadDefaultConfigurationWithoutIO(DeviceType type) {
        // Parsing happens inside map, so a parse error arrives as an onError on the returned
        // Observable.
        return newLoadedConfig(type)
                .map(json -> ConfigUtils.parseConfigModel(json));
    }

    private Observable<String> loadAsset(DefaultConfigurationFile file) {
        return loader.loadAsset(DEFAULT_PATH + file.getFileName() + "." + JSON);
    }

    private Observable<String> loadAsset(DeviceType deviceType) {
        // A device whose name is "X" is read from "default/X.json".
        return loader.loadAsset(DEFAULT_PATH + deviceType.getDeviceName() + "." + JSON);
    }

    /**
     * Returns false both when the name is not among the entries listed under path and when listing
     * throws an IOException.
     */
    private boolean fileExist(String path, String name) {
        try {
            List<String> list = Arrays.asList(getResources().getAssets().list(path));
            return list.contains(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
