/*
 * The SECTIONS table holds, for each section, a tap path, a view id, a new value and a model
 * getter. everySectionShowsAndSavesTheConfiguration walks the rows in order on one configuration.
 * For each row it replays the path with tap, compares the view (through read) with the getter's
 * value, changes it with write, then leaves with Back and compares again. The loose assertSame
 * lets the model's numbers, lists and strings match what widgets show. The other tests use the
 * same createAndOpen, open, tap and leave steps for single behaviours. createAndOpen and tap are
 * package-visible because ConfigurationSaveTest reuses them.
 */
package com.galbenor.controller.activities;

import static com.galbenor.AppUser.all;
import static com.galbenor.AppUser.dialog;
import static com.galbenor.AppUser.findText;
import static com.galbenor.AppUser.first;
import static com.galbenor.AppUser.follow;
import static com.galbenor.AppUser.idle;
import static com.galbenor.AppUser.logIn;
import static com.galbenor.AppUser.next;
import static com.galbenor.AppUser.ok;
import static com.galbenor.AppUser.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.annimon.stream.Stream;
import com.galbenor.AppUser;
import com.galbenor.R;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsAuthorizationActivity.SmsType;
import com.galbenor.model.InputOutputEventsModel;
import com.galbenor.utils.component.ThreeStateButton;
import com.galbenor.utils.component.TimeInputComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;

/**
 * A new configuration made in the library opens with its drawer, and every section is
 * reached through the drawer and the screens' own rows and buttons. Each row of SECTIONS names the
 * way there (drawer entry and clicks: string ids are texts to tap, view ids are views to tap,
 * "=a|b" fills the open dialog and confirms it), then the view whose value is checked against the
 * model and edited, the new value and the model value. Leaving the screen with Back must put the
 * new value into the ConfigurationManager's model. Rows run in order on one configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSectionsTest {

    /**
     * Switch changes reach the main thread through the computation scheduler. This rule makes that
     * scheduler the main thread, so each idle() runs them before a field is read.
     */
    @Rule
    public final TestRule timers = ConfigurationScreens.mainThreadTimers();

    /**
     * Used both as a SECTIONS value and in the interval test, which adds a phone number before
     * opening the events list.
     */
    private static final String PHONE = "600100200";
    /** SmsExpirationActivity's validity table: the spinner position of each stored value. */
    private static final List<String> VALIDITY = Arrays.asList("0", "1", "2", "5", "11", "23", "71", "143", "167", "173", "255");

    /** A value not in the table (the default "") shows as the last entry, "Maximum". */
    private static int validity(String stored) {
        // Worked examples: "5" is at index 3, so position 3. "" is not in the table, so 11 - 1 =
        // 10, the last position.
        return VALIDITY.contains(stored) ? VALIDITY.indexOf(stored) : VALIDITY.size() - 1;
    }

    /** Stands for the first row of the SMS event list, whose text the device type decides. */
    private static final String FIRST_EVENT = "#first";

    /**
     * Only gathers its arguments into an array, so a path reads as a list of steps inside a
     * SECTIONS row.
     */
    private static Object[] p(Object... steps) {
        return steps;
    }

    /**
     * Slot 0 is the path, slot 1 the view id (0 means the screen is a list and the value is
     * checked as listed text), slot 2 the value to write and slot 3 the getter that reads the same
     * value from the model.
     */
    private static Object[] row(Object[] path, int viewId, Object value, Function<ConfigurationModel, Object> model) {
        return new Object[]{path, viewId, value, model};
    }

    /**
     * Rows run top to bottom on one shared model, so each row starts from what earlier rows left.
     * Spinner rows carry positions, not stored values: the SMS expiration row selects position 3,
     * which passes only if validity() maps the saved value back to 3, i.e. "5". The Ethernet
     * advanced row maps the boolean isSelected to 1 or 0. The getters of rows with view id 0
     * return collections, which assertSame checks for membership.
     */
    private static final Object[][] SECTIONS = {
            row(p(R.string.input_output, R.string.inputs, "Input 1"), R.id.sensitivity, "800",
                    m -> m.getInputOutputs().getInputs().getInputs().get(0).getSensitivity()),
            row(p(R.string.input_output, R.string.partitions), R.id.time_for_exit, "30",
                    m -> m.getInputOutputs().getPartitions().getPartitions().get(0).getTimeToExit()),
            row(p(R.string.input_output, R.string.outputs), R.id.output_no_server, true,
                    m -> m.getInputOutputs().getOutputs().getOutputs().get(0).getNoServer()),
            row(p(R.string.input_output, R.string.advanced_output_control), R.id.time, "7",
                    m -> m.getInputOutputs().getOutputs().getDelayBetweenSignals()),
            row(p(R.string.monitoring), R.id.report_power_loss_after, "120", m -> m.getMonitoring().getPowerLoss()),
            row(p(R.string.Locks, R.string.sms_authorization), R.id.channel, SmsType.ALLOW_CHOSEN.getPosition(),
                    m -> SmsType.valueOf(m.getRestrictions().getSmsAuthorized().getWhoAllow()).getPosition()),
            row(p(R.string.Locks, R.string.gsm_authorization), R.id.channel, SmsType.DENY_ALL.getPosition(),
                    m -> SmsType.valueOf(m.getRestrictions().getGsmAuthorized().getWhoAllow()).getPosition()),
            row(p(R.string.Locks, R.string.sms_expiration), R.id.command_answers, 3,
                    m -> validity(m.getRestrictions().getSmsValidityPeriod().getCommandAnswers())),
            row(p(R.string.Locks, R.string.sms_restrictions), R.id.turn_on_sms_limits, true,
                    m -> m.getRestrictions().getSmsLimits().getTurnOnSMSLimits()),
            row(p(R.string.access), R.id.service_code, "135790", m -> m.getAccess().getServiceCodeAndPIN().getServiceCode()),
            row(p(R.string.access, R.id.communication, R.id.ethernet), R.id.server_ip_address, "10.0.0.5",
                    m -> m.getAccess().getEthPrimaryServerParameters().getServerAdress()),
            row(p(R.string.access, R.id.communication, R.id.ethernet, R.id.move_to_adv), R.id.channel, 0,
                    m -> m.getAccess().getEthNetworkParametersModel().isSelected() ? 1 : 0),
            row(p(R.string.access, R.id.communication, R.id.gprs), R.id.server_ip_address, "gprs.example.com",
                    m -> m.getAccess().getPrimaryServerParameters().getServerAdress()),
            row(p(R.string.access, R.id.communication, R.id.gprs, R.id.move_to_adv, "Default"), R.id.apn, "internet",
                    m -> m.getAccess().getAPNParameters().getAccessPoints().get(0).getAPN()),
            row(p(R.string.access, R.id.communication, R.id.sms), R.id.server_phone, "48500600700",
                    m -> m.getAccess().getParameters().getServerPhone()),
            row(p(R.string.access, R.id.communication), R.id.channel, 0,
                    m -> m.getAccess().getParameters().getDeviceMode().getIndex()),
            row(p(R.string.sms_notifications, R.string.phone_numbers, R.id.floatingActionButton, "=" + PHONE), 0, PHONE,
                    m -> m.getNotifications().getPhones().getPhoneNumbers().values()),
            row(p(R.string.sms_notifications, R.string.events, FIRST_EVENT, R.id.floatingActionButton), R.id.phone_messeage_editText, "Alarm at home",
                    m -> m.getNotifications().getMessages().getMessages()),
            row(p(R.string.sms_notifications, R.string.status, "Input 1", "=Door open|Door closed"), 0, "Door open",
                    m -> m.getNotifications().getMessages().getMessages()),
            row(p(R.string.sms_notifications, R.string.sms_forwarding, R.id.floatingActionButton, "=600111222|600333444"), 0, "600111222",
                    m -> Stream.of(m.getNotifications().getSMSForward().getPhoneNumbers()).map(f -> f.getSender()).toList()),
            row(p(R.string.link_control), R.id.turn_watchdog_on, true,
                    m -> m.getLinkControlModel().getLinkModels().get(0).isTurnWatchdogOn()),
            row(p(R.string.rs232), R.id.turn_on, true, m -> m.getRs232Model().getIsRsOn()),
            row(p(R.string.rs232, R.id.serial_port_settings), R.id.parity, 1, m -> (int) m.getRs232Model().getUartParity()),
            row(p(R.string.rs232, R.id.buffer_flushing), R.id.send_timeout, "15", m -> m.getRs232Model().getSendTimeout()),
            row(p(R.string.rs232, R.id.advanced_port_settings), R.id.rx_disable, true, m -> m.getRs232Model().getRxDisable()),
            row(p(R.string.phone_line), R.id.use_external_phone_line, true, m -> m.getPhoneLineModel().isUseExternalPhoneLine()),
            row(p(R.string.phone_line, R.id.phone_settings), R.id.dtmf_phone_number, "221234567",
                    m -> m.getPhoneLineModel().getPhoneLines().get(0).getPhoneNumberDTMF()),
    };

    /**
     * From the launcher: log in, open the library, add an empty configuration of the device type
     * under the offered name (the type's name) and let the library open it.
     */
    static StartConfigurationActivity createAndOpen(ConfigurationActivity[] library, String deviceType) throws Exception {
        // Starts from the launcher with a logged-in user, as the real flow does.
        MainActivity main = logIn();
        AppUser.tap(main, R.string.configuration);
        // follow fails unless tapping Configuration actually started the library list.
        ConfigurationActivity list = follow(main, ConfigurationActivity.class);
        list.findViewById(R.id.floatingActionButton).performClick();
        // The add button opens a dialog; idle() lets it show before dialog() fetches it.
        idle();
        // Chooses an empty configuration, then the device type by its displayed name; confirming
        // creates and names it.
        AppUser.tap(dialog(), list.getString(R.string.empty));
        AppUser.tap(dialog(), deviceType);
        ok(dialog());
        // Handed back before following, so callers can reach the library's ConfigurationManager
        // and DAO session.
        library[0] = list;
        return follow(list, StartConfigurationActivity.class);
    }

    @Test
    public void everySectionShowsAndSavesTheConfiguration() throws Exception {
        ConfigurationActivity[] library = new ConfigurationActivity[1];
        StartConfigurationActivity start = createAndOpen(library, "EPX400");
        assertTrue(start.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // Taken once; the later getter checks rely on the manager keeping this same model instance
        // while the screens edit it.
        ConfigurationModel model = library[0].configurationManager.getConfiguration();
        assertEquals("EPX400", library[0].configurationManager.getConfigurationName());

        for (Object[] section : SECTIONS) {
            Object[] path = (Object[]) section[0];
            int viewId = (Integer) section[1];
            @SuppressWarnings("unchecked")
            Function<ConfigurationModel, Object> value = (Function<ConfigurationModel, Object>) section[3];
            // Each row starts from the drawer again, because the previous row's screen was closed
            // with Back.
            start.drawerLayout.openDrawer(Gravity.LEFT);
            Activity screen = start;
            for (Object step : path) {
                // A step that starts an activity moves the walk to that new screen; one that only
                // opens a dialog keeps the current one.
                screen = tap(screen, step);
            }
            String where = screen.getClass().getSimpleName();
            if (viewId == 0) {
                // List screens have no single field to read, so the row passes if the new entry's
                // text is shown anywhere on the screen.
                assertNotNull(where + " does not list the new entry", findText(root(screen), (String) section[2]));
            } else {
                View view = screen.findViewById(viewId);
                assertTrue(where + " field disabled", view.isEnabled());
                // The screen must first show the model's current value before it is overwritten.
                assertSame(where + " shows", value.apply(model), read(view));
                write(view, section[2]);
            }
            // Back is where each screen writes its fields into the model; idle() runs the posted
            // work so the next asserts see it.
            screen.onBackPressed();
            idle();
            assertTrue(where + " did not close", screen.isFinishing());
            assertSame(where + " saved", value.apply(model), section[2]);
        }
    }

    /**
     * The SMS test message's interval (TimeInputComponent) is days , hours : minutes: an hour of
     * 23 is kept, text that is no time is put back on leaving the field, and the interval is saved
     * in milliseconds.
     */
    @Test
    public void smsTestMessageIntervalKeepsDaysHoursAndMinutes() throws Exception {
        ConfigurationActivity[] library = new ConfigurationActivity[1];
        StartConfigurationActivity start = createAndOpen(library, "EPX400");
        // A phone number is added and saved first; the events screen is opened only after that.
        Activity screen = open(start, R.string.sms_notifications, R.string.phone_numbers);
        tap(tap(screen, R.id.floatingActionButton), "=" + PHONE).onBackPressed();
        screen = tap(open(start, R.string.sms_notifications, R.string.events), start.getString(R.string.test_msg));
        screen = tap(screen, R.id.floatingActionButton);

        TimeInputComponent time = screen.findViewById(R.id.time);
        EditText field = time.getEditText();
        // A new configuration starts with a zero interval shown as days , hours : minutes.
        assertEquals("00 , 00 : 00", field.getText().toString());
        // The switch turns the interval on; its change arrives through the scheduler, hence
        // idle().
        time.getSwitchButton().performClick();
        idle();
        // Each text is entered between focus in and focus out, because the component checks the
        // field when focus leaves. "02 , 23 : 59" is kept, and "abc" is put back to that last good
        // value.
        for (String typed : new String[]{"02 , 23 : 59", "abc"}) {
            field.requestFocus();
            field.setText(typed);
            field.clearFocus();
            assertEquals("02 , 23 : 59", field.getText().toString());
        }
        screen.onBackPressed();
        idle();
        // Worked value: 2 days and 23 hours is 71 hours, which is 4260 minutes; plus 59 gives 4319
        // minutes, times 60000 gives 259140000 ms.
        assertEquals(((2 * 24 + 23) * 60 + 59) * 60_000L,
                library[0].configurationManager.getConfiguration().getEventListModel().getUsersmsTestTimeout());
    }

    /** The drawer leaves out RS-232 for a device type without it. */
    @Test
    public void drawerShowsOnlyTheDeviceTypesSections() throws Exception {
        // LX2NB has a phone line section but no RS-232 entry in its drawer.
        StartConfigurationActivity start = createAndOpen(new ConfigurationActivity[1], "LX2NB");
        View drawer = start.findViewById(R.id.main_drawer_menu);
        assertNotNull(findText(drawer, start.getString(R.string.phone_line)));
        assertNull(findText(drawer, start.getString(R.string.rs232)));
    }

    /**
     * Monitoring and Advanced output control list every event of the device type's
     * list in a new configuration. On the last one, a reporting flag and an output state of the
     * first event are kept through Save and exit and reopening from the library; the filter
     * narrows the list and "All" restores it; Reset puts the output back to no action.
     */
    @Test
    public void eventListsShowTheTypesEventsAndKeepTheirEdits() throws Exception {
        ConfigurationActivity[] library = new ConfigurationActivity[1];
        StartConfigurationActivity start = null;
        int events = 0;
        // Creates three configurations, one per type, and checks both event lists against that
        // type's event filter. The loop leaves start and events on the last, EPX400.
        for (DeviceType type : new DeviceType[]{DeviceType.LX2NB, DeviceType.LX20B, DeviceType.EPX400}) {
            start = createAndOpen(library, type.getDeviceName());
            events = InputOutputEventsModel.getEventFilter(type).size();
            assertEquals(events, rows(open(start, R.string.monitoring)).getAdapter().getItemCount());
            assertEquals(events, rows(open(start, R.string.input_output, R.string.advanced_output_control)).getAdapter().getItemCount());
        }
        // In the first event row, button_2 is the reporting flag and button_1 the output's
        // three-state button. One click moves the output from DO_NOTHING to the next state.
        rows(open(start, R.string.monitoring)).getChildAt(0).findViewById(R.id.button_2).performClick();
        rows(open(start, R.string.input_output, R.string.advanced_output_control)).getChildAt(0).findViewById(R.id.button_1).performClick();
        start.drawerLayout.openDrawer(Gravity.LEFT);
        AppUser.tap(start, R.string.save_and_exit);
        idle();
        // The positive button is Save, which writes the edits to the stored row before the library
        // reopens.
        AppUser.pressButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        ConfigurationActivity list = follow(start, ConfigurationActivity.class);
        // Each configuration was named after its type, so "EPX400" picks the last one created.
        AppUser.tap(list, "EPX400");
        start = follow(list, StartConfigurationActivity.class);

        Activity monitoring = open(start, R.string.monitoring);
        // The flag survived the save to the database and the reload.
        assertTrue(((CompoundButton) rows(monitoring).getChildAt(0).findViewById(R.id.button_2)).isChecked());
        shadowOf(monitoring).clickMenuItem(R.id.filter);
        AppUser.tap(dialog(), start.getString(R.string.inputs));
        int inputs = rows(monitoring).getAdapter().getItemCount();
        // The Inputs filter must show some rows but fewer than the full list; "All" then brings
        // back every event.
        assertTrue(inputs > 0 && inputs < events);
        shadowOf(monitoring).clickMenuItem(R.id.filter);
        AppUser.tap(dialog(), start.getString(R.string.all));
        assertEquals(events, rows(monitoring).getAdapter().getItemCount());

        Activity output = open(start, R.string.input_output, R.string.advanced_output_control);
        ThreeStateButton first = rows(output).getChildAt(0).findViewById(R.id.button_1);
        // The single click from before the save is still there after reopening.
        assertEquals(ThreeStateButton.States.DO_NOTHING.next(), first.getState());
        // The reset menu entry puts the first output back to DO_NOTHING.
        shadowOf(output).clickMenuItem(R.id.reset_input_1);
        idle();
        assertEquals(ThreeStateButton.States.DO_NOTHING, first.getState());
    }

    /** A backup SMS phone stays stored when the backup SIM is turned off and the SMS screen saved. */
    @Test
    public void smsScreenKeepsTheBackupPhoneWhileTheBackupSimIsOff() throws Exception {
        ConfigurationActivity[] library = new ConfigurationActivity[1];
        StartConfigurationActivity start = createAndOpen(library, "LX20B");
        Activity access = open(start, R.string.access);
        // The backup SIM has to be on for the SMS screen's backup phone to be filled.
        write(access.findViewById(R.id.use_backup_simcard), true);
        leave(access);
        Activity sms = open(start, R.string.access, R.id.communication, R.id.sms);
        write(sms.findViewById(R.id.server_phone_backup), "48500600800");
        leave(sms);
        access = open(start, R.string.access);
        // Turning the backup SIM off and then saving the SMS screen again must not clear the
        // stored backup phone.
        write(access.findViewById(R.id.use_backup_simcard), false);
        leave(access);
        leave(open(start, R.string.access, R.id.communication, R.id.sms));
        assertEquals("48500600800", library[0].configurationManager.getConfiguration().getAccess().getParameters().getServerPhoneBack());
    }

    /** Two inputs given equal status texts keep their own: a new text for one leaves the other's. */
    @Test
    public void equalStatusTextsOfTwoInputsStayApart() throws Exception {
        ConfigurationActivity[] library = new ConfigurationActivity[1];
        StartConfigurationActivity start = createAndOpen(library, "EPX400");
        Activity status = open(start, R.string.sms_notifications, R.string.status);
        // Both inputs first get the same texts, then Input 2 is changed. Its new text must not
        // overwrite the entry that Input 1's event points to.
        for (String step : new String[]{"Input 1", "=Door open|Door closed", "Input 2", "=Door open|Door closed",
                "Input 2", "=Window open|Window closed"}) {
            tap(status, step);
        }
        ConfigurationModel model = library[0].configurationManager.getConfiguration();
        EventModel firstInputOpen = model.getEventListModel().getAllEventsList().get(0);
        // getStatusMsgIndex indexes the shared messages list, so this reads the text this event
        // uses.
        assertEquals("Door open", model.getNotifications().getMessages().getMessages().get(firstInputOpen.getStatusMsgIndex()));
    }

    /** SMS forwarding holds five entries: opened with five, its add button is off. */
    @Test
    public void smsForwardingOpensWithFiveEntriesAndNoAddButton() throws Exception {
        StartConfigurationActivity start = createAndOpen(new ConfigurationActivity[1], "EPX400");
        Activity forwarding = open(start, R.string.sms_notifications, R.string.sms_forwarding);
        // Adds five sender and receiver pairs, from 600111220|600333440 to 600111224|600333444.
        for (int i = 0; i < 5; i++) {
            tap(tap(forwarding, R.id.floatingActionButton), "=60011122" + i + "|60033344" + i);
        }
        leave(forwarding);
        forwarding = open(start, R.string.sms_notifications, R.string.sms_forwarding);
        // Reopened with five stored entries, the add button is disabled.
        assertFalse(forwarding.findViewById(R.id.floatingActionButton).isEnabled());
    }

    /** The drawer entry (and the rows after it) from the configuration's start screen. */
    private static Activity open(StartConfigurationActivity start, int... path) {
        // Navigation always begins from an open drawer on the start screen. idle() at the end lets
        // the last screen finish setting up before the caller reads it.
        start.drawerLayout.openDrawer(Gravity.LEFT);
        Activity screen = start;
        for (int step : path) {
            screen = tap(screen, step);
        }
        idle();
        return screen;
    }

    /** Back, which puts the screen's values into the model. */
    private static void leave(Activity screen) {
        // The model is updated only after idle() runs the work that Back posts.
        screen.onBackPressed();
        idle();
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** One user step on the screen; returns the screen it opened, or the same one. */
    static Activity tap(Activity screen, Object step) {
        if (FIRST_EVENT.equals(step)) {
            ViewGroup list = screen.findViewById(R.id.recyclerView);
            list.getChildAt(0).performClick();
            idle();
        } else if (step instanceof String && ((String) step).startsWith("=")) {
            Dialog dialog = dialog();
            String[] texts = ((String) step).substring(1).split("\\|");
            List<EditText> fields = all(root(dialog), EditText.class);
            for (int i = 0; i < texts.length; i++) {
                fields.get(i).setText(texts[i]);
            }
            ok(dialog);
        } else if (step instanceof String) {
            AppUser.tap(screen, (String) step);
        } else if ("id".equals(screen.getResources().getResourceTypeName((Integer) step))) {
            View view = screen.findViewById((Integer) step);
            assertTrue(view.isEnabled());
            view.performClick();
            idle();
        } else {
            AppUser.tap(screen, (Integer) step);
        }
        // peek leaves the started intent queued, so next(screen) can still consume it and start
        // that screen.
        return shadowOf(screen).peekNextStartedActivity() == null ? screen : next(screen);
    }

    /** A spinner shows its position, a switch its state, a text field its text. */
    private static Object read(View view) {
        // Checked in this order, so a view holding both a spinner and a switch is read as the
        // spinner.
        AdapterView<?> spinner = first(view, AdapterView.class);
        if (spinner != null) {
            return spinner.getSelectedItemPosition();
        }
        CompoundButton button = first(view, CompoundButton.class);
        if (button != null) {
            return button.isChecked();
        }
        return first(view, EditText.class).getText().toString();
    }

    private static void write(View view, Object value) {
        AdapterView<?> spinner = first(view, AdapterView.class);
        CompoundButton button = first(view, CompoundButton.class);
        // Same order as read, so a value is written to the widget it was read from. The value's
        // type must match: an Integer for a spinner, a Boolean for a switch, a String for a text
        // field.
        if (spinner != null) {
            spinner.setSelection((Integer) value);
        } else if (button != null) {
            button.setChecked((Boolean) value);
        } else {
            first(view, EditText.class).setText((String) value);
        }
        idle();
    }

    /** Numbers compare by value ("30.0" is 30), a list must hold the value. */
    private static void assertSame(String message, Object model, Object shown) {
        // Examples: a model value of 30.0 matches the shown text "30" within 1e-9. A Short 1 and
        // an Integer 1 match as longs. Booleans and strings compare as text.
        if (model instanceof Collection) {
            assertTrue(message + ": " + shown + " not in " + model, ((Collection<?>) model).contains(shown));
        } else if (model instanceof Number && shown instanceof String) {
            assertEquals(message, ((Number) model).doubleValue(), Double.parseDouble((String) shown), 1e-9);
        } else if (model instanceof Number && shown instanceof Number) {
            assertEquals(message, ((Number) model).longValue(), ((Number) shown).longValue());
        } else {
            assertEquals(message, String.valueOf(model), String.valueOf(shown));
        }
    }
}
