/*
 * Sets up a RecyclerView as a vertical list with dividers and the given adapter. The overloads
 * without the flag mark the list as fixed size.
 */
package com.galbenor.utils;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galbenor.controller.adapters.SimpleTextAdapter;

public class RecyclerViewUtils {

    public static void recyclerDefaultView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerDefaultView(recyclerView, adapter, true);
    }

    /**
     * Each call adds one more divider decoration, so configuring the same view twice draws doubled
     * dividers. The adapter is attached last, after the layout manager and decoration.
     */
    public static void recyclerDefaultView(RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean hasFixedSize) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(hasFixedSize);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    public static void recyclerDefaultView(RecyclerView recyclerView, SimpleTextAdapter adapter) {
        recyclerDefaultView(recyclerView, adapter, true);
    }
}
