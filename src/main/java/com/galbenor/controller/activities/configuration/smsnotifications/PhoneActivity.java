package com.galbenor.controller.activities.configuration.smsnotifications;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.NumberMapAdapter;
import com.galbenor.controller.adapters.SelectableItem;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.RecyclerViewUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventListModel;
import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.notification.PhoneModel;

/**
 * Edits the SMS notification phone numbers (PhoneModel, up to five slots keyed 0 to 4). The add
 * button stores a number in the lowest free slot, a tap edits a number in its slot, and a long tap
 * selects rows for the delete actions. Event SMS entries point at a slot, so deleting a number
 * also drops the event SMS entries of its slot; a later number in that slot starts with none.
 */
public class PhoneActivity extends ToolbarActivity {

    /**
     * PhoneModel.add drops a number once all five slots are taken, so the add button is disabled
     * at this count.
     */
    private int maxSize = 5;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    ConfigurationManager configurationManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    private NumberMapAdapter adapter;
    private PhoneModel phones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.phone_numbers);
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        ConfigurationModel configuration = configurationManager.getConfiguration();
        if (configuration == null || configuration.getNotifications() == null) {
            finish();
            return;
        }
        phones = configuration.getNotifications().getPhones();
        adapter = new NumberMapAdapter(this, phones.getPhoneNumbers().entrySet());
        RecyclerViewUtils.recyclerDefaultView(recyclerView, adapter, false);
        RxView.clicks(floatingActionButton).subscribe(this::floatButtonClikc);
        adapter.getClickSubject().subscribe(this::onItemClick, this::OnError);
        adapter.getLongClickSubject().subscribe(this::onLongItemClik, this::OnError);
        refreshDataSet();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_delete_all_list_view, menu);
        // Both delete actions show only while at least one row is selected.
        boolean isVisible = adapter != null && adapter.getCurrentItems().filter(SelectableItem::isSelected).count() > 0;
        menu.findItem(R.id.delete_menu_item).setVisible(isVisible);
        menu.findItem(R.id.delete_all).setVisible(isVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_menu_item:
                onDelete(adapter.getCurrentItems().filter(SelectableItem::isSelected).map(i -> i.getObjectItems().getKey()).toList());
                return true;
            case R.id.delete_all:
                onDelete(new ArrayList<>(phones.getPhoneNumbers().keySet()));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onDelete(List<Integer> slots) {
        for (Integer slot : slots) {
            phones.getPhoneNumbers().remove(slot);
        }
        EventListModel eventListModel = configurationManager.getConfiguration().getEventListModel();
        if (eventListModel != null) {
            for (EventModel eventModel : eventListModel.getAllEventsList()) {
                eventModel.setMessageNrPhone(Stream.of(eventModel.getMessageNrPhone())
                        .filter(messageNrPhone -> !slots.contains((int) messageNrPhone.telNumIdx))
                        .toList());
            }
        }
        refreshDataSet();
    }

    private void floatButtonClikc(Object o) {
        dialogUtils.createNewNumberDialog(this, new ArrayList<>(phones.getPhoneNumbers().values())).subscribe(s -> {
            phones.add(s);
            refreshDataSet();
        });
    }

    /**
     * The edited number stays in its slot; the other numbers are passed so a duplicate is refused.
     */
    private void onItemClick(Pair<Integer, SelectableItem<Map.Entry<Integer, String>>> pair) {
        Map.Entry<Integer, String> entry = pair.second.getObjectItems();
        List<String> others = Stream.of(phones.getPhoneNumbers().entrySet())
                .filter(e -> !e.getKey().equals(entry.getKey()))
                .map(Map.Entry::getValue)
                .toList();
        dialogUtils.createNewNumberDialog(this, entry.getValue(), others).subscribe(s -> {
            phones.getPhoneNumbers().put(entry.getKey(), s);
            refreshDataSet();
        });
    }

    /**
     * A long click changes selection, so the delete menu visibility is recomputed.
     */
    private void onLongItemClik(Pair<Integer, SelectableItem<Map.Entry<Integer, String>>> pair) {
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    private void OnError(Throwable throwable) {
        throwable.printStackTrace();
        showSnackMessage("Error :" + throwable.getMessage());
    }

    /**
     * Rebuilds the rows from the model (which clears the selection), then the add button state and
     * the menu follow the new count.
     */
    private void refreshDataSet() {
        adapter.updateSource(new ArrayList<>(phones.getPhoneNumbers().entrySet()));
        adapter.notifyDataSetChanged();
        floatingActionButton.setEnabled(phones.getPhoneNumbers().size() < maxSize);
        invalidateOptionsMenu();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_configuration;
    }

    /**
     * Every handler changes the configuration's phone map in place, so nothing is left to copy.
     */
    @Override
    public void saveData() {
    }
}
