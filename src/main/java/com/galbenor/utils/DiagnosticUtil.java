/*
 * Keeps the history pages that contain at least one packet accepted by a selected event filter.
 */
package com.galbenor.utils;

import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.HistoryParser;
import com.galbenor.utils.formatter.EventFilter;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticUtil {
    public List<HistoryParser.HistoryPage> filterPages(List<HistoryParser.HistoryPage> pages, List<EventFilter> filters) {
        List<HistoryParser.HistoryPage> result = new ArrayList<>();
        for (HistoryParser.HistoryPage page : pages) {
            for (DiagnosticPacket packet : page.getPackets()) {
                // Once the page has been added, its remaining packets are skipped, so each page
                // appears at most once in the result.
                if (result.contains(page)) break;
                for (EventFilter filter : filters) {
                    // Unselected filters are ignored, so with no selected filters the result is
                    // empty. Null is passed as the following packets.
                    if (filter.isSelected() && filter.valid(packet, null)) {
                        result.add(page);
                        break;
                    }
                }
            }
        }
        return result;
    }
}
