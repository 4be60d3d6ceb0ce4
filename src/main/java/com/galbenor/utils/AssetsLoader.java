package com.galbenor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetsLoader {

    private final Context base;

    public AssetsLoader(Context base) {
        this.base = base;
    }

    public Observable<String> loadAsset(final String asset){
        return Observable.create(subscriber -> {
            StringBuilder buf;
            BufferedReader in = null;
            try {
                buf = new StringBuilder();
                in = new BufferedReader(new InputStreamReader(base.getAssets().open(asset)));
                String str;
                // readLine drops line endings, so each line gets "\n" added: "a\r\nb" becomes
                // "a\nb\n", and non-empty text always ends with a newline.
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                    buf.append("\n");
                }
                subscriber.onNext(buf.toString());
            } catch (IOException e) {
                // The IOException is wrapped in a plain Throwable that holds only its text, so
                // subscribers cannot check the original exception type.
                subscriber.onError(new Throwable(e.toString()));
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        subscriber.onError(new Throwable(e.toString()));
                    }
                }
            }
            subscriber.onComplete();
        });
    }

    public Observable<Uri> saveAssetLocally(String sourcePath, String targetName) {
        return Observable.create(subscriber -> {
            AssetManager assetManager = base.getAssets();

            InputStream in = null;
            OutputStream out = null;
            // targetName names both the asset inside sourcePath and the file written. With
            // sourcePath "fw" and targetName "a.bin", fw/a.bin is copied to a.bin in the external
            // cache, replacing any earlier copy.
            File outFile = new File(base.getExternalCacheDir(), targetName);
            try {
                in = assetManager.open(sourcePath + "/" + targetName);
                out = new FileOutputStream(outFile);
                copyFile(in, out);
                out.flush();
                subscriber.onNext(Uri.parse("file://" + base.getExternalCacheDir() + "/" + targetName));
                subscriber.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {

                // Runs on success and on failure, so both streams are closed after either
                // onComplete or onError.
                closeStreams(in, out);

            }
        });
    }

    private void closeStreams(InputStream in, OutputStream out) {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the count actually read, so a short last
        // chunk adds no extra bytes; read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
