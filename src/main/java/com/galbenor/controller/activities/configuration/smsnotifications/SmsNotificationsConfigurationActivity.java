/*
 * Shows the SMS notification settings as a list of four fixed links, each opening another screen
 * through onAction with its DrawerAction and target activity class. onCreate injects the
 * ConfigurationManager, binds the RecyclerView and then builds the adapter in init. Each row's
 * text comes from its link's string resource, and isEnable decides whether the row is enabled. The
 * phone model read in init is shared with isEnable, so the events link stays disabled while no
 * phone number is configured. onResume asks the adapter to redraw, which runs isEnable again when
 * the user comes back from a sub-screen.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.DrawerAction;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.notification.PhoneModel;

public class SmsNotificationsConfigurationActivity extends ToolbarActivity {

    @Inject
    ConfigurationManager configurationManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SimpleTextAdapter<SmsNotificationsLinks> inputOutputConfigurationModelSimpleTextAdapter;
    private PhoneModel phones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sms_notifications);
        // Injection and binding must run before init, which reads configurationManager and fills
        // recyclerView; swapping these steps would leave those fields null.
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing runs isEnable again, so the events row can change state on return; the null
        // check skips this when no adapter was built.
        if (inputOutputConfigurationModelSimpleTextAdapter != null)
            inputOutputConfigurationModelSimpleTextAdapter.notifyDataSetChanged();
    }

    private void init() {
        List<SmsNotificationsLinks> smsNotificationsConfigurationList = Arrays.asList(SmsNotificationsLinks.values());
        // Kept in a field so isEnable can read it each time a row is bound.
        phones = configurationManager.getConfiguration().getNotifications().getPhones();
        inputOutputConfigurationModelSimpleTextAdapter = new SimpleTextAdapter<>(smsNotificationsConfigurationList,
                R.layout.library_item, notificationsLinks -> getString(notificationsLinks.getTextResId()),
                R.id.title_lbl,
                this::isEnable);
        // Each click emits the row position and its link; OnClick uses only the link.
        inputOutputConfigurationModelSimpleTextAdapter.getClickSubject().subscribe(this::OnClick);
        RecyclerViewUtils.recyclerDefaultView(recyclerView, inputOutputConfigurationModelSimpleTextAdapter);
    }

    /**
     * Only EVENTS has a condition: with zero phone numbers it returns false, with one or more
     * true; every other link is always enabled.
     */
    private Boolean isEnable(SmsNotificationsLinks linkType) {
        switch (linkType) {
            case EVENTS:
                return phones.getPhoneNumbers().size() > 0;
        }
        return true;
    }

    private void OnClick(Pair<Integer, SmsNotificationsLinks> pair) {
        SmsNotificationsLinks smsNotificationsLinks = pair.second;
        onAction(smsNotificationsLinks.getDrawerAction(), smsNotificationsLinks.getActionObject());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.single_recycleview;
    }

    @Override
    public void saveData() {

    }

    /**
     * The constant order is the row order, since init lists values() as they are; each constant
     * pairs a title string with the action and target screen handed to onAction.
     */
    public enum SmsNotificationsLinks {
        PHONE_NUMBER(R.string.phone_numbers, DrawerAction.OPEN_ACTIVITY, PhoneActivity.class),
        EVENTS(R.string.events, DrawerAction.OPEN_ACTIVITY, EventListActivity.class),
        STATUS(R.string.status, DrawerAction.OPEN_ACTIVITY, SmsStatusList.class),
        SMS_FORWARD(R.string.sms_forwarding, DrawerAction.OPEN_ACTIVITY, SmsForwardActivity.class);

        private int textResId;
        private DrawerAction drawerAction;
        private Object actionObject;

        SmsNotificationsLinks(int textResId, DrawerAction drawerAction, Object actionObject) {
            this.textResId = textResId;
            this.drawerAction = drawerAction;
            this.actionObject = actionObject;
        }

        public int getTextResId() {
            return textResId;
        }

        public DrawerAction getDrawerAction() {
            return drawerAction;
        }

        public Object getActionObject() {
            return actionObject;
        }
    }
}
