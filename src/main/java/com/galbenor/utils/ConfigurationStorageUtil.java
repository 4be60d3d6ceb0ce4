/*
 * Moves configurations between the Config table and a ConfigurationManager. The @Inject fields are
 * filled from the application's component inside the constructor, so they are ready once it
 * returns. loadConfiguration copies a stored Config into the shared injected manager, while
 * loadConfigurationLocally builds a separate manager that is only emitted. saveConfiguration turns
 * a manager's model into JSON, writes it as a Config row and gives a new row's id back to the
 * manager. checkIfExists and findFreeName compare titles so a new configuration can get a name not
 * yet in use.
 */
package com.galbenor.utils;

import android.content.Context;

import com.annimon.stream.Stream;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;
import com.galbenor.utils.rx.NullObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

public class ConfigurationStorageUtil {

    private final Context base;

    @Inject
    protected ConfigurationManager configurationManager;
    @Inject
    protected DatabaseUtil databaseUtil;


    public ConfigurationStorageUtil(Context base) {
        this.base = base;
        // Injection happens here, before any method can use databaseUtil or configurationManager.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    public boolean checkIfExists(String configurationName){
        boolean result = false;

        // Loads every row and compares titles in memory; equals is case-sensitive, so "Home" and
        // "home" count as different names.
        List<Config> configurations = databaseUtil.getSession().getConfigDao().loadAll();

        for(Config configuration: configurations){
            if(configuration.getTitle().equals(configurationName)){
                result = true;
                break;
            }
        }

        return  result;
    }
    public List<String> getConfigName() {
        return Stream.of(databaseUtil.getSession().getConfigDao().loadAll()).map(config -> config.getTitle()).toList();
    }

    public String findFreeName(String configurationName){
        String result = null;
        if(checkIfExists(configurationName)){
            // Tries the suffixes (0) to (99) in order and takes the first free one: if "Home" and
            // "Home(0)" exist, the result is "Home(1)". If all 100 are taken, the result stays
            // null.
            for (int i =0 ; i< 100; i++){
                if(!checkIfExists(configurationName+"("+i+")")){
                    result = configurationName+"("+i+")";
                    break;
                }
            }
        }else{
            result = configurationName;
        }

        return result;
    }
    public Observable loadConfiguration(Config configItem) {
        // Nothing runs until subscription; a null Config completes without emitting anything.
        return Observable.create(subscriber -> {
            databaseUtil.getSession();
            Config config = configItem;
            if (config == null){
                subscriber.onComplete();
                return;
            }
            // These setters change the shared injected manager, so every other holder of it sees
            // the loaded configuration.
            configurationManager.setId(config.getId());
            configurationManager.setConfigurationName(config.getTitle());
            // The stored device type is the type's pcId, as every writer stores it.
            configurationManager.setDeviceType(DeviceType.getDeviceTypeByID(config.getDeviceType()));
            configurationManager.setConfigurationIcon(config.getIcon());
            // The JSON is read with the same Gson settings saveConfiguration uses to write it.
            final Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();
            ConfigurationModel configurationModel = gson.fromJson(config.getJson(), ConfigurationModel.class);
            configurationManager.setConfiguration(configurationModel);
            subscriber.onNext(NullObject.instance());

        });
    }


    public Observable<ConfigurationManager> loadConfigurationLocally(Config configItem) {
        return Observable.create(subscriber -> {
            databaseUtil.getSession();
            Config config = configItem;
            // A row without JSON completes without emitting; unlike loadConfiguration, the icon is
            // not copied into the new manager.
            if (config.getJson() == null){
                subscriber.onComplete();
                return;
            }
            // A new manager leaves the shared one as it was, so a stored configuration can be read
            // without replacing the one being edited.
            ConfigurationManager configurationManager = new ConfigurationManager();
            configurationManager.setId(config.getId());
            configurationManager.setConfigurationName(config.getTitle());
            configurationManager.setDeviceType(DeviceType.getDeviceTypeByID(config.getDeviceType()));
            final Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();
            ConfigurationModel configurationModel = gson.fromJson(config.getJson(), ConfigurationModel.class);
            configurationManager.setConfiguration(configurationModel);
            subscriber.onNext(configurationManager);
            subscriber.onComplete();
        });
    }

    public Observable saveConfiguration() {
        return saveConfiguration(this.configurationManager);
    }


    public Observable saveConfiguration(ConfigurationManager configurationManager) {
        return Observable.create(subscriber -> {
            ConfigDao configDao = databaseUtil.getSession().getConfigDao();
            // A null id makes insertOrReplace add a new row whose key greenDAO then sets on
            // config. That key is copied back to the manager below, so later saves replace the
            // same row instead of adding another.
            Long id = configurationManager.getId();
            final Gson gson = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create();
            // Writes with complex map key serialization, the same settings both load methods read
            // with.
            String json = gson.toJson(configurationManager.getConfiguration(), ConfigurationModel.class);
            Config config = new Config(
                    id,
                    configurationManager.getConfigurationName(),
                    configurationManager.getConfigurationIcon(),
                    configurationManager.getDeviceType().getPcId(),
                    json,
                    configurationManager.getCreateDate(),
                    configurationManager.getModificationDate()

            );
            configDao.insertOrReplace(config);
            configDao.insertOrReplace(config);
            if(configurationManager.getId()==null){
                configurationManager.setId(config.getId());
            }
            subscriber.onNext(NullObject.instance());
        });
    }
}
