package com.galbenor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenor.controller.activities.MainActivity;
import com.github.angads25.filepicker.model.FileListItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user would under Robolectric: starts it from its launcher activity, follows
 * the intents it sends, taps rows and buttons, fills its dialogs and walks its file picker from the
 * folder it opens in. Not a test; shared by the file and settings tests.
 */
public final class AppUser {

    private AppUser() {
    }

    /**
     * Logs in with the stored code (default 0000, shown on the screen) and returns the home screen.
     */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = open(launcher);
        login.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(login);
    }

    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the screen the given one asked for last.
     */
    public static Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return open(intent);
    }

    /**
     * Home screen entry (or settings entry) by its text, then the screen it opens.
     */
    public static Activity openEntry(Activity from, int text) {
        tap(from, from.getString(text));
        return next(from);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper (and lets the app's background threads work) until the condition holds.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The laid-out view tree of an activity, a dialog, or (a part of a screen) a view.
     */
    public static View root(Object screen) {
        View part = screen instanceof View ? (View) screen : null;
        View view = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : part != null ? part.getRootView() : ((Dialog) screen).getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return part != null ? part : view;
    }

    public static TextView findText(View view, String text) {
        for (TextView label : all(view, TextView.class)) {
            if (text.contentEquals(label.getText()) && label.isShown()) {
                return label;
            }
        }
        return null;
    }

    /**
     * Taps (or long-presses) the row or button showing the text on a screen, a dialog or a view.
     */
    public static void tap(Object screen, String text) {
        touch(screen, text, false);
    }

    public static void press(Object screen, String text) {
        touch(screen, text, true);
    }

    private static void touch(Object screen, String text, boolean longPress) {
        View view = findText(root(screen), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (longPress ? !view.isLongClickable() : !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        idle();
    }

    /**
     * Taps the row of a list view that shows the text.
     */
    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (TextView label : all(row, TextView.class)) {
                if (text.contentEquals(label.getText())) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    public static boolean shows(Object screen, String text) {
        return findText(root(screen), text) != null;
    }

    /**
     * The newest dialog still showing.
     */
    public static Dialog dialog() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog showing");
    }

    /**
     * Types into the first field of the open dialog and confirms it.
     */
    public static void enter(String text) {
        Dialog dialog = dialog();
        EditText field = all(root(dialog), EditText.class).get(0);
        field.setText(text);
        ok(dialog);
    }

    public static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * In the open file picker: ticks each file (FILE_SELECT) or folder (DIR_SELECT), walking to its
     * parent folder first, then presses the select button.
     */
    public static void pick(String... paths) {
        Dialog picker = dialog();
        ListView list = picker.findViewById(com.github.angads25.filepicker.R.id.fileList);
        TextView shown = picker.findViewById(com.github.angads25.filepicker.R.id.dir_path);
        for (String path : paths) {
            File target = new File(path);
            String folder = target.getParent();
            // up through ".." until the folder is below, then down folder by folder
            for (String at = shown.getText().toString(); !at.equals(folder); at = shown.getText().toString()) {
                File next = new File(at).getParentFile();
                if (folder.startsWith(at.endsWith("/") ? at : at + "/")) {
                    next = new File(folder);
                    while (!at.equals(next.getParent())) {
                        next = next.getParentFile();
                    }
                }
                int row = row(list, next);
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            }
            int row = row(list, target);
            View item = list.getAdapter().getView(row, null, list);
            if (target.isDirectory()) {
                item.findViewById(com.github.angads25.filepicker.R.id.file_mark).performClick();
            } else {
                list.performItemClick(item, row, row);
            }
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle();
    }

    private static int row(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.getAbsolutePath().equals(((FileListItem) list.getAdapter().getItem(i)).getLocation())) {
                return i;
            }
        }
        throw new AssertionError(file + " not listed in the picker");
    }

    /**
     * A file in a folder of Robolectric's external storage.
     */
    public static File file(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /**
     * The last snackbar text on the screen.
     */
    public static String snack(Activity activity) {
        idle();
        String last = null;
        for (TextView text : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.getId() == android.support.design.R.id.snackbar_text) {
                last = text.getText().toString();
            }
        }
        return last;
    }
}
