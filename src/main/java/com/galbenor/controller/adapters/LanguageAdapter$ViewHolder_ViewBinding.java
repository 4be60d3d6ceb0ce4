/*
 * Fills a LanguageAdapter row holder's icon, title and layout fields from a row view by id, and
 * empties them on unbind. The serviceCodesBtn field receives the view with id library_item_layout.
 * Each lookup is required, so a missing view or one of the wrong class throws while the binding is
 * built.
 */
package com.galbenor.controller.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbenor.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.ViewHolder target;

    @UiThread
    public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iconCheck = Utils.findRequiredViewAsType(source, R.id.icon_check, "field 'iconCheck'", ImageView.class);
        target.titleLbl = Utils.findRequiredViewAsType(source, R.id.title_lbl, "field 'titleLbl'", TextView.class);
        target.serviceCodesBtn = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'serviceCodesBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconCheck = null;
        target.titleLbl = null;
        target.serviceCodesBtn = null;
    }
}
