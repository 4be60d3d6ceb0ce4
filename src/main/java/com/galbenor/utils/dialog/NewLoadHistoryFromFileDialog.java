/*
 * It lets the user pick a history file through ImportExportUtil and loads it into an ElgFormat,
 * returned as a Maybe from build. The constructor injects the view and Bluetooth helpers first and
 * then makes the import helper from the same activity.
 */
package com.galbenor.utils.dialog;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.galbenor.controller.activities.ShowSnackMessageInterface;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.LocaleUtil;
import com.galbenor.utils.ViewUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;

import javax.inject.Inject;

import pl.obdafen.cpxlib.filemanagement.ElgFormat;

public class NewLoadHistoryFromFileDialog {


    @Inject
    protected ViewUtil viewUtil;

    @Inject
    protected BluetoothUtil bluetoothUtil;

    private final Activity base;
    private MaybeEmitter<Object> emitter;
    private LayoutInflater inflater;
    private ShowSnackMessageInterface snack;
    private Observable<ActivityStatus> activityState;
    ImportExportUtil importExportUtil;

    public NewLoadHistoryFromFileDialog(Activity activity) {
        base = activity;
        // Injection runs before the import helper is created, so the injected fields are set once
        // the constructor returns.
        AvaApplication.getAvaApplication(this.base)
                .getSingleComponent()
                .inject(this);
        inflater = LayoutInflater.from(this.base);
        importExportUtil = new ImportExportUtil(base);

    }

    public NewLoadHistoryFromFileDialog setActivityState(Observable<ActivityStatus> activityState) {
        this.activityState = activityState;
        return this;
    }

    public NewLoadHistoryFromFileDialog setSnack(ShowSnackMessageInterface snack) {
        this.snack = snack;
        return this;
    }

    /**
     * The inflater is rebuilt from the locale-updated activity, so inflated text follows the
     * current app locale; the null parent leaves the view unattached.
     */
    public View inflateView(int resource) {
        inflater = LayoutInflater.from(LocaleUtil.updateLocale(base));
        return inflater.inflate(resource, null);
    }

    /**
     * The Maybe from the import helper passes through map. If no file is chosen it completes empty
     * and no ElgFormat is built, and an exception from load arrives as onError.
     */
    public Maybe<ElgFormat> build(){
        return importExportUtil.importHistoryFile()
                .map(clogFolder->{
                    // A fresh ElgFormat is made for each file, and load reads from the second
                    // element of the pair that the import helper emits.
                    ElgFormat result= new ElgFormat();
                    result.load(clogFolder.second);
                    return result;
                });
    }




}
