/*
 * Gates entry to MainActivity behind a password checked by SettingsProvider. onCreate injects and
 * binds the views, and while the password is still "0000" it pre-fills the field with it. A login
 * click hides the keyboard and shows a snackbar for a wrong password; for a correct one it opens
 * MainActivity and finishes this screen. The locale is applied when the base context is attached
 * and rechecked on every resume, and the activity is recreated when it differs.
 */
package com.galbenor.controller.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.LocaleUtil;

import javax.inject.Inject;

public class LoginActivity extends AppCompatActivity {
  @Inject
  protected SettingsProvider settingsProvider;
  @Inject
  protected DefaultConfigurationLoader loader;

  @BindView(R.id.lay_login)
  ConstraintLayout coordinatorLayout;
  @BindView(R.id.txt_password)
  EditText inputPassword;
  @BindString(R.string.wrong_pass)
  protected String wrongPass;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs before super.onCreate, and before checkPassword is used below.
    AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // Must follow setContentView so the bound ids exist; it also fills wrongPass from the string
    // resource.
    ButterKnife.bind(this);
    // While the default password is still set, show it in plain text
    if (settingsProvider.checkPassword("0000")) {
      inputPassword.setText("0000");
      inputPassword.setTransformationMethod(null);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context here applies the locale before any resources are loaded.
    super.attachBaseContext(LocaleUtil.onAttach(newBase));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When isCorrectLang reports a mismatch, the locale is updated and the activity is recreated
    // so it redraws in that locale.
    if (!LocaleUtil.isCorrectLang(this)) {
      LocaleUtil.updateLocale(this);
      recreate();
    }
  }

  @OnClick(R.id.btn_login)
  protected void onLoginClick(View v) {
    String pass = inputPassword.getText().toString();
    // The keyboard is hidden only when some view has focus, since its window token is needed.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    if (!settingsProvider.checkPassword(pass)) {
      showSnackMessage(wrongPass);
    } else {
      // The dialog is dismissed straight away inside onSetupFinished, so it appears only briefly
      // before MainActivity starts.
      ProgressDialog progress = ProgressDialog.show(this, getResources().getString(R.string.loading), "");
      onSetupFinished(progress);
    }
  }

  /**
   * finish() removes the login screen so that Back from MainActivity does not return to it; the
   * returned value is always null.
   */
  private Object onSetupFinished(ProgressDialog dialog) {
    dialog.dismiss();
    startActivity(new Intent(this, MainActivity.class));
    finish();
    return null;
  }

  protected void showSnackMessage(String message) {
    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
  }
}
