package com.galbenor.controller.activities.configuration.access.communication;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.adapters.ApnsAdapter;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.utils.RecyclerViewUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

/**
 * Lists the access points of the configuration for one SIM, given as ToolbarActivity.VALUE_EXTRA
 * (1 or 2; no extra means SIM 1). Both SIMs share the one list of getAPNParameters(), because the
 * library writes SIM 1 from the entry flagged selected and SIM 2 from the entry flagged
 * selectedAsBackup (getAPN2Parameters() is read by no controller). A long tap toggles this SIM's
 * flag on an entry and clears it on the others, so at most one is checked; a tap opens ApnActivity
 * for the entry; the add button asks a name and appends a blank entry. databaseUtil is injected as
 * DaggerSingleComponent does, but the list lives in the configuration only.
 */
public class ApnListActivity extends ToolbarActivity {

    @Inject
    DatabaseUtil databaseUtil;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    ConfigurationManager configurationManager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    private ApnsAdapter adapter;
    private APNParametersModel apnParameters;
    private int sim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        ConfigurationModel configuration = configurationManager.getConfiguration();
        if (configuration == null || configuration.getAccess() == null || configuration.getAccess().getAPNParameters() == null) {
            finish();
            return;
        }
        sim = getIntent().getIntExtra(VALUE_EXTRA, 1);
        setTitle(getString(R.string.apn_list_title, sim));
        apnParameters = configuration.getAccess().getAPNParameters();

        Function<APNParametersModel.AccessPoint, Boolean> isSelected;
        BiConsumer<APNParametersModel.AccessPoint, Boolean> setSelected;
        if (sim == 2) {
            isSelected = APNParametersModel.AccessPoint::getSelectedAsBackup;
            setSelected = APNParametersModel.AccessPoint::setSelectedAsBackup;
        } else {
            isSelected = APNParametersModel.AccessPoint::isSelected;
            setSelected = APNParametersModel.AccessPoint::setSelected;
        }
        adapter = new ApnsAdapter(this, apnParameters.getAccessPoints(), isSelected, setSelected);
        RecyclerViewUtils.recyclerDefaultView(recyclerView, adapter, false);

        RxView.clicks(floatingActionButton).subscribe(this::floatButtonClikc);
        adapter.getClickSubject().subscribe(this::onItemClick, this::OnError);
        adapter.getLongClickSubject().subscribe(pair -> onLongItemClik(pair, isSelected), this::OnError);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ApnActivity may have renamed or deleted an entry while this screen was paused; the
        // adapter holds the configuration's list itself, so a redraw shows the change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter has already toggled the flag; a newly checked entry unchecks every other one.
     */
    private void onLongItemClik(Pair<Integer, APNParametersModel.AccessPoint> pair,
                                Function<APNParametersModel.AccessPoint, Boolean> isSelected) {
        if (isSelected.apply(pair.second)) {
            adapter.setSelected(pair.second);
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(Pair<Integer, APNParametersModel.AccessPoint> pair) {
        // The position in the configuration's list is what ApnActivity reads back.
        sendIntent(ApnActivity.class, apnParameters.getAccessPoints().indexOf(pair.second));
    }

    private void floatButtonClikc(Object o) {
        List<String> names = Stream.of(apnParameters.getAccessPoints()).map(APNParametersModel.AccessPoint::getName).toList();
        dialogUtils.createNewApnDialog(this, names).subscribe(name -> {
            APNParametersModel.AccessPoint accessPoint = apnParameters.getAccessPointInstance();
            accessPoint.setName(name);
            apnParameters.getAccessPoints().add(accessPoint);
            adapter.notifyDataSetChanged();
        });
    }

    private void OnError(Throwable throwable) {
        throwable.printStackTrace();
        showSnackMessage("Error :" + throwable.getMessage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.content_configuration;
    }

    /**
     * Every handler changes the configuration's list in place, so nothing is left to copy.
     */
    @Override
    public void saveData() {
    }
}
