/*
 * Edits one SMS notification entry of a configuration event: the phone it is sent to, the shared
 * message text it uses, and, for the SMS test event, the test timeout. The intent carries an event
 * index and an entry index; an entry index of -1 creates a new entry and appends it to the event.
 * initData fills the phone spinner and the message spinner from the configuration's notifications.
 * The message spinner listener, onTextChange and setTextSave keep the edit text and the shared
 * message list in step while swapping the text-change subscription. saveData writes the chosen
 * positions back into the entry, and the delete menu removes it.
 */
package com.galbenor.controller.activities.configuration.smsnotifications;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.EventModelUtils;
import com.galbenor.utils.component.SpinnerComponent;
import com.galbenor.utils.component.TimeInputComponent;
import com.galbenor.utils.text.SimpleSmsTextWatcher;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventModel;
import pl.obdafen.cpxlib.models.transmitters.notification.MessageModel;
import pl.obdafen.cpxlib.models.transmitters.notification.PhoneModel;

public class SmsMessageActivity extends ToolbarActivity
{

    public static final int maxMesseageSize = 160;
    public static String eventForwardSmsIndex = "EventForwardSmsIndex";
    public static String eventModelIndex = "EventModelIndex";
    @BindView(R.id.phone)
    SpinnerComponent phone;
    @BindView(R.id.Spinner_text_update)
    SpinnerComponent SpinnerTextUpdate;
    @BindView(R.id.phone_messeage_editText)
    EditText phoneMessageEditText;
    @BindView(R.id.characters_count_label)
    TextView charactersCountLabel;
    @BindView(R.id.time)
    TimeInputComponent timeInputComponent;
    @Inject
    ConfigurationManager configurationManager;
    /**
     * Entry being edited, held in eventModel's list; it is set to null after deletion, which turns
     * saveData into a no-op.
     */
    private EventModel.MessageNrPhone messageNrPhone;
    /**
     * Current text-change subscription, disposed and replaced whenever the edit text is set
     * programmatically, so that setText itself does not feed onTextChange.
     */
    private Disposable subscribe;
    /**
     * Phone entries sorted by key; each spinner position maps to an entry whose key is what
     * telNumIdx stores.
     */
    private List<Map.Entry<Integer, String>> phoneData;
    private EventModel eventModel;
    private boolean isTestMessageType;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_forward_sms;
    }

    @Override
    public void saveData()
    {
        if (messageNrPhone != null)
        {
            // Both indexes come from the spinners: the message position is stored directly, while
            // the phone position is turned into the key of the selected phone entry, narrowed to
            // short.
            messageNrPhone.textIdx = (short) SpinnerTextUpdate.getSpinner()
                                                              .getSelectedItemPosition();
            messageNrPhone.telNumIdx = ((Map.Entry<Integer, String>) phone.getSpinner()
                                                                          .getSelectedItem())
                                                                          .getKey()
                                                                          .shortValue();
            final ArrayList<EventModel.MessageNrPhone> phoneMessageNrList = new ArrayList<>();
            for (final EventModel.MessageNrPhone eventPhone : eventModel.getMessageNrPhone())
            {
                if (eventPhone != messageNrPhone)
                {
                    if (messageNrPhone.telNumIdx == eventPhone.telNumIdx)
                    {
                        phoneMessageNrList.add(eventPhone);
                    }
                }
            }
            // sending messeage test
            if (isTestMessageType)
            {
                // The time is stored in milliseconds, matching the Date built from it in onCreate.
                final long time = timeInputComponent.getDate()
                                                    .getTime();
                configurationManager.getConfiguration()
                                    .getEventListModel()
                                    .setUsersmsTestTimeout(time);
                configurationManager.getConfiguration()
                                    .getEventListModel()
                                    .setUsersmsTestTimeoutEnable(timeInputComponent.isChecked());
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.delete_list_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.delete_menu_item:
                // Removing the entry and nulling the field means a later saveData writes nothing
                // as the screen finishes.
                eventModel.getMessageNrPhone()
                          .remove(messageNrPhone);
                messageNrPhone = null;
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        getSingleComponent().inject(this);
        ButterKnife.bind(this);
        // Without a device type, a configuration or an event list, the screen closes before any
        // view is filled.
        if (configurationManager == null || configurationManager.getDeviceType() == null)
        {
            finish();
            return;
        }
        if (configurationManager.getConfiguration() == null || configurationManager.getConfiguration()
                                                                                  .getEventListModel() == null)
        {
            finish();
            return;
        }
        // The same index picks the event from the full event list and, through the check below,
        // decides test mode.
        final int intExtra = getIntent().getIntExtra(eventModelIndex, -1);
        // 81 is the event index of the SMS test message
        isTestMessageType = intExtra == 81;
        eventModel = configurationManager.getConfiguration()
                                         .getEventListModel()
                                         .getAllEventsList()
                                         .get(intExtra);
        // The time input is shown only for the test event.
        timeInputComponent.setVisibility(isTestMessageType ? View.VISIBLE : View.GONE);
        phoneMessageEditText.addTextChangedListener(new SimpleSmsTextWatcher(phoneMessageEditText));
        phoneMessageEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneMessageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        final int index = getIntent().getIntExtra(eventForwardSmsIndex, -1);
        // -1 means a new entry: it is created and appended to the event's list at once, before the
        // user picks anything.
        if (index == -1)
        {
            messageNrPhone = new EventModel.MessageNrPhone();
            eventModel.getMessageNrPhone()
                      .add(messageNrPhone);
        }
        else
        {
            messageNrPhone = eventModel.getMessageNrPhone()
                                       .get(index);
        }
        if (isTestMessageType)
        {
            final long testInterval = configurationManager.getConfiguration()
                                                          .getEventListModel()
                                                          .getUsersmsTestTimeout();
            final Date date = new Date(testInterval);
            timeInputComponent.setDate(date);

            timeInputComponent.setChecked(configurationManager.getConfiguration()
                                                              .getEventListModel()
                                                              .getUsersmsTestTimeoutEnable());
        }

        initData();
        final PhoneModel phoneModel = this.configurationManager.getConfiguration()
                                                               .getNotifications()
                                                               .getPhones();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Called on the edited event once the screen is destroyed, after any additions or
        // deletions this screen made to its entry list.
        EventModelUtils.makeSmsNumberUnique(eventModel);
    }

    private void initData()
    {
        // initData can run again from onTextChange, so the old text subscription is dropped first
        // to avoid two listeners.
        if (subscribe != null && !subscribe.isDisposed())
        {
            subscribe.dispose();
        }
        final PhoneModel phoneModel = this.configurationManager.getConfiguration()
                                                               .getNotifications()
                                                               .getPhones();
        final MessageModel messages = this.configurationManager.getConfiguration()
                                                               .getNotifications()
                                                               .getMessages();

        // Phone numbers are sorted by key, and phoneData2 holds the keys alone so telNumIdx can
        // become a spinner position; for example, keys [1, 3, 4] with telNumIdx 3 give position 1,
        // and an absent key gives -1.
        phoneData = Stream.of(phoneModel.getPhoneNumbers())
                          .map(value -> value)
                          .sortBy(value -> value.getKey())
                          .toList();

        final List<Integer> phoneData2 = Stream.of(phoneData)
                                               .map(value -> value.getKey())
                                               .toList();

        phone.setSpinnerData(phoneData, value -> value.getValue(), false);
        final int selected = phoneData2.indexOf((int) messageNrPhone.telNumIdx);

        phone.getSpinner()
             .setSelection(selected);

        fixMessages(messages);
        final int selectedMessage = messages.getMessages()
                                            .indexOf("");
        if (getIntent().getIntExtra(eventForwardSmsIndex, -1) == -1)
        {
            messageNrPhone.textIdx = (short) selectedMessage;
        }
        SpinnerTextUpdate.setSpinnerData(messages.getMessages(), value -> shortVersion(value));
        phoneMessageEditText.setText(messages.getMessages()
                                             .get(messageNrPhone.textIdx));
        phoneMessageEditText.setSelection(phoneMessageEditText.getText()
                                                              .length());

        // current and previous track the spinner's last two positions. From the second selection
        // on, the edit text is saved into the previously selected slot before the new slot's text
        // is loaded; for example, moving from 0 to 2 stores the typed text at 0 and then shows
        // message 2.
        SpinnerTextUpdate.getSpinner()
                         .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                         {
                             int current = -1;
                             int previous = -1;

                             @Override
                             public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
                             {
                                 previous = current;
                                 current = position;
                                 if (previous != -1)
                                 {
                                     final String saved = messages.getMessages()
                                                                  .set(previous, phoneMessageEditText.getText()
                                                                                                     .toString());
                                 }
                                 setTextSave(messages.getMessages()
                                                     .get(current));
                             }

                             @Override
                             public void onNothingSelected(final AdapterView<?> parent)
                             {

                             }
                         });
        SpinnerTextUpdate.getSpinner()
                         .setSelection(messageNrPhone.textIdx);
        subscribe = RxTextView.afterTextChangeEvents(phoneMessageEditText)
                              .subscribe(this::onTextChange);
    }

    /**
     * Guarantees an empty message slot. If none exists, an empty list gets one appended, and
     * otherwise the first message is overwritten with an empty string, so ["Alarm", "Door"]
     * becomes ["", "Door"].
     */
    private void fixMessages(final MessageModel messages)
    {
        final int indexOf = messages.getMessages()
                                    .indexOf("");
        if (indexOf == -1)
        {
            if (messages.getMessages()
                        .isEmpty())
            {
                messages.getMessages()
                        .add("");
            }
            else
            {
                messages.getMessages()
                        .set(0, "");
            }
        }
    }

    private void setTextSave(String text)
    {
        final MessageModel messages = this.configurationManager.getConfiguration()
                                                               .getNotifications()
                                                               .getMessages();
        // The subscription is dropped around setText so the programmatic change is not handled as
        // typing, then attached again.
        if (subscribe != null && !subscribe.isDisposed())
        {
            subscribe.dispose();
        }
        phoneMessageEditText.setText(text);
        phoneMessageEditText.setSelection(phoneMessageEditText.getText()
                                                              .length());

        subscribe = RxTextView.afterTextChangeEvents(phoneMessageEditText)
                              .subscribe(this::onTextChange);
    }

    void onTextChange(final TextViewAfterTextChangeEvent text)
    {
        final MessageModel messages = this.configurationManager.getConfiguration()
                                                               .getNotifications()
                                                               .getMessages();
        // The selected message position decides the case: position 0 with non-empty text becomes a
        // new message, and anything else overwrites the selected slot.
        final int saved = SpinnerTextUpdate.getSpinner()
                                           .getSelectedItemPosition();
        final String s = text.editable()
                             .toString();
        String deleted;
        if (saved == 0 && !s.isEmpty())
        {

            // The phone position is captured first because initData resets the phone spinner from
            // the entry's stored telNumIdx.
            final int selectedPhone = phone.getSpinner()
                                           .getSelectedItemPosition();
            // The text is appended and the spinner moved to its first occurrence; for example,
            // typing "A" at position 0 of ["", "Door"] yields ["", "Door", "A"] and selects index
            // 2.
            messages.getMessages()
                    .add(s);
            initData();
            final int scrollTo = messages.getMessages()
                                         .indexOf(s);
            SpinnerTextUpdate.getSpinner()
                             .setSelection(scrollTo);
            phone.getSpinner()
                 .setSelection(selectedPhone);
        }
        else
        {
            deleted = messages.getMessages()
                              .set(saved, s);


            // The label shows how many characters are left of a 2000 total across all messages.
            charactersCountLabel.setText(getCharLeft(messages) + "");
        }
    }

    private int getCharLeft(final MessageModel messageModel)
    {
        // The budget is shared by all messages: lengths 10 and 30 leave 1960, and the result goes
        // negative once the total exceeds 2000.
        return 2000 - getMesseageCharCount(messageModel);
    }

    private Integer getMesseageCharCount(final MessageModel messageModel)
    {
        // Sums the lengths of all messages, giving 0 for an empty list.
        return Stream.of(messageModel.getMessages())
                     .map(s -> s.length())
                     .reduce((integer, integer2) -> integer + integer2)
                     .orElse(0);
    }

    private String shortVersion(final String string)
    {
        // Spinner label: the empty slot gets a localized placeholder, and texts over 10 characters
        // keep their first 9 plus an ellipsis, so "Door opened now" becomes "Door open...", while
        // exactly 10 characters stay whole.
        if (string.isEmpty())
        {
            return getString(R.string.empty);
        }
        return string.length() > 10 ? string.substring(0, 9) + "..." : string;
    }

}
