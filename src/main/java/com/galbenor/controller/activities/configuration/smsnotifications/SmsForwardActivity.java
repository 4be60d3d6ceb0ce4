/*
 * Lets the user view, add and delete SMS forwarding entries, each a sender and recipient pair,
 * kept in the phone-number list of the configuration's SMS forward model. onCreate injects
 * dependencies and binds views. It then either closes the screen when the configuration lacks its
 * access or APN parameters, or connects a RecyclerView adapter to that list and subscribes to
 * button and row events. Adding an entry, deleting the selected ones and clearing all change the
 * model list and then call refreshDataSet, which re-feeds the adapter, limits additions to maxSize
 * and rebuilds the options menu. saveData copies the adapter's current items back into the model.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.SMSForwardAdapter;
import com.galbenor.controller.adapters.SelectableItem;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.notification.SMSForwardModel;

public class SmsForwardActivity extends ToolbarActivity
{

    /**
     * Cap on forwarding entries: refreshDataSet enables the add button only while size < maxSize,
     * so with 4 entries it stays enabled and with 5 it is disabled.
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
    private SMSForwardAdapter adapter;
    private SMSForwardModel smsForwardModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sms_forwarding);


        // Injection must come before the configurationManager read, and ButterKnife.bind before
        // any view access below; both sets of fields are null until then.
        AvaApplication.getAvaApplication(this)
                      .getSingleComponent()
                      .inject(this);
        ButterKnife.bind(this);
        final ConfigurationModel configuration = configurationManager.getConfiguration();
        // On this early finish no adapter is created, which is why onCreateOptionsMenu checks
        // adapter for null before counting selected items.
        if (configuration == null || configuration.getAccess() == null ||
            configuration.getAccess()
                         .getAPNParameters() == null)
        {finish();}
        else
        {
            smsForwardModel = configuration.getNotifications()
                                           .getSMSForward();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            adapter = new SMSForwardAdapter(this, smsForwardModel);
            recyclerView.setAdapter(adapter);
            refreshDataSet();
            // Clicks on the add button open the new-entry dialog; row clicks and long clicks
            // arrive from the adapter as position and item pairs, and errors on those streams go
            // to OnError.
            RxView.clicks(floatingActionButton)
                  .subscribe(o -> this.floatButtonClikc(o));
            adapter.getClickSubject()
                   .subscribe(pair -> this.onItemClick(pair),
                       e -> this.OnError(e));
            adapter.getLongClickSubject()
                   .subscribe(pair -> this.onLongItemClik(pair),
                       e -> this.OnError(e));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.delete_delete_all_list_view, menu);
        // Both delete actions are visible only when at least one row is selected, so
        // invalidateOptionsMenu must run after any selection or list change for this check to be
        // made again.
        final boolean isVisible = adapter != null && adapter.getCurrentItems()
                                                            .filter(item -> item.isSelected())
                                                            .count() > 0;
        menu.findItem(R.id.delete_menu_item)
            .setVisible(isVisible);
        menu.findItem(R.id.delete_all)
            .setVisible(isVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.delete_menu_item:
                onDelete();
                return true;
            case R.id.delete_all:
                onDeleteAll();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onDeleteAll()
    {
        smsForwardModel.getPhoneNumbers()
                       .clear();
        refreshDataSet();
    }

    private void onDelete()
    {
        // Keeps the unselected rows and unwraps each back to its Forward; for example, three rows
        // with the middle one selected leave a two-entry list that replaces the model's list.
        final List<SMSForwardModel.Forward> toList = adapter.getCurrentItems()
                                                            .filter(item -> !item.isSelected())
                                                            .map(item -> item.getObjectItems())
                                                            .toList();
        smsForwardModel.setPhoneNumbers(toList);
        adapter.updateSource(smsForwardModel.getPhoneNumbers());
        refreshDataSet();
    }

    private void floatButtonClikc(final Object o)
    {
        // The dialog receives the current entries, and its emitted pair supplies the sender as
        // first and the recipient as second for a Forward built by the model and appended to its
        // list.
        dialogUtils.createNewForwardDialog(this, smsForwardModel.getPhoneNumbers())
                   .subscribe(pair -> {
                       final SMSForwardModel.Forward forward = smsForwardModel.createForward();
                       forward.setSender(pair.first);
                       forward.setRecipient(pair.second);
                       smsForwardModel.getPhoneNumbers()
                                      .add(forward);
                       refreshDataSet();
                   });
    }

    private void OnError(final Throwable e)
    {
        e.printStackTrace();
        showSnackMessage("Error :" + e.getMessage());
    }

    /**
     * A long click only redraws the rows and rebuilds the menu, so the delete actions appear or
     * hide according to the adapter's selection state.
     */
    private void onLongItemClik(final Pair<Integer, SelectableItem<SMSForwardModel.Forward>> pair)
    {
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    private void onItemClick(final Pair<Integer, SelectableItem<SMSForwardModel.Forward>> pair)
    {
        openConfig(pair.second);
    }

    private void openConfig(final SelectableItem<SMSForwardModel.Forward> forwardSelectableItem)
    {
        final int indexOf = smsForwardModel.getPhoneNumbers()
                                           .indexOf(forwardSelectableItem.getObjectItems());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.content_configuration;
    }

    /**
     * Overwrites the model's list with the adapter's items in adapter order, each unwrapped from
     * its SelectableItem.
     */
    @Override
    public void saveData()
    {
        smsForwardModel.setPhoneNumbers(adapter.getCurrentItems()
                                               .map(item -> item.getObjectItems())
                                               .toList());
    }

    /**
     * Order matters: the adapter gets the model's list before redrawing, and the menu is rebuilt
     * last so its visibility check sees the updated items.
     */
    private void refreshDataSet()
    {
        adapter.updateSource(smsForwardModel.getPhoneNumbers());
        adapter.notifyDataSetChanged();
        floatingActionButton.setEnabled(smsForwardModel.getPhoneNumbers()
                                                       .size() < maxSize);
        invalidateOptionsMenu();
    }
}
