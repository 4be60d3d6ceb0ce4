package com.galbenor.controller.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

/**
 * Base for screens outside a configuration: no drawer (it stays locked closed), and the toolbar's
 * Up arrow does what Back does. Screens with nothing to save keep the empty saveData.
 */
public abstract class ToolbarWithBackActivity extends ToolbarBaseActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After the subclass onCreate, which may set the toolbar as action bar again.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void saveData() {

    }
}
