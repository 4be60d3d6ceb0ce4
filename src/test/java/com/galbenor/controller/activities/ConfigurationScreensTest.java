package com.galbenor.controller.activities;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneLineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Configuration screens (ToolbarActivity subclasses) reached as the user
 * reaches them, with the configuration loaded in the ConfigurationManager: each binds the base
 * views and every view its ViewHolder names from its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationScreensTest {

    @Rule
    public final TestRule timers = ConfigurationScreens.mainThreadTimers();

    @Test
    public void libraryRowOpensStartScreenWithDrawerAndLabels() throws Exception {
        StartConfigurationActivity start = (StartConfigurationActivity)
                ConfigurationScreens.openStored(new ConfigurationModel(DeviceType.LX20B));

        assertFalse(start.isFinishing());
        assertBaseBound(start);
        assertEquals(4, assertHolderBound(start));
        // ConfigurationActivity asks for the drawer; its title is the configuration's name.
        assertTrue(start.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertEquals("Shop", text(start, R.id.drawer_title));
        // LabelSubLabel rows: the header from the layout, the second label from the configuration.
        View type = start.findViewById(R.id.device_typ);
        assertEquals(start.getString(R.string.label_device_type), text(type, R.id.header_text));
        assertEquals("LX20B", text(type, R.id.second_label));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(ConfigurationScreens.CREATED),
                text(start.findViewById(R.id.create_date), R.id.second_label));
        assertEquals(start.getString(R.string.none),
                text(start.findViewById(R.id.last_modification_date), R.id.second_label));
    }

    @Test
    public void phoneLineScreenFromDrawerBindsEveryView() throws Exception {
        PhoneLineActivity screen = ConfigurationScreens.open(new ConfigurationModel(DeviceType.EPX400), R.string.phone_line);

        assertFalse(screen.isFinishing());
        assertBaseBound(screen);
        assertEquals(10, assertHolderBound(screen));
        assertEquals("Shop", text(screen, R.id.drawer_title));
        assertFalse(screen.drawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    /** toolbar and drawerLayout are the base layout's views, and the toolbar is the action bar. */
    private static void assertBaseBound(ToolbarBaseActivity screen) {
        assertSame(screen.findViewById(R.id.toolbar), screen.toolbar);
        assertSame(screen.findViewById(R.id.drawer_layout), screen.drawerLayout);
        assertEquals(screen.getTitle().toString(), screen.toolbar.getTitle().toString());
    }

    /** Every view field of the screen's ViewHolder holds the content view with that id. */
    private static int assertHolderBound(Activity screen) throws Exception {
        Field holderField = screen.getClass().getDeclaredField("viewHolder");
        holderField.setAccessible(true);
        Object holder = holderField.get(screen);
        View content = screen.findViewById(R.id.toolbar_content);
        int bound = 0;
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                View view = (View) field.get(holder);
                assertNotNull(field.getName(), view);
                assertSame(field.getName(), content.findViewById(view.getId()), view);
                bound++;
            }
        }
        return bound;
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
