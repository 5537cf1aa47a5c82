/*
 * Base Fragment for the main screens whose two overrides only forward onCreateView and
 * onViewCreated to BaseFragment, leaving subclasses such as MainMineFragment to supply their own
 * views.
 */
package com.alnoVo.module.game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.fragment.BaseFragment;

/**
 * 主界面基础Fragment
 */

public class MainBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
