package com.galbenor.controller.activities.configuration.smsnotifications;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.FragmentObjectPageAdapter;
import com.galbenor.controller.fragments.EventFragment;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.SmsEventsModel;
import com.galbenor.utils.EventsUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventVisibility;

/**
 * Tabs with the SMS messages of one SMS event (ToolbarActivity.VALUE_EXTRA is its position in
 * SmsEventsModel.getSmsEvents()): one EventFragment page for the first event id and one for the
 * second, or a single page when the row has one id. Each page gets "index" = its position (0
 * picks the first id, 1 the second) and "CUSTOM_INDEX" = the SMS event position. The pages edit
 * through SmsMessageActivity; when this screen comes back to the front, onUpdate rebuilds the page
 * views so they show the messages as they are now.
 */
public class EventActivity extends ToolbarActivity implements EventFragment.OnUpdate {

    @Inject
    ConfigurationManager configurationManager;

    ViewPager viewpager;

    SmartTabLayout tabs;

    private boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        if (configurationManager.getDeviceType() == null || configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getEventListModel() == null) {
            finish();
            return;
        }
        List<SmsEventsModel.SmsEvent> smsEvents = new SmsEventsModel(this, configurationManager.getConfiguration()).getSmsEvents();
        int smsEventIndex = getIntent().getIntExtra(VALUE_EXTRA, -1);
        if (smsEventIndex < 0 || smsEventIndex >= smsEvents.size()) {
            finish();
            return;
        }
        SmsEventsModel.SmsEvent smsEvent = smsEvents.get(smsEventIndex);
        setTitle(smsEvent.getName());

        // The page order is what EventFragment expects: first id at page 0, second at page 1.
        List<Integer> eventIds = Stream.of(Arrays.asList(smsEvent.getFirstTypeEventId(), smsEvent.getSecondTypeEventId()))
                .filter(id -> id != null)
                .toList();
        List<EventModel> allEvents = configurationManager.getConfiguration().getEventListModel().getAllEventsList();
        FragmentObjectPageAdapter<EventFragment, Integer> adapter = new FragmentObjectPageAdapter<>(getSupportFragmentManager(),
                eventIds, tabs,
                EventFragment::new,
                eventId -> EventsUtil.getTitle(this, configurationManager, allEvents.get(eventId), EventVisibility.NOTIFICATION),
                eventId -> smsEventIndex);
        viewpager.setAdapter(adapter);
        // The adapter must be set on the pager before the tab layout reads it here.
        tabs.setViewPager(viewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore) {
            onUpdate();
        }
        resumedBefore = true;
    }

    /**
     * Detaching and attaching a page rebuilds its view, and EventFragment.setup then reads the
     * event's messages again.
     */
    @Override
    public void onUpdate() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> pages = Stream.of(fragmentManager.getFragments()).filter(f -> f instanceof EventFragment).toList();
        if (pages.isEmpty()) return;
        FragmentTransaction detach = fragmentManager.beginTransaction();
        for (Fragment page : pages) detach.detach(page);
        detach.commitNow();
        FragmentTransaction attach = fragmentManager.beginTransaction();
        for (Fragment page : pages) attach.attach(page);
        attach.commitNow();
    }

    @Override
    public void saveData() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventFragment)
                ((EventFragment) fragment).saveData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tabes_activity;
    }
}
