/*
 * Exports data through folder-picker dialogs. saveTextFile asks for a folder and writes the given
 * text to a timestamped .txt file, then has that file scanned. dialogForExportFile chains a
 * file-type dialog and a folder dialog, then on an io thread builds RAW, ELG or TXT bytes from
 * logs held by BluetoothUtil. It reports GENERATE, SAVE and FINISH stages, each with a percentage.
 * Both constructors fill selectFolder and the injected helpers before any dialog can open.
 */
package com.galbenor.utils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.Html;
import android.util.Pair;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.HistoryParser;
import com.galbenor.utils.formatter.EventFormatter;
import com.galbenor.utils.rx.NullObject;
import com.galbenor.view.FilePickerDialogSecured;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.NumericFormat;
import pl.obdafen.cpxlib.filemanagement.ElgFormat;

public class TextFileSaveUtil extends ContextWrapper {

    /**
     * Prefix of every saved file name; an underscore and a date from DateUtil follow it.
     */
    private final static String FILE_NAME = "AvaInstallLogs";
    private final static String EXTENTION = "txt";

    @Inject
    protected FileLoader fileLoader;
    @Inject
    protected DateUtil dateUtil;
    @Inject
    protected ViewUtil viewUtil;
    @Inject
    protected DiagnosticsManager diagnosticsManager;

    @BindString(R.string.select_folder)
    protected String selectFolder;

    /**
     * Null when the single-argument constructor is used. dialogForExportFile reads logs from this
     * field, so only the two-argument constructor supports that export.
     */
    private BluetoothUtil bluetoothUtil;

    /**
     * Stage carried in the first element of each progress pair from dialogForExportFile.
     */
    public enum SaveProgressStage {
        NONE, GENERATE, SAVE, FINISH
    }

    private Activity activity;

    public TextFileSaveUtil(Activity base, BluetoothUtil bluetoothUtil) {
        super(base);
        this.activity = base;
        this.bluetoothUtil = bluetoothUtil;
        // Resource binding runs before injection, and both finish before any dialog uses
        // selectFolder, fileLoader or dateUtil.
        ButterKnife.bind(this, activity);
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
    }

    public TextFileSaveUtil(Activity base) {
        super(base);
        this.activity = base;
        ButterKnife.bind(this, activity);
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
    }

    /**
     * The dialog opens when the Observable is subscribed, once per subscription. An exception
     * thrown while setting up the dialog becomes onError.
     */
    public Observable<Object> saveTextFile(String text) {
        return Observable
                .create(subscriber -> {
                    try {
                        saveData(text, subscriber);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                });
    }

    private void saveData(String text, ObservableEmitter<? super Object> subscriber) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        // Starts browsing at /sdcard when it exists, otherwise at the filesystem root.
        properties.root = getFileBrower();
        properties.error_dir = new File("/mnt");
        properties.extensions = null;

        FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
        dialog.setTitle(selectFolder);
        // Only a selection listener is set, so dismissing the dialog without picking emits
        // nothing.
        dialog.setDialogSelectionListener(files -> onFolderSelected(files, subscriber, text));
        dialog.show();
    }

    private static File getFileBrower() {
        File file = new File("/sdcard");

        if (file.exists()) {
            return file;
        } else {
            return new File("/");
        }
    }

    private void onFolderSelected(
            String[] files,
            ObservableEmitter<? super Object> subscriber,
            String text
    ) {
        // An empty selection becomes an error carrying the localized no-such-file message.
        if (files == null || files.length == 0) {
            subscriber.onError(new Throwable(getString(R.string.no_such_file_or_folder_error)));
        } else {
            String fileName = createSaveFileName();
            // For example, picking /sdcard/Download gives
            // /sdcard/Download/AvaInstallLogs_<date>.txt.
            String filePath = files[0] + "/" + fileName;
            // The save is subscribed on the io scheduler. The media scan is concatenated, so it
            // starts only after the save completes, and each item from either stream becomes one
            // NullObject emission.
            fileLoader
                    .saveFile(filePath, text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .concatWith(fileLoader.scanFile(activity, filePath))
                    .subscribe(h -> subscriber.onNext(NullObject.instance()), subscriber::onError);
        }
    }

    /**
     * Nests the two dialogs: a chosen file type opens the folder picker, and both choices arrive
     * together as one Pair. If either inner stream completes without a value, the Maybe completes
     * empty and no export happens.
     */
    private Maybe<Pair<EventTypeText, String>> dialogForExportFileTypePath() {
        return Maybe.create(subscriber -> viewUtil.createSelectFileTypeDialog(activity).subscribe(
                eventTypeText -> getFolderToSaveMaybe()
                        .subscribe(
                                s -> subscriber.onSuccess(new Pair<>(eventTypeText, s)),
                                subscriber::onError,
                                subscriber::onComplete
                        ),
                subscriber::onError,
                subscriber::onComplete
        ));
    }

    /**
     * The file work runs on an io thread once both choices are made. An empty Maybe completes this
     * Observable without any progress.
     */
    public Observable<Pair<SaveProgressStage, Integer>> dialogForExportFile() {
        return Observable.create(subscriber ->
                dialogForExportFileTypePath()
                        .observeOn(Schedulers.io())
                        .subscribe(
                                fileTypePath -> saveFile(subscriber, fileTypePath.first, fileTypePath.second),
                                subscriber::onError,
                                subscriber::onComplete
                        )

        );
    }

    private void saveFile(ObservableEmitter<Pair<SaveProgressStage, Integer>> subscriber, EventTypeText eventTypeText, String second) {
        // Stays empty only if the type matches none of the three cases.
        byte[] data = new byte[]{};
        switch (eventTypeText) {
            case RAW:
                data = bluetoothUtil.getPagesRaw();
                break;
            case ELG:
                // ELG packs the raw pages into one container with the device type, serial,
                // firmware, hardware, FIFO version and a text rendering of the logs. Missing raw
                // data ends the export with EmptyLogsException before anything is written.
                data = bluetoothUtil.getPagesRaw();
                if (data == null) {
                    subscriber.onError(new EmptyLogsException());
                    return;
                }
                ElgFormat elgFormat = new ElgFormat();
                elgFormat.setDeviceTypeAndSN(bluetoothUtil.getLastDeviceType() + "/" + bluetoothUtil.getLastDeviceSerial());
                elgFormat.setDeviceTypeNamae(bluetoothUtil.getLastDeviceType());
                elgFormat.setFirmawareAndHardware(bluetoothUtil.getLastFirmwareVersion(), bluetoothUtil.getLastHardwareVersion());
                elgFormat.setFifotype(bluetoothUtil.gettLastEfifoVersion());
                elgFormat.setLogsData(data);
                // The text is built through getLogsTextString, so GENERATE progress is emitted
                // during an ELG export too.
                elgFormat.setRtfString(getLogsTextString(subscriber));
                try {
                    data = elgFormat.save();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                break;
            case TXT:
                data = getLogsTextByte(subscriber);
                break;
        }

        // Reached for RAW and TXT, and for ELG only when packing succeeded.
        saveDataToFile(subscriber, eventTypeText, second, data);
    }

    private void saveDataToFile(ObservableEmitter<Pair<SaveProgressStage, Integer>> subscriber, EventTypeText eventTypeText, String second, byte[] data) {
        // The name takes the chosen type's extension, so each export type gets its own suffix.
        String fileName = createSaveFileName(eventTypeText.getExtension());
        // SAVE is emitted with 0 before writing starts. FINISH and completion follow only when the
        // write completes.
        subscriber.onNext(new Pair<>(SaveProgressStage.SAVE, 0));
        String filePath = second + "/" + fileName;
        fileLoader
                .saveFileCompletable(filePath, data)
                .subscribe(
                        () -> {
                            subscriber.onNext(new Pair<>(SaveProgressStage.FINISH, 0));
                            subscriber.onComplete();
                        },
                        subscriber::onError
                );
    }

    private byte[] getLogsTextByte(ObservableEmitter<Pair<SaveProgressStage, Integer>> subscriber) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return getLogsTextString(subscriber).getBytes();
    }

    /**
     * Renders each page's packets with a fresh EventFormatter, converts its HTML to plain text and
     * joins the pages in order.
     */
    private String getLogsTextString(ObservableEmitter<Pair<SaveProgressStage, Integer>> subscriber) {
        StringBuilder sb = new StringBuilder();
        int iterations = 0;
        List<HistoryParser.HistoryPage> pages = bluetoothUtil.getPages();
        for (HistoryParser.HistoryPage page : pages) {
            EventFormatter eventFormatter = new EventFormatter(activity);
            updateEventFormatterNumberFormat(eventFormatter, diagnosticsManager);
            for (DiagnosticPacket diagnosticPacket : page.getPackets()) {
                eventFormatter.append(diagnosticPacket);
            }
            iterations++;
            // The percentage after each page uses integer division, so 3 pages report 33, 66 and
            // 100. With no pages the loop never runs, so nothing is emitted and no division by
            // zero occurs.
            subscriber.onNext(new Pair<>(SaveProgressStage.GENERATE, iterations * 100 / pages.size()));
            sb.append(Html.fromHtml(eventFormatter.html()).toString());
        }
        return sb.toString();
    }

    /**
     * Returns the chosen folder path, or completes empty when the dialog is dismissed. Once a
     * value is delivered, the Maybe emitter ignores the later onComplete from dismissal.
     */
    public Maybe<String> getFolderToSaveMaybe() {
        return Maybe.create(subscriber -> {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.DIR_SELECT;
            properties.root = getFileBrower();
            properties.error_dir = new File("/mnt");
            properties.extensions = null;

            FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
            dialog.setTitle(selectFolder);
            // Takes only the first selected path.
            dialog.setDialogSelectionListener(files -> subscriber.onSuccess(files[0]));
            dialog.setOnDismissListener(dia -> subscriber.onComplete());
            dialog.show();
        });
    }

    private static void updateEventFormatterNumberFormat(EventFormatter eventFormatter, DiagnosticsManager diagnosticsManager) {
        // An unknown device type ID gives null, and formatting then falls back to
        // NumericFormat.NORMAL.
        DeviceType deviceType = DeviceType.getDeviceTypeByID(diagnosticsManager.getStatusModel().getDeviceTypeInt());
        NumericFormat numericFormat = NumericFormat.NORMAL;
        if (deviceType != null) {
            numericFormat = deviceType.getNumericFormat();
        }
        eventFormatter.setNumericFormat(numericFormat);
    }

    private String createSaveFileName() {
        return createSaveFileName(EXTENTION);
    }

    /**
     * For example, the extension "txt" yields AvaInstallLogs_<date>.txt, with the date taken from
     * parseFileDate of the current time.
     */
    private String createSaveFileName(String extension) {
        String fileName = FILE_NAME + "_";
        fileName += dateUtil.parseFileDate(Calendar.getInstance().getTimeInMillis());
        fileName += "." + extension;
        return fileName;
    }

    /**
     * Thrown into the stream when there are no raw log pages for an ELG export.
     */
    public static class EmptyLogsException extends RuntimeException {

    }
}
