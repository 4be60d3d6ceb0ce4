package com.galbenor.controller.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the configuration tab fragments. Subclasses inflate and bind in onCreateView; setup
 * runs once the view is created, so the bound views and the model are both ready. saveData
 * writes the views back into the configuration and is called by the owning activity.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void saveData();

    protected abstract void setup();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup();
    }
}
