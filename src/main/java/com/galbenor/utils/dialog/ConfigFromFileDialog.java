/*
 * Turns a configuration import from file into an Observable of ConfigurationModel. Each
 * subscription to build stores its emitter in the shared emitter field, then starts the import if
 * read-storage permission is held or requests the permission otherwise, after which this class
 * emits nothing for it. Imported ConfigurationModel items are passed on, completion of the import
 * completes the stream, and an error from the import stream or its Throwable side channel ends it
 * with onError. A second subscription replaces the emitter of the first.
 */
package com.galbenor.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.galbenor.controller.activities.ToolbarBaseActivity;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.utils.Logger;

public class ConfigFromFileDialog {

    private static final int EXPORT_STORAGE_PERMISSION_REQUEST = 2314;
    private static final int IMPORT_STORAGE_PERMISSION_REQUEST = 2315;
    @Inject protected ViewUtil viewUtil;
    @Inject protected PermissionUtil permissionUtil;

    private final ImportExportUtil importExportUtil;
    private final ToolbarBaseActivity base;
    private final LayoutInflater inflater;
    private ObservableEmitter<ConfigurationModel> emitter;
    private Observable<ActivityStatus> activityState;

    public ConfigFromFileDialog(Context baseContext) {

        // baseContext must be a ToolbarBaseActivity, or the cast throws ClassCastException;
        // injection fills permissionUtil before onImportClick uses it.
        this.base = (ToolbarBaseActivity) baseContext;
        AvaApplication app = AvaApplication.getAvaApplication(baseContext);
        app.getSingleComponent().inject(this);
        inflater = LayoutInflater.from(baseContext);
        importExportUtil = new ImportExportUtil((Activity) baseContext);
    }

    private void startImportFlow() {

        // Errors arrive as onNext items of this observer and each ends the build stream with
        // onError, while this observer's own onError and onComplete are ignored.
        Observer<Throwable> o = new Observer<Throwable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Throwable e) {
                ConfigFromFileDialog.this.emitter.onError(e);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // share runs the stream from importConfiguration once for both subscribers below instead
        // of once each.
        Observable<? extends Object> imported = importExportUtil.importConfiguration(o).share();

        imported.count()
                .subscribe(a -> {
                    Logger.d(base, "tttt");
                });


        imported.subscribe(a -> onNext(a), e -> emitter.onError(e), () -> OnComplyte());

    }

    private void onNext(Object o) {


        // Other items from the import are dropped.
        if (o instanceof ConfigurationModel) {
            emitter.onNext((ConfigurationModel) o);
        }

    }

    private void onImportClick() {
        if (permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startImportFlow();
        } else if (!permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionUtil.requestPermission(base, Manifest.permission.READ_EXTERNAL_STORAGE, IMPORT_STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * Only stored for getActivityState; returns this for chaining.
     */
    public ConfigFromFileDialog setActivityState(Observable<ActivityStatus> activityState) {
        this.activityState = activityState;
        return this;
    }

    public Observable<ActivityStatus> getActivityState() {
        return activityState;
    }

    public Observable<ConfigurationModel> build() {

        return Observable.create((ObservableEmitter<ConfigurationModel> e) -> {
            this.emitter = e;
            onImportClick();
        });
    }

    private void OnComplyte() {
        emitter.onComplete();
    }
}
