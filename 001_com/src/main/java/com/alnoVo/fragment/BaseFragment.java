package com.alnoVo.fragment;

import android.support.v4.app.Fragment;

/**
 * 应用内 Fragment 的基类。
 */
public class BaseFragment extends Fragment {
}
