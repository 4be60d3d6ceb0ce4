/*
 * Looks up the views in the given root, wires a debounced click on the login button to
 * onLoginClick and reads the string resource into a plain field; unbind later clears the view
 * fields and the click listener, and may run only once.
 */
package com.galbenor.controller.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbenor.R;

/**
 * Binds the login layout, the password input, the login button and the wrong-password message for
 * LoginActivity. LoginActivity is no toolbar screen, so this binding stands alone.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole decor view, so the activity's layout must already
    // be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.lay_login, "field 'coordinatorLayout'", ConstraintLayout.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    btnLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // handling the first one, so a quick double tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Shown when the entered password does not match.
    target.wrongPass = res.getString(R.string.wrong_pass);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // wrongPass is a String and holds no view, so it is left as it is.
    target.coordinatorLayout = null;
    target.inputPassword = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
