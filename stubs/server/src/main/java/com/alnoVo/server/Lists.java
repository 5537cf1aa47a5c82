package com.alnoVo.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Backend stand-in: paging by offset and count, and keyword search, over the lists the handlers
 * answer from.
 */
public class Lists {

    /** The items from offset on, at most count of them (all of them when count is 0 or less). */
    public static <T> List<T> page(List<T> items, int offset, int count) {
        int from = Math.max(0, Math.min(offset, items.size()));
        int to = count <= 0 ? items.size() : Math.min(items.size(), from + count);
        return new ArrayList<T>(items.subList(from, to));
    }

    /** The offset of the page after the one at offset, or the list size when it was the last. */
    public static int nextOffset(List<?> items, int offset, int count) {
        return count <= 0 ? items.size() : Math.min(items.size(), Math.max(0, offset) + count);
    }

    /** Whether any of texts contains keyword, ignoring case; an empty keyword matches all. */
    public static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }
}
