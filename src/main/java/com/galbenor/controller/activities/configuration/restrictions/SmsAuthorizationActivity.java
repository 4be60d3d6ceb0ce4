/*
 * Edits the list of phone numbers allowed to send SMS and the mode that decides who may send, both
 * held in the SMSAuthorizedModel taken from the shared configuration. onCreate injects
 * dependencies, binds views, wires the RecyclerView through NumberAdapter and subscribes to the
 * add button and to item clicks and long clicks. Every change to the number list or to the spinner
 * mode goes through refreshDataSet. It pushes the model list into the adapter and recomputes the
 * add button and the delete menu. saveData copies the adapter items and the chosen mode's value
 * code back into the model.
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

import butterknife.BindView;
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
import pl.obdafen.cpxlib.models.transmitters.restriction.SMSAuthorizedModel;

public class SmsAuthorizationActivity extends ToolbarActivity {
	
	@Inject
	DialogUtils dialogUtils;
	@Inject
	ConfigurationManager configurationManager;

	@BindView(R.id.channel)    SpinnerComponent channel;
	@BindView(R.id.recyclerView)    RecyclerView recyclerView;
	@BindView(R.id.floatingActionButton)
	FloatingActionButton floatingActionButton;
	private NumberAdapter adapter;
	private SMSAuthorizedModel smsAuthorizedModel;
	/**
	 * Upper limit on stored numbers; once the list holds 5 entries, refreshDataSet disables the
	 * add button.
	 */
	private int maxSize = 5;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before configurationManager is read below.
		AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
		setTitle(R.string.sms_authorization);

		ButterKnife.bind(this);
		ConfigurationModel configurationModel = configurationManager.getConfiguration();

		// Without the configuration or its access or APN parameters, the screen closes and returns
		// early, so no adapter or listeners are set up.
		if (configurationModel == null || configurationModel.getAccess() == null || configurationModel.getAccess().getAPNParameters() == null) {
			finish();
			return;
		}

		smsAuthorizedModel = configurationModel.getRestrictions().getSmsAuthorized();

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL);
		recyclerView.addItemDecoration(dividerItemDecoration);

		// The lambda re-reads the spinner each time it is called, so the adapter always sees
		// whether the mode is currently ALLOW_CHOSEN.
		adapter = new NumberAdapter(this, smsAuthorizedModel.getPhoneNumbers(), ()-> getSelectedSmsType()==SmsType.ALLOW_CHOSEN);

		recyclerView.setAdapter(adapter);


		RxView.clicks(floatingActionButton).subscribe(this::floatButtonClikc);
		adapter.getClickSubject().subscribe(this::onItemClick, this::OnError);
		adapter.getLongClickSubject().subscribe(this::onLongItemClik, this::OnError);

		channel.setHeaderText(getString(R.string.sms_authorized_phone));

		channel.setSpinnerData(Arrays.asList(SmsType.values()), (type)-> getString(type.textId), R.layout.simple_drop_dark_title_item);
		// The stored whoAllow code is mapped to an SmsType and then to its spinner position. For
		// example, code 1 gives ALLOW_CHOSEN at position 2, and an unknown code falls back to
		// ALLOW_ALL at position 1.
		channel.getSpinner().setSelection(SmsType.valueOf(smsAuthorizedModel.getWhoAllow()).getPosition());

		// Each selection change refreshes the list, so the add button follows the mode.
		channel.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				refreshDataSet();
			}
			@Override public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});


		refreshDataSet();

	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.delete_delete_all_list_view, menu);
		// Both delete entries show only when at least one item is selected.
		menu.findItem(R.id.delete_menu_item).setVisible(adapter.getCurrentItems().filter(item->item.isSelected()).map(item->item.getObjectItems()).count()>0);
		menu.findItem(R.id.delete_all).setVisible(adapter.getCurrentItems().filter(item->item.isSelected()).map(item->item.getObjectItems()).count()>0);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {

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

	private void onDeleteAll() {
		ArrayList<String> items = new ArrayList<>();
		// A new ArrayList replaces the model list, so numbers added later from the dialog can
		// still be appended to it.
		smsAuthorizedModel.setPhoneNumbers(items);
		adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
		refreshDataSet();

	}

	private void onDelete() {
		// Keeps only the unselected numbers, in their current order; with three numbers and the
		// middle one selected, the first and third remain.
		List<String> collect = adapter.getCurrentItems().filter(item -> !item.isSelected()).map(item -> item.getObjectItems()).toList();

		smsAuthorizedModel.setPhoneNumbers(collect);
		adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
		refreshDataSet();
	}

	private void floatButtonClikc(Object click) {

		// The dialog receives the current numbers. Each number it emits is appended to the model
		// list and the view is refreshed, which disables the button once the limit is reached.
		dialogUtils.createNewNumberDialog(this, smsAuthorizedModel.getPhoneNumbers())
				.subscribe(number-> {
					smsAuthorizedModel.getPhoneNumbers().add(number);
					refreshDataSet();
				});
	}

	private void OnError(Throwable x) {
		x.printStackTrace();
		showSnackMessage("Error :"+x.getMessage());
	}

	private void onLongItemClik(Pair<Integer, SelectableItem<String>> o) {
		// A long click changes the selection, so the rows and the delete menu entries are redrawn.
		adapter.notifyDataSetChanged();
		invalidateOptionsMenu();
	}

	private void onItemClick(Pair<Integer, SelectableItem<String>> o) {
		openConfig(o.second);
	}

	private void openConfig(SelectableItem<String> smsAuthorize) {
	  smsAuthorizedModel.getPhoneNumbers().indexOf(smsAuthorize.getObjectItems());
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
	}

	@Override public void saveData() {
		smsAuthorizedModel.setPhoneNumbers(adapter.getCurrentItems().map(item->item.getObjectItems()).toList());
		// Stores the mode's value code, not its spinner position: position 2 maps to ALLOW_CHOSEN
		// and saves 1.
		smsAuthorizedModel.setWhoAllow(getSelectedSmsType(channel.getSpinner().getSelectedItemPosition()).value);
	}
	
	private SmsType getSelectedSmsType(int position) {
		// Spinner position equals declaration order because setSpinnerData receives
		// SmsType.values(). A position outside 0..2, such as -1 with nothing selected, throws
		// ArrayIndexOutOfBoundsException.
		return SmsType.values()[position];
	}

	private SmsType getSelectedSmsType() {
		return getSelectedSmsType(channel.getSpinner().getSelectedItemPosition());
	}

	private void refreshDataSet() {
		adapter.updateSource(smsAuthorizedModel.getPhoneNumbers());
		adapter.notifyDataSetChanged();
		// The add button is enabled only with fewer than maxSize numbers and mode ALLOW_CHOSEN.
		// With 4 numbers and ALLOW_CHOSEN it is enabled; with 5 numbers, or in any other mode, it
		// is not.
		floatingActionButton.setEnabled(smsAuthorizedModel.getPhoneNumbers().size()<maxSize && getSelectedSmsType()==SmsType.ALLOW_CHOSEN);
        invalidateOptionsMenu();
	}

	
	/**
	 * Declaration order fixes the spinner position (DENY_ALL 0, ALLOW_ALL 1, ALLOW_CHOSEN 2),
	 * while value is the code kept in the model, so position and code differ for every constant.
	 */
	public enum SmsType{
		DENY_ALL(2,R.string.deny_all),
		ALLOW_ALL(0,R.string.allow_all),
		ALLOW_CHOSEN(1,R.string.allow_chosen);

		public int getTextId() {
			return textId;
		}

		public int getValue() {
			return value;
		}

		public int getPosition() {
			// Returns this constant's index in values(), which equals its ordinal.
			for (int j=0;j<SmsType.values().length;j++){
				if (SmsType.values()[j]==this){
					return j;
				}
			}
			return 0;
		}

		private final int textId;
		private int value;
		SmsType(int value, int textId) {
			this.value = value;
			this.textId = textId;
		}

		/**
		 * Overloads the built-in valueOf(String) to look up a constant by its stored code; any
		 * code with no match yields ALLOW_ALL.
		 */
		public static SmsType valueOf(int what) {
			for (SmsType type : SmsType.values()) {
				if (type.value == what) return type;
			}
			return SmsType.ALLOW_ALL;
		}

	}

	@Override protected int getLayoutId() {
		return R.layout.activity_number_selector;
	}
}
