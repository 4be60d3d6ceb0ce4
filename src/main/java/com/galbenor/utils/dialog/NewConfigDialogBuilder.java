/*
 * Runs a chain of dialogs that ends in a new Config record and reports it through the Observable
 * from build. A first dialog offers three sources: empty, from device, or from file. The chosen
 * source yields a ConfigurationModel, and a name dialog receives the titles already stored in the
 * config DAO. The model is then written as Gson JSON into a fresh Config. The current emitter and
 * one DialogBuilderStatusParam live in fields, so build must be subscribed before any helper that
 * writes to the emitter runs. Cancelling a source dialog completes the stream without a result.
 */
package com.galbenor.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.LocaleUtil;
import com.galbenor.utils.RecyclerViewUtils;
import com.galbenor.utils.ViewUtil;
import com.google.gson.Gson;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.utils.Logger;

/**
 * Dialogi tworzące nowa konfigurację
 * - z pliku
 * - pustą
 * - z urządzenia
 */

public class NewConfigDialogBuilder {
    /**
     * The injected fields are set by inject(this) in the constructor and stay null until it
     * returns.
     */
    @Inject
    DefaultConfigurationLoader defaultConfigurationLoader;
    @Inject
    DatabaseUtil databaseUtil;
    @Inject
    ViewUtil viewUtils;
    /**
     * This is the host activity, used for strings, dialogs and the nested builders; the
     * constructor casts its Context to it, so any other Context type throws ClassCastException
     * there.
     */
    ToolbarBaseActivity base;
    /**
     * This result holder is recreated on each build call, and the same instance is sent on every
     * onNext of that build.
     */
    private DialogBuilderStatusParam<Config> dialogBuilderStatusParam;
    /**
     * This is the emitter of the subscription that ran build most recently; every private helper
     * writes to it, so only the latest subscriber is served.
     */
    private ObservableEmitter<DialogBuilderStatusParam<Config>> emitter;
    private LayoutInflater inflater;
    /**
     * It is handed to the from-device builder and stays null unless setActivityStatus is called
     * before build.
     */
    private Observable<ActivityStatus> activityStatus;

    public NewConfigDialogBuilder(Context context) {
        base = ((ToolbarBaseActivity) context);
        AvaApplication.getAvaApplication(context)
                .getSingleComponent()
                .inject(this);
        inflater = LayoutInflater.from(context);

    }

    /**
     * A new inflater is built from the locale-updated context, so dialog text follows the current
     * app locale rather than the inflater made in the constructor. The null parent leaves the view
     * unattached until the dialog takes it.
     */
    public View inflateView(int resource) {
        inflater = LayoutInflater.from(LocaleUtil.updateLocale(base));
        return inflater.inflate(resource, null);
    }

    public Observable<DialogBuilderStatusParam<Config>> build() {
        // The holder is made when build is called, not on subscribe, so every subscription to this
        // Observable shares it.
        dialogBuilderStatusParam = new DialogBuilderStatusParam<>();
        return Observable.create(emitter -> {
            // It is kept in a field so that AddNameToConfigDialog, onError and onComplete can
            // reach it outside this lambda.
            this.emitter = emitter;
            createDialogSelectTypeNew()
                    .subscribe(
                            next -> {
                                // Each branch that does not return assigns a Maybe ending in a
                                // ConfigurationModel; the shared subscription after the switch
                                // then asks for a name.
                                Maybe<ConfigurationModel> configurationModelMaybeSelector = null;
                                switch (next) {
                                    case NEW:
                                        // For an empty config, the user picks a supported device
                                        // type, its default config is loaded and parsed into a
                                        // ConfigurationModel. If the user cancels the type list,
                                        // this Maybe completes and the outer stream completes with
                                        // no result.
                                        configurationModelMaybeSelector = crateSelectEmpthyDialog()
                                                .map(deviceType -> {
                                                    // blockingFirst waits on the calling thread for the
                                                    // loader's first item; an empty loader stream makes
                                                    // it throw, and that exception reaches onError
                                                    // through map.
                                                    return defaultConfigurationLoader.newLoadedConfig(deviceType)
                                                            .blockingFirst();
                                                }).map(configuration -> {
                                                    return ConfigUtils.parseConfigModel(configuration);
                                                });
                                        break;
                                    case FROM_DEVICE:
                                        // For a device source, the work goes to another builder
                                        // that gets the activity status stream.
                                        configurationModelMaybeSelector = new ConfigModelFromDeviceDialogBuilder(base)
                                                .setActivityState(activityStatus)
                                                .build();
                                        break;
                                    case FROM_MEMORY:

                                        // The file source is handled inline. Its dialog also
                                        // receives the outer emitter, and this branch ends through
                                        // its own subscription rather than the shared one below.
                                        new ConfigFromFileDialogNew(base)
                                                .setEmiter(emitter)
                                                .build()
                                                .flatMapMaybe(new Function<ConfigurationModel, MaybeSource<? extends Config>>() {
                                                    @Override
                                                    public MaybeSource<? extends Config> apply(ConfigurationModel next) throws Exception {
                                                        // These are the titles of every stored config,
                                                        // passed to the name dialog.
                                                        List<String> configNames = Stream.of(databaseUtil.getSession().getConfigDao().loadAll())
                                                                .map(config -> {
                                                                    return config.getTitle();
                                                                }).toList();
                                                        return viewUtils.getDialogForEnterName(base, next.getDeviceType().getDeviceName(), configNames)
                                                                .map(configName -> {
                                                                    Config config = new Config();
                                                                    config.setTitle(configName);
                                                                    config.setCreateDate(new Date());
                                                                    config.setModyficateDate(new Date());
                                                                    // The device type is stored as its PC id, and the
                                                                    // whole model is kept as JSON.
                                                                    config.setDeviceType(next.getDeviceType().getPcId());
                                                                    config.setJson(new Gson().toJson(next));
                                                                    return config;
                                                                });
                                                    }
                                                })
                                                .subscribe(config -> {
                                            // This branch emits without completing the stream;
                                            // completion waits until the file source and its name
                                            // dialogs complete.
                                            dialogBuilderStatusParam.setResult(config);
                                            emitter.onNext(dialogBuilderStatusParam);
                                        }, sub -> {
                                            onError(sub);
                                        }, () -> {
                                            onComplete();
                                        });
                                        // Returning here skips the shared subscription, where
                                        // configurationModelMaybeSelector would still be null.
                                        return;
                                }

                                // A model from either remaining source opens the name dialog. If
                                // the source completes empty, the outer stream completes with no
                                // result.
                                configurationModelMaybeSelector
                                        .subscribe(configurationModel -> {
                                            AddNameToConfigDialog(configurationModel);
                                        }, sub -> {
                                            onError(sub);
                                        }, () -> {
                                            onComplete();
                                        });
                            }, sub -> {
                                // A failing or cancelled type dialog ends the outer stream. A
                                // chosen type does not complete it here, because a Maybe signals
                                // success or completion, not both.
                                onError(sub);
                            }, () -> {
                                onComplete();
                            }
                    );
        });

    }

    private void test(ConfigurationModel configurationModel) {
        Logger.d(base, "next is" + configurationModel);
    }

    /**
     * Okno podając  nazwę
     */
    private void AddNameToConfigDialog(ConfigurationModel configurationModel) {
        // It loads every stored config just to collect their titles for the name dialog.
        List<String> configNames = Stream.of(databaseUtil.getSession().getConfigDao().loadAll())
                .map(configuration -> {
                    return configuration.getTitle();
                }).toList();
        viewUtils.getDialogForEnterName(base, configurationModel.getDeviceType().getDeviceName(), configNames)
                .map(name -> {
                    Config config = new Config();
                    config.setTitle(name);
                    config.setCreateDate(new Date());
                    config.setModyficateDate(new Date());
                    config.setDeviceType(configurationModel.getDeviceType().getPcId());
                    // The model is serialized in full, so the stored JSON holds every field of the
                    // ConfigurationModel.
                    config.setJson(new Gson().toJson(configurationModel));
                    return config;
                }).subscribe(config -> {
            // The shared holder gets the config, and the stream then completes because a config
            // has been produced.
            dialogBuilderStatusParam.setResult(config);
            emitter.onNext(dialogBuilderStatusParam);
            emitter.onComplete();
        }, sub -> {
            onError(sub);
        }, () -> {
            onComplete();
        });
    }


    /**
     * Okno podając nazwę dla wielu konfi guracji naraz
     */
    private void AddNameToConfigDialogMulti(ConfigurationModel configurationModel) {
        List<String> configNames = Stream.of(databaseUtil.getSession().getConfigDao().loadAll())
                .map(configuration -> {
                    return configuration.getTitle();
                }).toList();
        viewUtils.getDialogForEnterName(base, configurationModel.getDeviceType().getDeviceName(), configNames)
                .map(name -> {
                    Config config = new Config();
                    config.setTitle(name);
                    config.setCreateDate(new Date());
                    config.setModyficateDate(new Date());
                    config.setDeviceType(configurationModel.getDeviceType().getPcId());
                    config.setJson(new Gson().toJson(configurationModel));
                    return config;
                }).subscribe(config -> {
            dialogBuilderStatusParam.setResult(config);
            emitter.onNext(dialogBuilderStatusParam);
        }, sub -> {
            onError(sub);
        });
    }


    /**
     * These forward to the emitter that build stored last; calling them before build throws
     * NullPointerException because emitter is still null.
     */
    private void onComplete() {
        emitter.onComplete();
    }

    private void onError(Throwable sub) {
        emitter.onError(sub);
    }

    /**
     * Okno pozwalające wybrać typ pustej konfigurcji
     */
    private Maybe<DeviceType> crateSelectEmpthyDialog() {
        // It lists one row per DeviceType whose isSupportedDevice is true. A tap emits that type
        // and dismisses the dialog, and a cancel completes empty.
        return Maybe.create(emitter -> {
            View view = inflateView(R.layout.dialog_select_typ);
            RecyclerView recycler = view.findViewById(R.id.recyclerView);
            List<DeviceType> deviceTypes = Stream.of(DeviceType.values()).filter(value -> value.isSupportedDevice()).toList();
            SimpleTextAdapter<DeviceType> adapter = new SimpleTextAdapter<>(deviceTypes, R.layout.library_item, DeviceType::getDeviceName, R.id.title_lbl);
            RecyclerViewUtils.recyclerDefaultView(recycler, adapter);
            AlertDialog dialog = new AlertDialog.Builder(base).setView(view).create();
            dialog.setOnCancelListener(cancel -> {
                emitter.onComplete();
            });
            dialog.show();
            // Each click item is a pair whose second element is the clicked list item, here the
            // DeviceType.
            adapter.getClickSubject().subscribe(deviceType -> {
                emitter.onSuccess(deviceType.second);
                dialog.dismiss();
            });
        });

    }

    public Observable<String> createInputDialog(Activity activity, String title, View view) {
        return Observable.create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(view)
                    .create();
            dialog.setOnCancelListener(dialogInterface -> emitter.onComplete());
            dialog.show();
        });
    }

    /**
     * Okno dialogowe wybór skąd utworzyć nową konfugurację pusta/z urządzenia/z pliku
     */
    private Maybe<NewConfigType> createDialogSelectTypeNew() {
        // It uses the same layout and list pattern as the device-type dialog, with three fixed
        // rows in the order empty, from device, from file.
        return Maybe.create(emitter -> {
            View view = inflateView(R.layout.dialog_select_typ);
            RecyclerView recycler = view.findViewById(R.id.recyclerView);
            List<Pair<NewConfigType, String>> types = Arrays.asList(
                    new Pair<>(NewConfigType.NEW, base.getString(R.string.empty)),
                    new Pair<>(NewConfigType.FROM_DEVICE, base.getString(R.string.from_device)),
                    new Pair<>(NewConfigType.FROM_MEMORY, base.getString(R.string.from_file)));
            // The row text is the pair's string, and the enum travels as its first element.
            SimpleTextAdapter<Pair<NewConfigType, String>> adapter = new SimpleTextAdapter<>(types, R.layout.library_item, element -> element.second, R.id.title_lbl);
            RecyclerViewUtils.recyclerDefaultView(recycler, adapter);
            AlertDialog dialog = new AlertDialog.Builder(base).setView(view).create();
            dialog.setOnCancelListener(cancel -> {
                emitter.onComplete();
            });
            dialog.show();
            adapter.getClickSubject().subscribe(deviceType -> {
                // The second element is the clicked row pair, and its first element is the
                // NewConfigType that build switches on.
                emitter.onSuccess(deviceType.second.first);
                dialog.dismiss();
            });
        });
    }

    /**
     * It must be called before build for the from-device branch to receive a status stream, and it
     * returns this for chaining.
     */
    public NewConfigDialogBuilder setActivityStatus(Observable<ActivityStatus> activityStatus) {
        this.activityStatus = activityStatus;
        return this;
    }

    /**
     * These are the sources offered by the first dialog, in the same order as its rows.
     */
    enum NewConfigType {NEW, FROM_DEVICE, FROM_MEMORY}

    /**
     * This is a mutable wrapper for the build result; result stays null until a config is
     * produced.
     */
    public static class DialogBuilderStatusParam<T> {
        private T result = null;

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
