/*
 * Accumulates history lines per page in an in-memory map, where repeated adds append to that
 * page's list.
 */
package com.galbenor.utils;

import com.galbenor.core.services.HistoryParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryPageCacheUtil {
    HashMap<HistoryParser.HistoryPage, List<String>> mapBuffor = new HashMap<>();

    public void add(HistoryParser.HistoryPage page, List<String> entries) {
        if (!mapBuffor.containsKey(page)) {
            mapBuffor.put(page, new ArrayList<>());
        }
        mapBuffor.get(page).addAll(entries);
    }

    /**
     * Returns null for a page never added or cleaned, so check hasCache first.
     */
    public List<String> getCache(HistoryParser.HistoryPage page) {
        return mapBuffor.get(page);
    }

    public boolean hasCache(HistoryParser.HistoryPage page) {
        return mapBuffor.containsKey(page);
    }

    /**
     * Empties the page but keeps its key, so hasCache stays true afterwards.
     */
    public void clean(HistoryParser.HistoryPage page) {
        mapBuffor.put(page, new ArrayList<>());
    }

    public void clear() {
        mapBuffor.clear();
    }
}
