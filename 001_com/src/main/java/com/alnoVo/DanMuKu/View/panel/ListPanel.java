package com.alnoVo.DanMuKu.View.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the overlay's list panel.
 */
public class ListPanel {
    public static final List<Object> items = new ArrayList<>();

    public static void clear() {
        items.clear();
    }
}
