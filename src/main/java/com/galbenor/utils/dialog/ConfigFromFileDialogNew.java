/*
 * Runs a configuration import from file and returns its items as ConfigurationModel. The
 * constructor only asks for read-storage permission when it is missing, and build does not wait
 * for the answer. Errors the import util reports through its Throwable observer are split: a
 * WrongPinException becomes a snackbar message, any other goes to the emitter set with setEmiter,
 * which belongs to the caller's dialog builder stream, not to the Observable build returns.
 */
package com.galbenor.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.galbenor.controller.activities.ToolbarBaseActivity;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.exception.WrongPinException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

public class ConfigFromFileDialogNew {


    /**
     * Same request code as the import request in ConfigFromFileDialog.
     */
    private static final int IMPORT_STORAGE_PERMISSION_REQUEST = 2315;
    @Inject protected ViewUtil viewUtil;
    @Inject protected PermissionUtil permissionUtil;

    private final ImportExportUtil importExportUtil;
    private final ToolbarBaseActivity base;
    private final LayoutInflater inflater;
    private ObservableEmitter<NewConfigDialogBuilder.DialogBuilderStatusParam<Config>> emiter;

    public ConfigFromFileDialogNew(Context baseContext) {

        // baseContext must be a ToolbarBaseActivity; inject must come before the permission check,
        // which uses the injected permissionUtil.
        this.base = (ToolbarBaseActivity) baseContext;
        AvaApplication app = AvaApplication.getAvaApplication(baseContext);
        app.getSingleComponent().inject(this);

        inflater = LayoutInflater.from(baseContext);
        importExportUtil = new ImportExportUtil((Activity) baseContext);

        if (!permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionUtil.requestPermission(base, Manifest.permission.READ_EXTERNAL_STORAGE, IMPORT_STORAGE_PERMISSION_REQUEST);
        }
    }


    public Observable<ConfigurationModel> build() {

        Observer<Throwable> o = new Observer<Throwable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Throwable e) {
                // A wrong PIN is only shown: ImportExportUtil asks for it again, and the retry
                // must still reach the open stream. setEmiter must have been called before any
                // other error arrives, or this throws NullPointerException.
                if (e instanceof WrongPinException) {
                    base.showSnackMessage("Error :" + e.getMessage());
                } else {
                    emiter.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Each item is cast; one that is not a ConfigurationModel throws ClassCastException, which
        // map turns into onError on the returned stream.
        return importExportUtil.importConfiguration(o).map(c -> (ConfigurationModel) c );
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ConfigFromFileDialogNew setEmiter(ObservableEmitter<NewConfigDialogBuilder.DialogBuilderStatusParam<Config>> emiter) {
        this.emiter = emiter;
        return this;
    }
}
