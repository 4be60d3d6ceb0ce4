/*
 * Builds one fragment per object in a list for a ViewPager and passes each object to its fragment
 * as a Gson JSON string. getItem asks the supplier for a new fragment and fills its arguments with
 * the page index and the JSON. When an extra mapping function was given, it also adds an integer
 * from that function. It then records the fragment by position so callers can reach it through
 * getRegistedFragment. Page titles come from getTitle applied to the same object.
 */
package com.galbenor.controller.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentObjectPageAdapter<F extends Fragment, O> extends FragmentPagerAdapter {
    public static final String INDEX_PARAM = "index";
    public static final String JSON_OBJECT_PARAM = "jsonObject";
    public static final String CUSTOM_INDEX = "CUSTOM_INDEX";


    private final Supplier<F> fragmentSupplier;
    private List<O> output;
    private SmartTabLayout lyTabs;
    private Function<O, String> getTitle;
    private Function<O, Integer> getAddytion;
    /**
     * Serialises page objects for fragment arguments; the receiving fragment must parse
     * JSON_OBJECT_PARAM back into the same type.
     */
    Gson gson;

    /**
     * Keyed by page position; a later getItem for the same position replaces the earlier entry.
     */
    private Map<Integer, F> registedFragment = new TreeMap<>();

    public FragmentObjectPageAdapter(FragmentManager fm, List<O> output, SmartTabLayout lyTabs, Supplier<F> fragmentSupplier, Function<O, String> getTitle) {
        super(fm);
        this.output = output;
        this.lyTabs = lyTabs;
        this.fragmentSupplier = fragmentSupplier;
        this.getTitle = getTitle;
        gson = new Gson();
    }

    public FragmentObjectPageAdapter(FragmentManager fm, List<O> output, SmartTabLayout lyTabs, Supplier<F> fragmentSupplier, Function<O, String> getTitle, Function<O, Integer> getAddytion) {
        super(fm);
        this.output = output;
        this.lyTabs = lyTabs;
        this.fragmentSupplier = fragmentSupplier;
        this.getTitle = getTitle;
        this.getAddytion = getAddytion;
        gson = new Gson();
    }
    /**
     * Returns null for any position whose fragment was never created by getItem on this adapter.
     */
    public F getRegistedFragment(int position) {
        return registedFragment.get(position);
    }
    @Override
    public Fragment getItem(int i) {
        F fragmentNew = fragmentSupplier.get();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_PARAM, i);
        bundle.putString(JSON_OBJECT_PARAM, gson.toJson(output.get(i)));
        // CUSTOM_INDEX is added only when the six-argument constructor supplied getAddytion. Its
        // Integer result is unboxed, so it must not be null.
        if(getAddytion != null){

            bundle.putInt(CUSTOM_INDEX , getAddytion.apply(output.get(i)));
        }
        fragmentNew.setArguments(bundle);
        registedFragment.put(i, fragmentNew);
        return fragmentNew;
    }

    @Override
    public int getCount() {
        return output.size();
    }

    @Override
    public String getPageTitle(int position) {
        return getTitle.apply(output.get(position));
    }

}
