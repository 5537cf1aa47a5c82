package com.alnoVo.View.fragment;

/**
 * Game script center tab: the most recommended scripts first.
 */
public class RecommendFragment extends ScriptCenterFragment {

    @Override
    String sort() {
        return "recommend";
    }
}
