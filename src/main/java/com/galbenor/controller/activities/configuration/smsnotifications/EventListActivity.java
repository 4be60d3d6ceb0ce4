package com.galbenor.controller.activities.configuration.smsnotifications;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.SmsEventsModel;
import com.galbenor.model.SmsEventsModel.SmsEvent;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the SMS events of the device type (SmsEventsModel); tapping one opens EventActivity with
 * the event's position in that list as ToolbarActivity.VALUE_EXTRA. The character counter row of
 * the shared layout belongs to SmsStatusList and is hidden here.
 */
public class EventListActivity extends ToolbarActivity {
    @Inject
    ConfigurationManager configurationManager;
    private ViewHolder viewHolder;
    private List<SmsEvent> smsEventList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        setTitle(R.string.events);
        viewHolder = new ViewHolder(this);

        // SmsEventsModel reads the device type and the event list without checks.
        if (configurationManager.getDeviceType() == null || configurationManager.getConfiguration() == null || configurationManager.getConfiguration().getEventListModel() == null) {
            finish();
            return;
        }
        viewHolder.linearLayout4.setVisibility(View.GONE);
        smsEventList = new SmsEventsModel(this, configurationManager.getConfiguration()).getSmsEvents();
        SimpleTextAdapter<SmsEvent> adapter = new SimpleTextAdapter<>(smsEventList, R.layout.library_item, SmsEvent::getName, R.id.title_lbl);
        adapter.getClickSubject().subscribe(this::OnClick);
        RecyclerViewUtils.recyclerDefaultView(viewHolder.recyclerView, adapter);
    }

    /**
     * pair.first is the position in smsEventList, which EventActivity rebuilds in the same order.
     */
    private void OnClick(Pair<Integer, SmsEvent> pair) {
        sendIntent(EventActivity.class, pair.first);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_list;
    }

    /**
     * Nothing is edited on this screen; the messages are edited below EventActivity.
     */
    @Override
    public void saveData() {
    }

    /**
     * Holds the views of activity_event_list; SmsStatusList uses the same layout and this holder.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.characters_count_label)
        TextView charactersCountLabel;
        @BindView(R.id.linearLayout4)
        LinearLayout linearLayout4;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
