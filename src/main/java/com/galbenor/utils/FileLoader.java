package com.galbenor.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Pair;

import com.galbenor.utils.rx.NullObject;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads and writes whole files. Nothing runs until subscription, and the caller chooses the
 * scheduler. Every save and scan emits one NullObject, then completes.
 */
public class FileLoader {

    private final Context base;

    public FileLoader(Context base) {
        this.base = base;
    }

    /**
     * Writes data to path, replacing the file. Missing parent folders are created.
     */
    public Observable<Object> saveFile(String path, byte[] data) {
        return Observable.create(emitter -> {
            writeFile(path, data);
            emitter.onNext(NullObject.instance());
            emitter.onComplete();
        });
    }

    /**
     * The text is written as UTF-8.
     */
    public Observable<Object> saveFile(String path, String text) {
        return saveFile(path, text.getBytes(Charset.forName("UTF-8")));
    }

    public Completable saveFileCompletable(String path, byte[] data) {
        return Completable.fromAction(() -> writeFile(path, data));
    }

    /**
     * Makes the file visible to other apps and over USB. The scan result is not awaited: the item
     * is emitted once the scan has been requested.
     */
    public Observable<Object> scanFile(Activity activity, String path) {
        return Observable.create(emitter -> {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
            emitter.onNext(NullObject.instance());
            emitter.onComplete();
        });
    }

    /**
     * Emits the path together with the whole content.
     */
    public Observable<Pair<String, byte[]>> loadFile(String path) {
        return Observable.create(emitter -> {
            emitter.onNext(new Pair<>(path, readFile(path)));
            emitter.onComplete();
        });
    }

    /**
     * Reads a content or file uri through the ContentResolver.
     */
    public Observable<byte[]> loadFile(Uri uri) {
        return Observable.create(emitter -> {
            InputStream inputStream = base.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            try {
                emitter.onNext(readAll(inputStream));
            } finally {
                inputStream.close();
            }
            emitter.onComplete();
        });
    }

    public Maybe<Pair<String, byte[]>> loadFileMaybe(String path) {
        return Maybe.create(emitter -> emitter.onSuccess(new Pair<>(path, readFile(path))));
    }

    private static void writeFile(String path, byte[] data) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        OutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(data);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream inputStream = new FileInputStream(new File(path));
        try {
            return readAll(inputStream);
        } finally {
            inputStream.close();
        }
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = inputStream.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
