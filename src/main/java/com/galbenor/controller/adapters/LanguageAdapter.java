/*
 * Shows language choices in a list, one row per LanguageAdapterItemModel with its name and image,
 * and highlights the row marked current. Rows inflate library_item once and keep a ButterKnife
 * holder in the view's tag for reuse.
 */
package com.galbenor.controller.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.model.LanguageAdapterItemModel;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<LanguageAdapterItemModel> {
        protected final Context context;
        protected final List<LanguageAdapterItemModel> values;

        public LanguageAdapter(Context context, List<LanguageAdapterItemModel> values) {
            super(context, R.layout.library_item, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LanguageAdapterItemModel item = values.get(position);

            ViewHolder holder;

            // A recycled view already carries the holder set below, so the view lookups are
            // skipped.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.library_item, parent, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.titleLbl.setText(item.getName());
            holder.iconCheck.setImageResource(item.getImage());

            // Both branches set a background, so a recycled row that was once current does not
            // keep the highlight when it shows another language.
            if (item.isCurrent()){
                holder.serviceCodesBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.drawer_item_pressed));
            }else {
                holder.serviceCodesBtn.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.menu_pressable));
            }
            return convertView;
        }
    class ViewHolder {
        @BindView(R.id.icon_check)
        ImageView iconCheck;
        @BindView(R.id.title_lbl)
        TextView titleLbl;
        @BindView(R.id.library_item_layout)
        RelativeLayout serviceCodesBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    }
