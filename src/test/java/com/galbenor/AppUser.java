package com.galbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenor.controller.activities.MainActivity;
import com.github.angads25.filepicker.model.FileListItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user would under Robolectric: starts it from its launcher activity, follows
 * the intents its screens send, taps rows and buttons, fills its dialogs, walks its file picker from
 * the folder it opens in and waits for what the app does on its own threads. Not a test; shared by
 * the UI tests (DeviceSession adds the stand-in device and the service, ConfigurationScreens the
 * configuration screens).
 */
public final class AppUser {

    /**
     * How long await() lets the app work before the test fails.
     */
    private static final long AWAIT_MILLIS = 20000;

    private AppUser() {
    }

    /**
     * Runs the main-thread tasks that are due.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and lets the app's background threads work) until the condition holds.
     */
    public static void await(String what, BooleanSupplier condition) {
        await(what, condition, () -> {
        });
    }

    /**
     * As await(what, condition), with eachRound run before the looper in every round (at most 20 s,
     * 5 ms apart).
     */
    public static void await(String what, BooleanSupplier condition, Runnable eachRound) {
        long end = System.currentTimeMillis() + AWAIT_MILLIS;
        while (true) {
            eachRound.run();
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The intent Android starts the app with: the manifest's launcher activity.
     */
    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * The activity the intent names, built with it and brought to the front as Android does.
     */
    public static ActivityController<? extends Activity> build(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static Activity open(Intent intent) {
        return build(intent).get();
    }

    /**
     * The launcher activity (LoginActivity).
     */
    public static Activity launch() {
        return open(launcherIntent());
    }

    /**
     * Logs in with the stored code (default 0000, shown on the screen); the login screen closes
     * and the home screen opens.
     */
    public static MainActivity logIn() {
        Activity login = launch();
        tap(login, R.string.label_log_in);
        assertTrue(login.isFinishing());
        return follow(login, MainActivity.class);
    }

    /**
     * Logs in with the storage and phone permissions granted and returns the home screen.
     */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        return logIn();
    }

    /**
     * The intent of the screen that from asked for last.
     */
    public static Intent nextStartedIntent(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return intent;
    }

    /**
     * Starts the screen the given one asked for last.
     */
    public static Activity next(Activity from) {
        return open(nextStartedIntent(from));
    }

    /**
     * Starts the screen that from asked for last, checking that it is expected.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = nextStartedIntent(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(open(intent));
    }

    /**
     * Home screen entry (or settings entry, drawer or list row) by its text, then the screen it opens.
     */
    public static Activity openEntry(Activity from, int text) {
        return openEntry(from, from.getString(text));
    }

    public static Activity openEntry(Activity from, String text) {
        tap(from, text);
        return next(from);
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

    /**
     * The TextView showing exactly this text, or null.
     */
    public static TextView findText(View view, String text) {
        for (TextView label : all(view, TextView.class)) {
            if (text.contentEquals(label.getText()) && label.isShown()) {
                return label;
            }
        }
        return null;
    }

    public static boolean shows(Object screen, String text) {
        return findText(root(screen), text) != null;
    }

    /**
     * Taps the row or button showing the text on a screen, a dialog or a view: the nearest view
     * with a click listener, a RecyclerView row, or the ListView item.
     */
    public static void tap(Object screen, String text) {
        View view = shown(screen, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            ViewParent parent = view.getParent();
            if (parent instanceof AbsListView) {
                AbsListView list = (AbsListView) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = up(view, text);
        }
        view.performClick();
        idle();
    }

    public static void tap(Activity screen, int text) {
        tap(screen, screen.getString(text));
    }

    /**
     * Long-presses the row showing the text.
     */
    public static void press(Object screen, String text) {
        View view = shown(screen, text);
        while (!view.isLongClickable()) {
            view = up(view, text);
        }
        view.performLongClick();
        idle();
    }

    private static View shown(Object screen, String text) {
        View view = findText(root(screen), text);
        assertNotNull("\"" + text + "\" is not shown", view);
        return view;
    }

    private static View up(View view, String text) {
        if (!(view.getParent() instanceof View)) {
            throw new AssertionError("nothing to tap at \"" + text + "\"");
        }
        return (View) view.getParent();
    }

    /**
     * Taps the row of a list view that shows the text, laid out or not.
     */
    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (all(row, TextView.class).stream().anyMatch(label -> text.contentEquals(label.getText()))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /**
     * The newest dialog still showing, or null.
     */
    public static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The newest dialog still showing that shows this text, or null.
     */
    public static Dialog showingDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shows(shown.get(i), text)) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The newest dialog still showing.
     */
    public static Dialog dialog() {
        idle();
        Dialog dialog = showingDialog();
        assertNotNull("no dialog showing", dialog);
        return dialog;
    }

    /**
     * Types into the first field of the open dialog and confirms it.
     */
    public static void enter(String text) {
        enter(dialog(), text);
    }

    public static void enter(Dialog dialog, String text) {
        all(root(dialog), EditText.class).get(0).setText(text);
        ok(dialog);
    }

    public static void ok(Dialog dialog) {
        pressButton(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Presses the alert dialog's button (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL).
     */
    public static void pressButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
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
     * The first view of the type in the tree (the view itself first), or null.
     */
    public static <T extends View> T first(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * In the open file picker: ticks each file (FILE_SELECT) or folder (DIR_SELECT), walking to its
     * parent folder first, then presses the select button.
     */
    public static void pick(String... paths) {
        pick(dialog(), paths);
    }

    public static void pick(Dialog picker, String... paths) {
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
     * The last snackbar text on the screen, or null.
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
