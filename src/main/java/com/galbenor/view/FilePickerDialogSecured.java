package com.galbenor.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.github.angads25.filepicker.R;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.utils.Utility;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;

/**
 * The library file picker, guarded where it fails:
 * - Without the storage permission the library only asks for it (and casts the context to an
 *   Activity) and never shows or closes, so a caller waiting on the cancel listener would wait
 *   forever. Here the permission is asked only from an Activity and the dialog is cancelled.
 * - The library lists a directory without checking that it can be listed, and throws when the
 *   listing is refused. Here an unlistable root falls back to error_dir, and an unlistable
 *   directory in the list is refused with the library's own message.
 */
public class FilePickerDialogSecured extends FilePickerDialog {

    private final Context context;

    public FilePickerDialogSecured(Context context, DialogProperties properties) {
        super(context, properties);
        this.context = context;
    }

    @Override
    public void show() {
        if (!Utility.checkStorageAccessPermissions(context)) {
            if (context instanceof Activity) {
                super.show();
            }
            // Ends the callers' streams through their cancel listeners.
            cancel();
            return;
        }
        DialogProperties properties = getProperties();
        if (!isListable(properties.root)) {
            properties.root = properties.error_dir;
        }
        if (!isListable(properties.offset)) {
            properties.offset = properties.root;
        }
        if (!isListable(properties.root)) {
            Toast.makeText(context, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object item = adapterView.getItemAtPosition(i);
        if (item instanceof FileListItem && ((FileListItem) item).isDirectory()
                && !isListable(new File(((FileListItem) item).getLocation()))) {
            Toast.makeText(context, R.string.error_dir_access, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onItemClick(adapterView, view, i, l);
    }

    private static boolean isListable(File dir) {
        return dir != null && dir.isDirectory() && dir.listFiles() != null;
    }
}
