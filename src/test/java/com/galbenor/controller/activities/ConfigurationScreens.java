package com.galbenor.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbenor.R;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.greendao.Config;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: reaches configuration screens as the user does. The model is stored in the
 * library, its row is tapped in ConfigurationActivity (which loads it into the ConfigurationManager
 * and opens StartConfigurationActivity), and further screens are opened by tapping list rows.
 */
public final class ConfigurationScreens {

    public static final Date CREATED = new Date(86_400_000L * 365);

    /** The library row "Shop" holding the model, opened from the library list. */
    public static Activity openStored(ConfigurationModel model) {
        Config config = new Config();
        config.setTitle("Shop");
        config.setDeviceType(model.getDeviceType().getPcId());
        config.setCreateDate(CREATED);
        config.setJson(new Gson().toJson(model));
        new DatabaseUtil(RuntimeEnvironment.getApplication()).getSession().getConfigDao().insert(config);

        Activity library = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        idle();
        return tapRow(library, "Shop");
    }

    /** Opens the stored model, then taps the drawer (or list) rows with these labels in turn. */
    public static <T extends Activity> T open(ConfigurationModel model, int... labels) {
        Activity screen = openStored(model);
        for (int label : labels) {
            screen = tapRow(screen, screen.getString(label));
        }
        @SuppressWarnings("unchecked") T t = (T) screen;
        return t;
    }

    /** Taps the RecyclerView row showing the label and starts the screen the tap asked for. */
    public static Activity tapRow(Activity from, String label) {
        View row = findRow(from.getWindow().getDecorView(), label);
        if (row == null) {
            throw new AssertionError("no row " + label);
        }
        row.performClick();
        return startNext(from);
    }

    /** Taps the view with this id and starts the screen the tap asked for. */
    public static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return startNext(from);
    }

    /** The ConfigurationManager the screens share, taken from the app's Dagger component. */
    public static ConfigurationManager manager(ToolbarActivity screen) {
        ToolbarActivity.InnerToolbarActivity holder = screen.new InnerToolbarActivity();
        screen.getSingleComponent().inject(holder);
        return holder.configurationManager;
    }

    /**
     * The components bring each switch change back to the main thread through a zero delay on the
     * computation scheduler; while this rule holds, that scheduler is the main thread, so idle()
     * runs the change before the test looks at the fields.
     */
    public static TestRule mainThreadTimers() {
        return new ExternalResource() {
            @Override
            protected void before() {
                RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
            }

            @Override
            protected void after() {
                RxJavaPlugins.setComputationSchedulerHandler(null);
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(c, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View findRow(View view, String label) {
        if (view.getParent() instanceof RecyclerView && contains(view, label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = findRow(group.getChildAt(i), label);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean contains(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
