/*
 * Edits the GSM-authorized phone numbers and the who-is-allowed mode stored in the configuration's
 * restrictions. The spinner picks a SmsAuthorizationActivity.SmsType and the recycler lists the
 * numbers. The floating button adds a number through a dialog, and the options menu deletes the
 * selected numbers or all of them. Every change mutates or replaces the list in smsAuthorizedModel
 * and then calls refreshDataSet, which resyncs the adapter, the add button and the menu. saveData
 * writes the adapter's items and the spinner's mode back into the model.
 */
package com.galbenor.controller.activities.configuration.restrictions;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.NumberAdapter;
import com.galbenor.controller.adapters.SelectableItem;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.component.SpinnerComponent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.restriction.GSMAuthorizedModel;

public class GsmAuthorizationActivity extends ToolbarActivity {

    @Inject
    DialogUtils dialogUtils;
    @Inject
    ConfigurationManager configurationManager;

    SpinnerComponent channel;
    RecyclerView recyclerView;
    FloatingActionButton floatingActionButton;
    private GSMAuthorizedModel smsAuthorizedModel;
    private NumberAdapter adapter;
    /**
     * Upper bound on stored numbers, enforced only by disabling the add button in refreshDataSet;
     * for example, at 5 numbers the button turns off.
     */
    private int maxSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because configurationManager is read a few lines below.
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
        setTitle(R.string.gsm_authorization);
        ButterKnife.bind(this);
        ConfigurationModel configuration = configurationManager.getConfiguration();
        if (configuration == null || configuration.getAccess() == null || configuration.getAccess().getAPNParameters() == null) {
            finish();
        } else {
            smsAuthorizedModel = configuration.getRestrictions().getGsmAuthorized();

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // The adapter calls this lambda to learn whether the current spinner mode is
            // ALLOW_CHOSEN.
            adapter = new NumberAdapter(this, smsAuthorizedModel.getPhoneNumbers(), () -> {
                return (getSelectedSmsType() == SmsAuthorizationActivity.SmsType.ALLOW_CHOSEN);
            });
            recyclerView.setAdapter(adapter);

            RxView.clicks(floatingActionButton).subscribe(this::floatButtonClikc);
            adapter.getClickSubject().subscribe(this::onItemClick, this::OnError);
            adapter.getLongClickSubject().subscribe(this::onLongItemClik, this::OnError);

            channel.setHeaderText(getString(R.string.gsm_authorized_phone));
            // Spinner rows follow SmsType.values() order, so a spinner position equals an index
            // into values(). getSelectedSmsType and saveData rely on this.
            channel.setSpinnerData(Arrays.asList(SmsAuthorizationActivity.SmsType.values()),
                    smsType -> getString(smsType.getTextId()),
                    R.layout.simple_drop_dark_title_item);
            // valueOf needs the stored who-allow string to equal a constant name exactly,
            // otherwise it throws IllegalArgumentException.
            channel.getSpinner().setSelection(SmsAuthorizationActivity.SmsType.valueOf(smsAuthorizedModel.getWhoAllow()).getPosition());

            channel.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    refreshDataSet();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Sets the initial button and menu state directly rather than waiting for the spinner
            // listener to fire.
            refreshDataSet();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_delete_all_list_view, menu);
        // Each delete item is shown only when at least one row is selected; with nothing selected
        // both stay hidden.
        menu.findItem(R.id.delete_menu_item).setVisible(adapter.getCurrentItems().filter(SelectableItem::isSelected).map(SelectableItem::getObjectItems).count() > 0);
        menu.findItem(R.id.delete_all).setVisible(adapter.getCurrentItems().filter(SelectableItem::isSelected).map(SelectableItem::getObjectItems).count() > 0);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_all:
                onDeleteAll();
                return true;
            case R.id.delete_menu_item:
                onDelete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onDelete() {
        // Keeps the unselected numbers: with A, B, C and only B selected, the model becomes A, C.
        List<String> list = adapter.getCurrentItems().filter(stringSelectableItem -> !stringSelectableItem.isSelected()).map(SelectableItem::getObjectItems).toList();
        smsAuthorizedModel.setPhoneNumbers(list);
        adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
        refreshDataSet();
    }

    private void onDeleteAll() {
        // A fresh ArrayList keeps the list mutable, which floatButtonClikc needs because it
        // appends to the same list in place.
        ArrayList<String> list = new ArrayList<>();
        smsAuthorizedModel.setPhoneNumbers(list);
        adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
        refreshDataSet();
    }

    private void floatButtonClikc(Object o) {
        // The dialog receives the current numbers. Each string it emits is appended to the model's
        // list, and then the view is refreshed.
        dialogUtils.createNewNumberDialog(this, smsAuthorizedModel.getPhoneNumbers()).subscribe(s -> {
            smsAuthorizedModel.getPhoneNumbers().add(s);
            refreshDataSet();
        });
    }

    private void OnError(Throwable throwable) {
        throwable.printStackTrace();
        showSnackMessage("Error :" + throwable.getMessage());
    }

    private void onLongItemClik(Pair<Integer, SelectableItem<String>> integerPhoneLineNumberModelPair) {
        // The menu is rebuilt so that its delete items reflect the selection state that
        // onCreateOptionsMenu recomputes.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    private void onItemClick(Pair<Integer, SelectableItem<String>> integerSelectableItemPair) {
        openConfig(integerSelectableItemPair.second);
    }

    private void openConfig(SelectableItem<String> phoneLineNumberModel) {
        int index = smsAuthorizedModel.getPhoneNumbers().indexOf(phoneLineNumberModel.getObjectItems());
    }

    @Override
    public void saveData() {
        // The adapter's items are taken as the final list, and the mode is stored via getValue of
        // the constant at the spinner position.
        smsAuthorizedModel.setPhoneNumbers(adapter.getCurrentItems().map(SelectableItem::getObjectItems).toList());
        smsAuthorizedModel.setWhoAllow(SmsAuthorizationActivity.SmsType.values()[channel.getSpinner().getSelectedItemPosition()].getValue());
    }

    private SmsAuthorizationActivity.SmsType getSelectedSmsType() {
        return getSelectedSmsType(channel.getSpinner().getSelectedItemPosition());
    }

    /**
     * position must be a valid index into values(); a spinner with no selection reports -1, and
     * this would throw.
     */
    private SmsAuthorizationActivity.SmsType getSelectedSmsType(int position) {
        return SmsAuthorizationActivity.SmsType.values()[position];
    }

    private void refreshDataSet() {
        adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
        adapter.notifyDataSetChanged();
        // The add button is on only in ALLOW_CHOSEN mode with room left. With 4 numbers it is
        // enabled and with 5 it is disabled, and any other mode disables it whatever the count.
        floatingActionButton.setEnabled(smsAuthorizedModel.getPhoneNumbers().size() < maxSize && getSelectedSmsType() == SmsAuthorizationActivity.SmsType.ALLOW_CHOSEN);
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the channel, recyclerView and floatingActionButton ids that
        // GsmAuthorizationActivity_ViewBinding requires.
        return R.layout.activity_number_selector;
    }
}
