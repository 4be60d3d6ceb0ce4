/*
 * Lets the user change the login code. The old code must match, and the new code must be non-empty
 * and typed the same twice; then it is saved and the screen finishes with RESULT_CODE. Each failed
 * check shows a snack message and returns without saving, and the checks run in order: old code,
 * emptiness, match.
 */
package com.galbenor.controller.activities.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.core.application.AvaApplication;

import javax.inject.Inject;

public class LoginCodesActivity extends ToolbarWithBackActivity {
    public static final int REQUEST_CODE = 2312;
    /**
     * Returned on a successful change; SettingsActivity shows a success message when it sees it.
     */
    public static final int RESULT_CODE = 3234;

    @Inject
    protected SettingsProvider settingsProvider;

    protected EditText inputOldAccessCode;
    protected EditText inputNewAccessCode;
    protected EditText inputRepeatAccessCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_codes);
        AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_codes;
    }

    protected void onConfirmClick(View view) {
        String oldCode = inputOldAccessCode.getText().toString();
        // The old code is checked first: a wrong old code with empty new fields shows only the
        // wrong-code message.
        if (!settingsProvider.checkPassword(oldCode)) {
            showSnackMessage(R.string.wrong_old_login_code);
            return;
        }

        String newCode = inputNewAccessCode.getText().toString();
        String repeatCode = inputRepeatAccessCode.getText().toString();

        // Emptiness is checked before equality, so "" and "1234" report empty fields, not a
        // mismatch.
        if (!TextUtils.isEmpty(newCode) && !TextUtils.isEmpty(repeatCode)) {
            if (!newCode.equals(repeatCode)) {
                showSnackMessage(R.string.new_login_codes_dont_match);
                return;
            }
        } else {
            showSnackMessage(R.string.fields_cant_be_empty);
            return;
        }
        // Here newCode is non-empty and equal to repeatCode.
        settingsProvider.savePassword(newCode);
        setResult(RESULT_CODE);
        finish();
    }
}
