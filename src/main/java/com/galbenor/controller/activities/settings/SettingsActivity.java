/*
 * Shows each SettingsOption as a row and opens that option's activity when it is tapped, for a
 * result when the option has a request code. Clicks arrive through the adapter's click subject as
 * position and option pairs. onActivityResult turns a login code change into a success message and
 * a language change into recreate, so the new locale applies to this screen.
 */
package com.galbenor.controller.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.model.SettingsOption;
import com.galbenor.utils.RecyclerViewUtils;

import java.util.Arrays;

public class SettingsActivity extends ToolbarWithBackActivity {
    protected RecyclerView recyclerView;

    /**
     * Built once in setup; onError subscribes again to this same adapter's subject.
     */
    private SimpleTextAdapter<SettingsOption> settingsOptionSimpleTextAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        setup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    private void setup() {
        // Rows follow the enum's declaration order, and each label comes from the option's string
        // resource, so the text matches the current locale.
        settingsOptionSimpleTextAdapter = new SimpleTextAdapter<>(Arrays.asList(SettingsOption.values())
                , R.layout.library_item, option -> getString(option.getNameResID()), R.id.title_lbl);
        settingsOptionSimpleTextAdapter.getClickSubject().subscribe(this::onClick, this::onError);
        RecyclerViewUtils.recyclerDefaultView(recyclerView, settingsOptionSimpleTextAdapter);
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        // subscribe again so clicks keep being handled after an error
        settingsOptionSimpleTextAdapter.getClickSubject().subscribe(this::onClick, this::onError);
    }

    private void onClick(Pair<Integer, SettingsOption> configItemPair) {
        open(configItemPair.second);
    }

    private void open(SettingsOption settingsOption) {
        // The target activity class comes from the option itself.
        Intent intent = new Intent(this, settingsOption.getTypeClass());
        // setFlags replaces the intent's flags rather than adding to them.
        if (settingsOption.getFlags() != null) {
            intent.setFlags(settingsOption.getFlags());
        }
        // Options with a code get their result back in onActivityResult; the others open without
        // one.
        if (settingsOption.getCode() != null) {
            startActivityForResult(intent, settingsOption.getCode());
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login code change is handled and returns before super, so super never sees
        // it.
        if (requestCode == LoginCodesActivity.REQUEST_CODE && resultCode == LoginCodesActivity.RESULT_CODE) {
            showSnackMessage(R.string.login_code_change_success);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any screen that returns RESTART_CODE triggers a recreate.
        if (resultCode == LanguageActivity.RESTART_CODE) {
            recreate();
        }
    }
}
