package com.galbenor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.galbenor.R;
import com.galbenor.controller.adapters.SimpleDropdownAdapter;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.utils.formatter.EventFilter;
import com.galbenor.utils.text.SimpleSmsTextWatcher;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pl.obdafen.cpxlib.models.transmitters.events.EventCategory;
import pl.obdafen.cpxlib.utils.TextUtils;

/**
 * Static show/enable helpers and the small input dialogs of the app.
 *
 * Every dialog returns a Maybe: the value chosen with the positive button is emitted with
 * onSuccess, and closing the dialog any other way (back, the negative button, disposing the
 * subscription) completes it empty. A dialog is built when the Maybe is subscribed, so the
 * subscription must happen on the main thread. Input that is refused (an empty field, a name or
 * number already on the list) keeps the dialog open and shows the reason on the field.
 */
public class ViewUtil {

    @Inject
    IconUtility iconUtility;

    private final Context base;

    public ViewUtil(Context base) {
        this.base = base;
        // getViewUtil() in the component does not inject, so the instance injects itself.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    // region static helpers

    /**
     * VISIBLE when visible is true, otherwise GONE. Null views are skipped.
     */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void setEnable(boolean enable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Runs action only while the view is VISIBLE, so hidden options are neither shown nor saved.
     */
    public static <T extends View> void doIfIsVisible(T view, Consumer<T> action) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            action.accept(view);
        }
    }

    // endregion

    public int getDecorationColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(base, colorRes);
    }

    /**
     * Fills the spinner with the entries of the string-array, in their order.
     */
    public void setupDropDown(Spinner spinner, @ArrayRes int arrayRes) {
        Context context = spinner.getContext();
        List<String> values = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayRes)));
        spinner.setAdapter(new SimpleDropdownAdapter(context, values));
    }

    // region name, number and forward dialogs

    /**
     * Asks for a configuration or firmware name, prefilled with currentName.
     */
    public Maybe<String> getDialogForEnterName(Context context, String currentName, List<String> existingNames) {
        return getDialogForEnterName(context, currentName, context.getString(R.string.name), existingNames);
    }

    /**
     * The name is trimmed. An empty name, or one equal to an entry of existingNames, is refused.
     * The current name counts too when it is on the list, so renaming to the same name is refused.
     */
    public Maybe<String> getDialogForEnterName(Context context, String currentName, String title, List<String> existingNames) {
        return getDialogForEnterText(context, title, currentName, R.string.name, InputType.TYPE_CLASS_TEXT, existingNames);
    }

    /**
     * Phone numbers: an empty number, or one already on the list, is refused.
     */
    public Maybe<String> getDialogForEnterNumber(Context context, String currentNumber, String title, List<String> existing) {
        return getDialogForEnterText(context, title, currentNumber, R.string.number, InputType.TYPE_CLASS_PHONE, existing);
    }

    /**
     * One field; its trimmed text is emitted. An empty text, or one on existing (may be null), is
     * refused.
     */
    private Maybe<String> getDialogForEnterText(Context context, String title, String current, @StringRes int hint,
                                                int inputType, List<String> existing) {
        return Maybe.create(emitter -> {
            EditText text = createEditText(context, current, hint, inputType);
            showInputDialog(context, title, wrap(context, text), R.string.ok, emitter, () -> {
                String value = text.getText().toString().trim();
                if (isRefused(context, text, value, existing)) {
                    return null;
                }
                return value;
            });
        });
    }

    /**
     * Asks for an SMS forward. The result is (sender, recipient), which is how SmsForwardActivity
     * stores it; the existing forwards come as (recipient, sender), as DialogUtils builds them.
     * Both numbers are required, and a forward equal to an existing one is refused.
     */
    public Maybe<Pair<String, String>> getDialogForEnterForward(Context context, String current, String title, List<Pair<String, String>> existing) {
        return Maybe.create(emitter -> {
            EditText sender = createEditText(context, current, R.string.sender, InputType.TYPE_CLASS_PHONE);
            EditText recipient = createEditText(context, "", R.string.recipient, InputType.TYPE_CLASS_PHONE);
            showInputDialog(context, title, wrap(context, sender, recipient), R.string.ok, emitter, () -> {
                String senderValue = sender.getText().toString().trim();
                String recipientValue = recipient.getText().toString().trim();
                if (isEmpty(context, sender, senderValue) | isEmpty(context, recipient, recipientValue)) {
                    return null;
                }
                boolean duplicate = existing != null && Stream.of(existing)
                        .anyMatch(p -> p != null && recipientValue.equals(p.first) && senderValue.equals(p.second));
                if (duplicate) {
                    recipient.setError(context.getString(R.string.already_exists));
                    return null;
                }
                return new Pair<>(senderValue, recipientValue);
            });
        });
    }

    // endregion

    // region codes

    /**
     * Asks for the PIN (service code) and whether the device clock is set with the upload. The
     * result is (pin, updateTime); the PIN is not checked here, the caller refuses an empty one.
     */
    public Maybe<Pair<String, Boolean>> getDialogSendConfig(Context context) {
        return Maybe.create(emitter -> {
            EditText pin = createEditText(context, "", R.string.insert_pin, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            CheckBox updateTime = new CheckBox(context);
            updateTime.setText(R.string.update_device_time);
            showInputDialog(context, context.getString(R.string.send), wrap(context, pin, updateTime), R.string.send, emitter,
                    () -> new Pair<>(pin.getText().toString(), updateTime.isChecked()));
        });
    }

    /**
     * Asks for the code that opens a device download. An empty code is refused.
     */
    public Maybe<String> getDialogForDeviceCode(Activity activity, String initialCode) {
        return getDialogForEnterText(activity, activity.getString(R.string.insert_pin), initialCode, R.string.service_code_text_only,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, null);
    }

    // endregion

    /**
     * Shows the message with one OK button, which emits true.
     */
    public Maybe<Boolean> getOKDialog(Context context, String message) {
        return Maybe.create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (d, which) -> emitter.onSuccess(true))
                    .create();
            bind(emitter, dialog);
            dialog.show();
        });
    }

    /**
     * Asks for a support phone: the result is (name, phone), both required.
     */
    public Maybe<Pair<String, String>> getDialogForSuportCall(Activity activity, String title) {
        return Maybe.create(emitter -> {
            EditText name = createEditText(activity, "", R.string.name, InputType.TYPE_CLASS_TEXT);
            EditText phone = createEditText(activity, "", R.string.number, InputType.TYPE_CLASS_PHONE);
            showInputDialog(activity, title, wrap(activity, name, phone), R.string.ok, emitter, () -> {
                String nameValue = name.getText().toString().trim();
                String phoneValue = phone.getText().toString().trim();
                if (isEmpty(activity, name, nameValue) | isEmpty(activity, phone, phoneValue)) {
                    return null;
                }
                return new Pair<>(nameValue, phoneValue);
            });
        });
    }

    /**
     * Edits the SMS texts of a status event (first and second event). charsLeft is what the whole
     * list leaves of one SMS with the current texts, so the budget here is charsLeft plus the
     * current lengths; the counter shows what is left, and OK is refused while it is negative.
     */
    public Maybe<Pair<String, String>> getDialogForSmsStatus(Activity activity, String title, Pair<String, String> texts, int charsLeft) {
        return Maybe.create(emitter -> {
            String first = texts != null && texts.first != null ? texts.first : "";
            String second = texts != null && texts.second != null ? texts.second : "";
            int budget = charsLeft + first.length() + second.length();

            EditText firstText = createEditText(activity, first, 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            EditText secondText = createEditText(activity, second, 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            firstText.addTextChangedListener(new SimpleSmsTextWatcher(firstText));
            secondText.addTextChangedListener(new SimpleSmsTextWatcher(secondText));
            TextView counter = new TextView(activity);
            Runnable updateCounter = () -> {
                int left = budget - firstText.length() - secondText.length();
                counter.setText(String.valueOf(left));
                counter.setTextColor(getDecorationColor(left < 0 ? R.color.error_color : R.color.status_ok_color));
            };
            TextWatcher counterWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCounter.run();
                }
            };
            firstText.addTextChangedListener(counterWatcher);
            secondText.addTextChangedListener(counterWatcher);
            updateCounter.run();

            showInputDialog(activity, title, wrap(activity, firstText, secondText, counter), R.string.ok, emitter, () -> {
                if (budget - firstText.length() - secondText.length() < 0) {
                    return null;
                }
                return new Pair<>(firstText.getText().toString(), secondText.getText().toString());
            });
        });
    }

    // region input dialogs with a given content

    /**
     * The layout must hold an EditText; the first one found is the input. Its text is emitted as
     * typed, also when empty.
     */
    public Maybe<String> createInputDialog(Activity activity, @StringRes int title, @LayoutRes int layout, @StringRes int okButton) {
        return Maybe.defer(() -> {
            View content = LayoutInflater.from(activity).inflate(layout, null);
            return createInputDialog(activity, activity.getString(title), content, okButton);
        });
    }

    public Maybe<String> createInputDialog(Activity activity, String title, View content, @StringRes int okButton) {
        return Maybe.create(emitter -> {
            EditText input = findEditText(content);
            // A view may be passed again for a second dialog (a retried PIN), so it is detached
            // from the closed one first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            showInputDialog(activity, title, content, okButton, emitter,
                    () -> input == null ? "" : input.getText().toString());
        });
    }

    // endregion

    /**
     * File types for saving the event history, one radio button each; TXT is preselected.
     */
    Maybe<EventTypeText> createSelectFileTypeDialog(Activity activity) {
        return Maybe.create(emitter -> {
            RadioGroup group = new RadioGroup(activity);
            group.setOrientation(RadioGroup.VERTICAL);
            for (int id : new int[]{R.id.radioButtonTxt, R.id.radioButtonELg, R.id.radioButtonRaw}) {
                RadioButton button = new RadioButton(activity);
                button.setId(id);
                button.setText(EventTypeText.getEvent(id).getExtension().toUpperCase(Locale.ENGLISH));
                group.addView(button);
            }
            group.check(R.id.radioButtonTxt);
            showInputDialog(activity, activity.getString(R.string.file), wrap(activity, group), R.string.ok, emitter,
                    () -> EventTypeText.getEvent(group.getCheckedRadioButtonId()));
        });
    }

    /**
     * Two buttons; the string id of the one pressed is emitted.
     */
    public Maybe<Integer> createOptionDialog(Activity activity, @StringRes int message, @StringRes int positive, @StringRes int negative) {
        return Maybe.create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(positive, (d, which) -> emitter.onSuccess(positive))
                    .setNegativeButton(negative, (d, which) -> emitter.onSuccess(negative))
                    .create();
            bind(emitter, dialog);
            dialog.show();
        });
    }

    /**
     * Picks an event category. The first row ("all") emits an empty Optional, meaning no
     * category filter. A category is shown by the string resource named like the constant in
     * lower case, or by the constant's name when there is none.
     */
    public Maybe<Optional<EventCategory>> createEventCatalogDialog(Activity activity, EventCategory current) {
        return Maybe.create(emitter -> {
            List<EventCategory> categories = new ArrayList<>();
            List<String> names = new ArrayList<>();
            categories.add(null);
            names.add(activity.getString(R.string.all));
            for (EventCategory category : EventCategory.values()) {
                String name = category.name().toLowerCase(Locale.ENGLISH);
                categories.add(category);
                names.add(AndroidResourcesUtil.getStringByNameOfStringId(activity, name,
                        TextUtils.forceFirstCharUpper(name.replace('_', ' '))));
            }
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(names.toArray(new String[0]), categories.indexOf(current), (d, which) -> {
                        emitter.onSuccess(Optional.ofNullable(categories.get(which)));
                        d.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            bind(emitter, dialog);
            dialog.show();
        });
    }

    /**
     * Edits which event filters are selected and the log text size (sp, minTextSize to
     * maxTextSize). The filters are edited on copies, so the caller's list changes only through
     * the result; cancelling leaves everything as it was.
     */
    public Maybe<EventFilterDialogResult> createEventFilterDialog(Activity activity, List<EventFilter> filters, int textSize, int minTextSize, int maxTextSize) {
        return Maybe.create(emitter -> {
            List<EventFilter> copies = Stream.of(filters).map(EventFilter::cloneObject).toList();
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (EventFilter filter : copies) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(filter.getNameStringResId());
                checkBox.setChecked(filter.isSelected());
                checkBox.setOnCheckedChangeListener((button, checked) -> filter.setSelected(checked));
                layout.addView(checkBox);
            }
            int start = Math.max(minTextSize, Math.min(textSize, maxTextSize));
            TextView sizeLabel = new TextView(activity);
            sizeLabel.setText(activity.getString(R.string.text_size) + ": " + start);
            SeekBar seekBar = new SeekBar(activity);
            seekBar.setMax(maxTextSize - minTextSize);
            seekBar.setProgress(start - minTextSize);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    sizeLabel.setText(activity.getString(R.string.text_size) + ": " + (minTextSize + progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            layout.addView(sizeLabel);
            layout.addView(seekBar);
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(wrap(activity, layout));
            showInputDialog(activity, null, scrollView, R.string.ok, emitter,
                    () -> new EventFilterDialogResult(copies, minTextSize + seekBar.getProgress()));
        });
    }

    /**
     * What the event filter dialog returns: the filters with their new selection and the text
     * size in sp.
     */
    public static class EventFilterDialogResult {
        private final List<EventFilter> eventFilterList;
        private final int textSize;

        public EventFilterDialogResult(List<EventFilter> eventFilterList, int textSize) {
            this.eventFilterList = eventFilterList;
            this.textSize = textSize;
        }

        public List<EventFilter> getEventFilterList() {
            return eventFilterList;
        }

        public int getTextSize() {
            return textSize;
        }
    }

    // region dialog plumbing

    /**
     * Builds the value when the positive button is pressed. Returning null refuses the input and
     * keeps the dialog open.
     */
    private interface ResultSupplier<T> {
        T get();
    }

    private <T> void showInputDialog(Context context, String title, View content, @StringRes int okButton,
                                     MaybeEmitter<T> emitter, ResultSupplier<T> result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                // The click listener is set after show, so a refused input does not close the dialog.
                .setPositiveButton(okButton, null)
                .setNegativeButton(R.string.cancel, null);
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        bind(emitter, dialog);
        dialog.show();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(v -> {
            T value = result.get();
            if (value != null) {
                emitter.onSuccess(value);
                dialog.dismiss();
            }
        });
    }

    /**
     * Any dismissal completes the Maybe (ignored once it has a value), and disposing the
     * subscription closes the dialog.
     */
    private static void bind(MaybeEmitter<?> emitter, AlertDialog dialog) {
        dialog.setOnDismissListener(d -> emitter.onComplete());
        emitter.setCancellable(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    private static boolean isEmpty(Context context, EditText editText, String value) {
        if (value.isEmpty()) {
            editText.setError(context.getString(R.string.fields_cant_be_empty));
            return true;
        }
        return false;
    }

    private static boolean isRefused(Context context, EditText editText, String value, List<String> existing) {
        if (isEmpty(context, editText, value)) {
            return true;
        }
        if (existing != null && existing.contains(value)) {
            editText.setError(context.getString(R.string.already_exists));
            return true;
        }
        return false;
    }

    private static EditText createEditText(Context context, String text, @StringRes int hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        if (hint != 0) {
            editText.setHint(hint);
        }
        if (text != null) {
            editText.setText(text);
            editText.setSelection(editText.length());
        }
        return editText;
    }

    /**
     * Stacks the views vertically with the usual dialog margin.
     */
    private static View wrap(Context context, View... views) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding / 2, padding, 0);
        for (View view : views) {
            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // endregion
}
