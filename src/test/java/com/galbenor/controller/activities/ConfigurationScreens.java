package com.galbenor.controller.activities;

import android.app.Activity;
import android.content.Intent;

import com.galbenor.AppUser;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.greendao.Config;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * Test helper: reaches configuration screens as the user does. The model is stored in the
 * library, its row is tapped in ConfigurationActivity (which loads it into the ConfigurationManager
 * and opens StartConfigurationActivity), and further screens are opened by tapping list rows
 * (with AppUser, which drives the screens).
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

        Activity library = AppUser.open(new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class));
        return AppUser.openEntry(library, "Shop");
    }

    /** Opens the stored model, then taps the drawer (or list) rows with these labels in turn. */
    public static <T extends Activity> T open(ConfigurationModel model, int... labels) {
        Activity screen = openStored(model);
        for (int label : labels) {
            screen = AppUser.openEntry(screen, label);
        }
        @SuppressWarnings("unchecked") T t = (T) screen;
        return t;
    }

    /** Taps the view with this id and starts the screen the tap asked for. */
    public static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return AppUser.next(from);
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
}
