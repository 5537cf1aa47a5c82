package com.alnoVo.View.fragment;

/**
 * "Overdue" tab of my gifts: the user's gifts whose use period is over; tap → gift detail, where they can be deleted.
 */
public class OverdueGiftFragment extends GotGiftFragment {

    @Override
    protected boolean isOverdue() {
        return true;
    }
}
