package com.galbenor.controller.activities;

import android.support.annotation.StringRes;

/**
 * Lets dialogs and helpers that only hold an Activity show a short message on the screen that
 * opened them. ToolbarBaseActivity implements it with a Snackbar.
 */
public interface ShowSnackMessageInterface {

    void showSnackMessage(String message);

    void showSnackMessage(@StringRes int stringRes);
}
