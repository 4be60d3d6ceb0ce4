/*
 * Exports a device configuration to a folder the user picks, and imports configuration or firmware
 * files, driving file-picker and PIN dialogs through RxJava streams. On export, Memory.getFileData
 * serializes a configuration, a file name is built from its title, a formatted timestamp and
 * ".emi", and the bytes are saved on the io scheduler and then scanned. On import, bytes are
 * loaded from picked paths or a Uri. Configuration bytes are parsed into a Memory, checked against
 * a PIN the user types, and emitted as a ConfigurationModel. Firmware bytes are handed to
 * firmwareStorageUtil. The injected helpers are filled in by the constructor, so every method that
 * uses them depends on construction having finished.
 */
package com.galbenor.utils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.exception.WrongPinException;
import com.galbenor.utils.rx.NullObject;
import com.galbenor.view.FilePickerDialogSecured;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;

import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;

import javax.inject.Inject;

import pl.obdafen.cpxlib.controllers.ConfigurationController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.EmiFormat;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.NoSupportedDeviceException;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.users.UserData;

/**
 * Wraps the given Activity as its base Context, so getString resolves localized messages through
 * that Activity.
 */
public class ImportExportUtil extends ContextWrapper {

    /**
     * Kept as an Activity because the picker and input dialogs need one to attach to, not just a
     * Context.
     */
    private Activity activity;

    /**
     * Title shown on the folder pickers.
     */
    protected String selectFolder;
    /**
     * Title shown on the file pickers.
     */
    protected String selectFile;
    @Inject
    protected ConfigurationManager configurationManager;
    @Inject
    protected FileLoader fileLoader;
    @Inject
    protected DateUtil dateUtil;
    @Inject
    protected ViewUtil viewUtil;
    @Inject
    protected FirmwareStorageUtil firmwareStorageUtil;
    @Inject
    protected ConfigurationStorageUtil configurationStorageUtil;
    /**
     * Appended to every exported file name; importing accepts further extensions, listed in
     * importConfiguration.
     */
    private static final String EXTENTION = "emi";

    public ImportExportUtil(Activity activity) {
        super(activity);
        this.activity = activity;
        ButterKnife.bind(this, activity);
        // Fills the @Inject fields; until this call returns, configurationManager, fileLoader and
        // the other helpers are still null.
        AvaApplication.getAvaApplication(this)
                .getSingleComponent()
                .inject(this);
    }

    /**
     * Cold stream: the folder picker opens only on subscribe, and one item is emitted for each
     * stage of the save-and-scan chain once a folder is chosen.
     */
    public Observable exportConfiguration(ConfigurationManager configurationManager) {
        return Observable.create(emitter -> {
            try {
                exportData(configurationManager, emitter);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Same flow as the manager overload, but it serializes a stored Config record instead of the
     * live configuration.
     */
    public Observable<Object> exportConfiguration(Config config) {
        return Observable.create(emitter -> {
            try {
                exportData(config, emitter);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Skips the picker and writes straight into filepath.
     */
    public Observable exportConfiguration(ConfigurationManager configurationManager, String filepath) {
        return Observable.create(emitter -> {
            try {
                saveConfiguration(filepath, emitter, configurationManager);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * files[0] is the only entry because the dialog is in SINGLE_MODE; cancelling completes the
     * stream without emitting a path.
     */
    public Observable<String> getFolderToSave() {
        return Observable.create(emitter -> {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.DIR_SELECT;
            properties.root = getFileBrower();
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = null;
            FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
            dialog.setTitle(selectFolder);
            dialog.setDialogSelectionListener(files -> emitter.onNext(files[0]));
            dialog.setOnCancelListener(dialog1 -> emitter.onComplete());
            dialog.show();
        });
    }

    /**
     * Maybe form of getFolderToSave: it succeeds with the chosen folder, or completes empty when
     * the dialog is cancelled.
     */
    public Maybe<String> getFolderToSaveMaybe() {
        return Maybe.create(emitter -> {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.DIR_SELECT;
            properties.root = getFileBrower();
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = null;
            FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
            dialog.setTitle(selectFolder);
            dialog.setDialogSelectionListener(files -> emitter.onSuccess(files[0]));
            dialog.setOnCancelListener(dialog1 -> emitter.onComplete());
            dialog.show();
        });
    }

    /**
     * Example: filepath "/sdcard/out" and configuration name "Home" give
     * "/sdcard/out/Home_<formatted time>.emi"; concatWith starts the media scan only after the
     * save finishes, and each item from either step becomes a NullObject on the emitter.
     */
    public void saveConfiguration(String filepath, ObservableEmitter<? super Object> emitter, ConfigurationManager configurationManager) {
        try {
            byte[] bytes = Memory.getFileData(configurationManager.getConfiguration(), configurationManager.getDeviceType());
            String fileName = createExportFileName(configurationManager);
            String finalPath = filepath + "/" + fileName;
            fileLoader.saveFile(finalPath, bytes)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .concatWith(fileLoader.scanFile(activity, finalPath))
                    .subscribe(s -> emitter.onNext(NullObject.instance()), emitter::onError);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Unlike getFolderToSave, no cancel listener is set here, so dismissing the picker leaves the
     * emitter without any terminal event.
     */
    private void exportData(ConfigurationManager configurationManager, ObservableEmitter<? super Object> emitter) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = getFileBrower();
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;
        FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
        dialog.setTitle(selectFolder);
        dialog.setDialogSelectionListener(files -> onFolderSelected(files, emitter, configurationManager));
        dialog.show();
    }

    private void exportData(Config config, ObservableEmitter<? super Object> emitter) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = getFileBrower();
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;
        FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
        dialog.setTitle(selectFolder);
        dialog.setDialogSelectionListener(files -> onFolderSelected(files, emitter, config));
        dialog.show();
    }

    /**
     * An empty or null selection becomes an error carrying a localized message instead of a write
     * to a bad path.
     */
    private void onFolderSelected(String[] files, ObservableEmitter<? super Object> emitter, ConfigurationManager configurationManager) {
        if (files != null && files.length != 0) {
            try {
                byte[] bytes = Memory.getFileData(configurationManager.getConfiguration(), configurationManager.getDeviceType());
                String fileName = createExportFileName(configurationManager);
                String finalPath = files[0] + "/" + fileName;
                fileLoader.saveFile(finalPath, bytes)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .concatWith(fileLoader.scanFile(activity, finalPath))
                        .subscribe(s -> emitter.onNext(NullObject.instance()), emitter::onError);
            } catch (Exception e) {
                emitter.onError(e);
            }
        } else {
            emitter.onError(new Throwable(getString(R.string.no_such_file_or_folder_error)));
        }
    }

    private void onFolderSelected(String[] files, ObservableEmitter<? super Object> emitter, Config config) {
        if (files != null && files.length != 0) {
            try {
                // A stored Config keeps its model as JSON and its device type as an id, so both
                // are rebuilt before serializing.
                byte[] bytes = Memory.getFileData(ConfigUtils.parseConfigModel(config.getJson()), DeviceType.getDeviceTypeByID(config.getDeviceType()));
                String fileName = createExportFileName(config);
                String finalPath = files[0] + "/" + fileName;
                fileLoader.saveFile(finalPath, bytes)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .concatWith(fileLoader.scanFile(activity, finalPath))
                        .subscribe(s -> emitter.onNext(NullObject.instance()), emitter::onError);
            } catch (Exception e) {
                emitter.onError(e);
            }
        } else {
            emitter.onError(new Throwable(getString(R.string.no_such_file_or_folder_error)));
        }
    }

    /**
     * Roots the picker at /sdcard and falls back to the filesystem root when that path does not
     * exist.
     */
    private static File getFileBrower() {
        File file = new File("/sdcard");
        if (!file.exists()) {
            file = new File("/");
        }
        return file;
    }

    /**
     * Example: name "Garage" gives "Garage_" + dateUtil's text for the current time + ".emi", so
     * repeated exports of one configuration get distinct names.
     */
    private String createExportFileName(ConfigurationManager configurationManager) {
        String fileName = configurationManager.getConfigurationName() + "_";
        fileName += dateUtil.parseFileDate(Calendar.getInstance().getTimeInMillis());
        fileName += "." + EXTENTION;
        return fileName;
    }

    private String createExportFileName(Config config) {
        String fileName = config.getTitle() + "_";
        fileName += dateUtil.parseFileDate(Calendar.getInstance().getTimeInMillis());
        fileName += "." + EXTENTION;
        return fileName;
    }

    /**
     * Several files may be picked; each is loaded in turn and handled by FileLoadedSubscriber.
     */
    public Observable importConfiguration() {
        return importFiles(new String[]{"emi", "cmi"}, FileType.CONFIG);
    }

    public Observable importFirmware() {
        return importFiles(new String[]{"efi", "efi2"}, FileType.FIRMWARE);
    }

    /**
     * Single-file picker limited to "elg" files; flatMap swaps the chosen path for whatever
     * loadFileMaybe yields for it.
     */
    public Maybe<Pair<String, byte[]>> importHistoryFile() {
        return Maybe.create((MaybeOnSubscribe<String>) emitter -> {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = getFileBrower();
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = new String[]{"elg"};
            FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
            dialog.setTitle(selectFile);
            dialog.setDialogSelectionListener(files -> emitter.onSuccess(files[0]));
            dialog.show();
        }).flatMap(s -> fileLoader.loadFileMaybe(s));
    }

    /**
     * Per-file failures such as a wrong PIN are passed to errorSubscriber, so other selected files
     * can still be processed.
     */
    public Observable<Object> importConfiguration(Observer<Throwable> errorSubscriber) {
        return importFiles(new String[]{"emi", "cmi"}, FileType.CONFIG, errorSubscriber);
    }

    /**
     * MULTI_MODE lets several files be picked; extensions filters which files the dialog lists.
     */
    private Observable importFiles(String[] extensions, FileType type, Observer<Throwable> errorSubscriber) {
        return Observable.create(emitter -> {
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.MULTI_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = getFileBrower();
            properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
            properties.extensions = extensions;
            FilePickerDialogSecured dialog = new FilePickerDialogSecured(activity, properties);
            dialog.setTitle(selectFile);
            dialog.setDialogSelectionListener(files -> onFilesSelected(files, emitter, type, errorSubscriber));
            dialog.show();
        });
    }


    /**
     * Chains two dialogs, file type then folder; success pairs the chosen type with the folder,
     * and cancelling either one completes empty.
     */
    public Maybe<Pair<EventTypeText, String>> dialogForExportFile(Activity activity) {
        return Maybe.create(emitter -> {
            viewUtil.createSelectFileTypeDialog(activity).subscribe(
                    text -> {
                        getFolderToSaveMaybe().subscribe(
                                folder -> {
                                    emitter.onSuccess(new Pair<>(text, folder));
                                },
                                error -> emitter.onError(error),
                                () -> emitter.onComplete()
                        );
                    },
                    error -> emitter.onError(error),
                    () -> emitter.onComplete());
        });

    }

    /**
     * Calls the three-argument overload with no error observer.
     */
    private Observable importFiles(String[] extensions, FileType type) {
        return importFiles(extensions, type, null);
    }

    /**
     * Handles one file given by Uri, with no picker; uri.getPath supplies the name and extension.
     */
    public Observable importConfiguration(Uri uri) {
        return Observable.create(emitter -> onFilesSelected(uri, emitter, FileType.CONFIG));
    }

    public Observable importFirmware(Uri uri) {
        return Observable.create(emitter -> onFilesSelected(uri, emitter, FileType.FIRMWARE));
    }

    /**
     * Each path becomes a loadFile stream, and concat loads them one at a time in selection order;
     * FileLoadedSubscriber defers the per-file dialogs and saves until every load has finished.
     */
    private void onFilesSelected(String[] files, ObservableEmitter<? super Object> emitter, FileType type, Observer<Throwable> errorSubscriber) {
        if (files != null && files.length != 0) {
            Observable.concat(Observable.fromArray(files)
                    .map(s -> fileLoader.loadFile(s)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FileLoadedSubscriber(emitter, type, errorSubscriber));
        } else {
            emitter.onError(new Throwable(getString(R.string.no_such_file_error)));
        }
    }

    /**
     * Loads on the io scheduler and handles the bytes on the main thread, where dialogs can be
     * shown.
     */
    private void onFilesSelected(Uri uri, ObservableEmitter<? super Object> emitter, FileType type) {
        fileLoader.loadFile(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bytes -> onFileLoaded(bytes, emitter, type, uri.getPath()), emitter::onError);
    }

    /**
     * fileBytes holds the loaded file contents, and filePath holds its path.
     */
    private void onFileLoaded(byte[] fileBytes, ObservableEmitter<? super Object> emitter, FileType type, String filePath) {
        switch (type) {
            case CONFIG:
                // The regex removes only the last extension: "/d/home.v2.emi" gives name "home.v2"
                // and extension ".emi".
                String name = filePath.substring(filePath.lastIndexOf("/") + 1).replaceFirst("[.][^.]+$", "");
                String extension = filePath.substring(filePath.lastIndexOf("."));
                // The PIN dialog's result drives parsing; only a submitted PIN continues the
                // import.
                viewUtil.createInputDialog(activity, R.string.insert_pin, R.layout.dialog_pin_input, R.string.ok)
                        .subscribe(pin -> onPinAddedInputName(activity, pin, fileBytes, emitter, name, extension));
                break;
            case FIRMWARE:
                try {
                    // Firmware is stored under its bare file name, then one NullObject is emitted
                    // and the stream completes.
                    firmwareStorageUtil.saveFirmware(filePath.substring(filePath.lastIndexOf("/") + 1), fileBytes)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(o -> {
                                emitter.onNext(NullObject.instance());
                                emitter.onComplete();
                            }, throwable -> emitter.onError((Throwable) throwable));
                } catch (Exception e) {
                    emitter.onError(e);
                }
                break;
        }
    }

    /**
     * Parser choice rests on the extension: ".cmi" goes through cmiParseDatas, anything else
     * through EmiFormat. If a parser returns null, the raw bytes are wrapped in a fresh Memory
     * with the default users.
     */
    private void onPinAddedInputName(Activity activity, String pin, byte[] fileBytes, ObservableEmitter<? super Object> emitter, String name, String extension) {
        Memory memory = null;

        try {
            if (extension.contains("cmi")) {
                memory = cmiParseDatas(name, fileBytes);
            } else {
                memory = EmiFormat.parseMapObjectBase(name, fileBytes);
            }

            if (memory == null) {
                memory = new Memory();
                memory.setBlockBuffer(fileBytes);
                memory.setUsersData(new UserData(null));
                memory.getUsersData().setUsers(UserData.DEFAULT_USERS);
            }

            // Splits the buffer before the device type and parameters are read below.
            memory.splitFileMemoryMap();

            ConfigurationModel configurationModel = new ConfigurationModel(memory.getDeviceType());
            // Fills configurationModel from memory, so the model carries the imported settings
            // when emitted.
            new ConfigurationController(configurationModel).LoadConfiguration(memory);
            // Accept either the service or the installer code; the installer code restricts the user
            if (pin.equals(memory.getStr8Params().getServiceCode()) || pin.equals(memory.getStr8Params().getInstallerCode())) {
                // The restricted flag is true only when the PIN equals the installer code; if both
                // codes hold the same value, a matching PIN is treated as restricted.
                configurationModel.setRestrictedUser(pin.equals(memory.getStr8Params().getInstallerCode()));
                emitter.onNext(configurationModel);
            } else {
                // A distinct exception type lets FileLoadedSubscriber tell a wrong PIN apart and
                // reopen the dialog.
                emitter.onError(new WrongPinException(getString(R.string.invalid_pin_error)));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Two passes: first only the word parameters are parsed to learn the device type, and any
     * failure there becomes NoSupportedDeviceException. A null or unsupported type also throws;
     * otherwise a new Memory built for that type receives the same bytes.
     */
    private Memory cmiParseDatas(String name, byte[] fileBytes) throws NoSupportedDeviceException {
        Memory memory = new Memory();
        DeviceType deviceType;

        try {
            memory.setBlockBuffer(fileBytes);
            memory.splitFileMemoryMapOnlyWord();
            deviceType = memory.getWordParams().getDeviceType();
        } catch (Exception e) {
            throw new NoSupportedDeviceException("");
        }

        if (deviceType != null && deviceType.isSupportedDevice()) {
            memory = new Memory(deviceType);
            memory.setBlockBuffer(fileBytes);
            return memory;
        }
        throw new NoSupportedDeviceException("");

    }

    /**
     * Loads the model into the shared manager, starts storing it with a name and icon, then emits
     * a NullObject; onComplete is called after either outcome.
     */
    private void proceedWithDataImport(ConfigurationModel configurationModel, ObservableEmitter<? super Object> emitter, String name, String icon) {
        try {
            importConfiguration(configurationModel);
            saveConfigurationToStorage(configurationModel, emitter, name, icon);
            emitter.onNext(NullObject.instance());
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Same steps as the icon overload, but emits the model itself instead of a NullObject.
     */
    private void proceedWithDataImport(ConfigurationModel configurationModel, ObservableEmitter<? super Object> emitter, String name) {
        try {
            importConfiguration(configurationModel);
            saveConfigurationToStorage(configurationModel, emitter, name);
            emitter.onNext(configurationModel);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Mutates the shared configurationManager and stores it on the io scheduler; nothing waits for
     * the save to finish.
     */
    private void saveConfigurationToStorage(ConfigurationModel configurationModel, ObservableEmitter<? super Object> emitter, String name, String icon) {
        configurationManager.setConfiguration(configurationModel);
        configurationManager.setConfigurationName(name);
        configurationManager.setConfigurationIcon(icon);

        configurationStorageUtil.saveConfiguration(configurationManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Same as the icon overload, but leaves the manager's current icon untouched.
     */
    private void saveConfigurationToStorage(ConfigurationModel configurationModel, ObservableEmitter<? super Object> emitter, String name) {
        configurationManager.setConfiguration(configurationModel);
        configurationManager.setConfigurationName(name);

        configurationStorageUtil.saveConfiguration(configurationManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Clears the id and names the configuration after its device, replacing whatever the shared
     * manager held before.
     */
    private void importConfiguration(ConfigurationModel configurationModel) throws Exception {
        configurationManager.setConfiguration(configurationModel);
        configurationManager.setId(null);
        configurationManager.setDeviceType(configurationModel.getDeviceType());
        configurationManager.setConfigurationName(configurationModel.getDeviceType().getDeviceName());
    }

    /**
     * Chooses how the loaded bytes are handled.
     */
    enum FileType {
        CONFIG,
        FIRMWARE,
        HISTORY
    }

    /**
     * Collects one deferred stream per file while the files load, then subscribes to the merged
     * result only when loading has completed.
     */
    private class FileLoadedSubscriber implements Observer<Pair<String, byte[]>> {
        /**
         * Merged per-file work, built up in onNext and subscribed in onComplete.
         */
        Observable<Object> mainObservable;
        private final ObservableEmitter<? super Object> uISubscriber;
        private final FileType fileType;
        private final Observer<Throwable> errorSubscriber;

        public FileLoadedSubscriber(ObservableEmitter<? super Object> uISubscriber, FileType fileType, Observer<Throwable> errorSubscriber) {
            this.uISubscriber = uISubscriber;
            this.fileType = fileType;
            this.errorSubscriber = errorSubscriber;
            mainObservable = null;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Pair<String, byte[]> pair) {
            // The return value is the updated mainObservable itself, so this assignment only
            // restates it.
            mainObservable = onFileLoadedObservable(pair.second, fileType, pair.first);
        }

        // Merges the per-file work into one observable that is subscribed once all files are loaded
        private Observable<Object> onFileLoadedObservable(byte[] fileBytes, FileType type, String filePath) {
            Observable observable = null;
            switch (type) {
                case CONFIG:
                    // Deferred: the PIN dialog opens only when the merged stream is subscribed,
                    // and merging subscribes every file's stream together.
                    observable = Observable.create(emitter -> createDialog(fileBytes, filePath, emitter));
                    break;
                case FIRMWARE:
                    try {
                        observable = firmwareStorageUtil.saveFirmware(filePath.substring(filePath.lastIndexOf("/") + 1), fileBytes)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    } catch (Exception e) {
                        uISubscriber.onError(e);
                    }
                    break;
            }

            // The first file starts the chain; each later file is merged in, so results arrive in
            // completion order.
            if (mainObservable == null) {
                mainObservable = observable;
            } else {
                mainObservable = mainObservable.mergeWith(observable);
            }

            return mainObservable;
        }

        private void createDialog(byte[] fileBytes, String filePath, ObservableEmitter<? super Object> emitter) {
            // Same name and extension split as onFileLoaded.
            String name = filePath.substring(filePath.lastIndexOf("/") + 1).replaceFirst("[.][^.]+$", "");
            String extension = filePath.substring(filePath.lastIndexOf("."));

            View nestedView = LayoutInflater.from(activity).inflate(R.layout.dialog_pin_input_file_name, null);
            TextView label = (TextView) nestedView.findViewById(R.id.label);
            // Labels the dialog with the file's bare name so the user knows which file the PIN is
            // for.
            label.setText(activity.getString(R.string.file) + " " + filePath.substring(filePath.lastIndexOf("/") + 1));

            createInput(fileBytes, emitter, name, extension, nestedView, activity.getString(R.string.insert_pin));
        }

        /**
         * Success forwards the model and completes this file's stream. A wrong PIN is reported and
         * the dialog reopens. Any other error is reported and this file completes, so the merge
         * goes on with the other files.
         */
        private void createInput(byte[] fileBytes, ObservableEmitter<? super Object> emitter, String name, String extension, View nestedView, String title) {
            Observable.create(innerEmitter -> {
                viewUtil.createInputDialog(activity, title, nestedView, R.string.ok)
                        .subscribe(pin -> {
                                    onPinAddedInputName(activity, pin, fileBytes, innerEmitter, name, extension);
                                },
                                throwable -> {

                                },
                                () -> emitter.onComplete());
            }).subscribe(o -> {
                        emitter.onNext(o);
                        emitter.onComplete();
                    },
                    throwable -> {
                        // A wrong PIN reopens the dialog for the same file
                        if (throwable instanceof WrongPinException) {
                            errorSubscriber.onNext(throwable);
                            // name + extension rebuilds a path such as "home.emi", which splits
                            // back into the same name and extension.
                            createDialog(fileBytes, name + extension, emitter);
                        } else {
                            errorSubscriber.onNext(throwable);
                            emitter.onComplete();
                        }
                    },
                    () -> emitter.onComplete());
        }

        @Override
        public void onError(Throwable e) {
            // A failure while loading any file ends the whole import stream.
            uISubscriber.onError(e);
        }

        @Override
        public void onComplete() {
            // Runs only after every file has loaded; merged emissions, errors and completion are
            // forwarded to the caller's emitter.
            mainObservable.subscribe(data -> uISubscriber.onNext(data), throwable -> uISubscriber.onError(throwable), () -> uISubscriber.onComplete());
        }
    }
}
