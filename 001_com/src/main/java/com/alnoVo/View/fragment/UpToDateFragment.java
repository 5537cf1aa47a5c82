package com.alnoVo.View.fragment;

/**
 * Game script center tab: the newest scripts first.
 */
public class UpToDateFragment extends ScriptCenterFragment {

    @Override
    String sort() {
        return "new";
    }
}
