package com.galbenor.controller.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.application.SingleComponent;
import com.galbenor.utils.LocaleUtil;

import io.reactivex.subjects.PublishSubject;

/**
 * Base of every screen with the app toolbar. The frame layout holds the toolbar, a content
 * container that receives getLayoutId(), and a drawer layout that receives getDrawerLayoutId() on
 * the left when that is not 0. Views are bound before the subclass onCreate body runs, and
 * setupDrawer runs in onPostCreate, after the subclass onCreate.
 */
public abstract class ToolbarBaseActivity extends AppCompatActivity implements ShowSnackMessageInterface {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout drawerLayout;

    /**
     * Lifecycle stages of this screen, for dialogs that must follow it (a PublishSubject, so a
     * subscriber sees only the stages after it subscribed).
     */
    protected PublishSubject<ActivityStatus> publishActivityStatus = PublishSubject.create();

    protected abstract int getLayoutId();

    public abstract void saveData();

    /**
     * 0 means the screen has no drawer.
     */
    protected int getDrawerLayoutId() {
        return 0;
    }

    /**
     * Called once from onPostCreate, when the subclass onCreate has finished, and only when the
     * screen has a drawer.
     */
    protected void setupDrawer() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The same locale wrapping as LoginActivity, so every screen reads the stored language.
        super.attachBaseContext(LocaleUtil.onAttach(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_base);

        ViewGroup content = findViewById(R.id.toolbar_content);
        getLayoutInflater().inflate(getLayoutId(), content, true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (getDrawerLayoutId() != 0) {
            // Inflated against the drawer layout, so the root's layout params are drawer params.
            View drawerView = getLayoutInflater().inflate(getDrawerLayoutId(), drawer, false);
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
            // The drawer always slides in from the left, where the subclasses look for it.
            params.gravity = Gravity.LEFT;
            drawer.addView(drawerView, params);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Subclasses use the bound views straight after super.onCreate; some never bind again.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        publishActivityStatus.onNext(ActivityStatus.CREATE);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // A toolbar already showing a title (an earlier call) would ignore the later setTitle.
        toolbar.setTitle(null);
        super.setSupportActionBar(toolbar);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getDrawerLayoutId() != 0) {
            setupDrawer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A language chosen elsewhere rebuilds the screen so every string uses it.
        if (!LocaleUtil.isCorrectLang(this)) {
            LocaleUtil.updateLocale(this);
            recreate();
        }
        publishActivityStatus.onNext(ActivityStatus.RESUME);
    }

    @Override
    protected void onPause() {
        publishActivityStatus.onNext(ActivityStatus.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        publishActivityStatus.onNext(ActivityStatus.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        publishActivityStatus.onNext(ActivityStatus.DESTROY);
        super.onDestroy();
    }

    /**
     * The current screen's data is saved before the next one starts.
     */
    protected void sendIntent(Class clazz) {
        saveData();
        startActivity(new Intent(this, clazz));
    }

    public SingleComponent getSingleComponent() {
        return AvaApplication.getAvaApplication(this).getSingleComponent();
    }

    @Override
    public void showSnackMessage(String message) {
        // The content container sits in the coordinator layout, which Snackbar finds from it.
        Snackbar.make(findViewById(R.id.toolbar_content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSnackMessage(int stringRes) {
        showSnackMessage(getString(stringRes));
    }
}
