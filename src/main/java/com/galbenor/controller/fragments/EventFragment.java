/*
 * Shows the SMS notification entries of one event in a list and opens SmsMessageActivity to edit
 * an entry or add a new one. onCreateView inflates the layout, injects the ConfigurationManager
 * and binds the views. setup reads the "index" and "CUSTOM_INDEX" arguments, finds the event
 * through getEventModel, builds the adapter, and wires the list clicks and the floating button.
 * Both click paths pass the event to the activity as its position in the configuration's full
 * event list, not as the object.
 */
package com.galbenor.controller.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbenor.R;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsMessageActivity;
import com.galbenor.controller.adapters.SMSMesseageAdapter;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.SmsEventsModel;
import com.galbenor.utils.RecyclerViewUtils;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.notification.MessageModel;
import pl.obdafen.cpxlib.models.transmitters.notification.PhoneModel;

public class EventFragment extends BaseFragment {

	@Inject
	ConfigurationManager configurationManager;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.floatingActionButton)
	FloatingActionButton floatingActionButton;

	private SMSMesseageAdapter smsMesseageAdapter;

	/**
	 * Chooses which of the SMS event's two event ids to use: 0 picks the first-type id and any
	 * other value picks the second.
	 */
	private int index;
	private Unbinder bind;
	private OnUpdate mCallback;
	private EventModel eventModel;
	private MessageModel messages;
	/**
	 * Position in SmsEventsModel's event list, read from the "CUSTOM_INDEX" argument.
	 */
	private int mainSmsId;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_configuration, container, false);
		AvaApplication.getAvaApplication(getContext()).getSingleComponent().inject(this);
		bind = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void saveData() {
		index = getArguments().getInt("index");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only an Activity context is cast, so any other context leaves mCallback null. An
		// Activity that does not implement OnUpdate makes the attach fail with a
		// ClassCastException.
		if (context instanceof Activity) {
			try {
				mCallback = (OnUpdate) context;
			} catch (ClassCastException e) {
				throw new ClassCastException(context.toString()
						+ " must implement OnHeadlineSelectedListener");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setup() {
		index = getArguments().getInt("index");
		mainSmsId = getArguments().getInt("CUSTOM_INDEX");
		// getEventModel reads index and mainSmsId, so it has to run after the two argument reads
		// above.
		getEventModel();
		messages = configurationManager.getConfiguration().getNotifications().getMessages();
		PhoneModel phones = configurationManager.getConfiguration().getNotifications().getPhones();
		smsMesseageAdapter = new SMSMesseageAdapter(getContext(), eventModel, configurationManager.getConfiguration().getNotifications());
		// Each click emits a pair whose second element is the tapped MessageNrPhone. The handler
		// turns the event and that entry into list positions, because only these indexes travel in
		// the intent.
		smsMesseageAdapter.getClickSubject().subscribe(integerNumberPhoneMessagePair -> {
			EventModel.MessageNrPhone messageNrPhone = integerNumberPhoneMessagePair.second;
			Intent intent = new Intent(getContext(), SmsMessageActivity.class);
			// indexOf compares with equals and returns -1 when the event is not in the list.
			int eventIndex = configurationManager.getConfiguration().getEventListModel().getAllEventsList().indexOf(eventModel);
			int eventSmsIndex = eventModel.getMessageNrPhone().indexOf(messageNrPhone);
			intent.putExtra(SmsMessageActivity.eventModelIndex, eventIndex);
			intent.putExtra(SmsMessageActivity.eventForwardSmsIndex, eventSmsIndex);
			// With CLEAR_TOP, an SmsMessageActivity already on the back stack is brought forward
			// and the activities above it are closed, so a second copy is not stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		});

		//TODO - dodawać maximum telefonów!
		floatingActionButton.setEnabled(phones.getPhoneNumbers().size() > 0);
		floatingActionButton.setOnClickListener(v -> {
			Intent intent = new Intent(getContext(), SmsMessageActivity.class);
			int eventIndex = configurationManager.getConfiguration().getEventListModel().getAllEventsList().indexOf(eventModel);
			intent.putExtra(SmsMessageActivity.eventModelIndex, eventIndex);
			// Passes -1 where the list click passes the tapped entry's position in the event's
			// list.
			intent.putExtra(SmsMessageActivity.eventForwardSmsIndex, -1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		});

		RecyclerViewUtils.recyclerDefaultView(recyclerView, smsMesseageAdapter);
	}

	private void getEventModel() {
		SmsEventsModel smsEventsModel = new SmsEventsModel(getContext(), configurationManager.getConfiguration());
		SmsEventsModel.SmsEvent smsEvent = smsEventsModel.getSmsEvents().get(mainSmsId);
		// Example: with index 0 and an SmsEvent whose first-type id is 4, eventModel becomes
		// element 4 of the full event list; with index 1 the second-type id is used instead.
		Integer eventId = index == 0 ? smsEvent.getFirstTypeEventId() : smsEvent.getSecondTypeEventId();
		eventModel = configurationManager.getConfiguration().getEventListModel().getAllEventsList().get(eventId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references bound in onCreateView. A second unbind on the same binding
		// throws.
		bind.unbind();
	}

	public interface OnUpdate {
		void onUpdate();
	}
}
