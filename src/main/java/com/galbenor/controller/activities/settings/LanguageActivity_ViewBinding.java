/*
 * Finds the language list in LanguageActivity's layout and assigns it to listItems, after the
 * parent binding handles the toolbar. unbind clears that reference, throws on a repeat call, then
 * defers to the parent.
 */
package com.galbenor.controller.activities.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.galbenor.R;
import com.galbenor.controller.activities.ToolbarBaseActivity_ViewBinding;

public class LanguageActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if item_list is missing or isn't a ListView.
    target.listItems = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'listItems'", ListView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItems = null;

    super.unbind();
  }
}
