package com.alnoVo.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnoVo.net.http.HttpClient;

/**
 * A banner detail tab that shows a web page (the game's comments, guide or circle page).
 */
abstract class WebPageFragment extends Fragment {

	/** The page's address, as the detail screen set it. */
	abstract String url();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView web = new WebView(getActivity());
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		if (url() != null) {
			web.loadUrl(HttpClient.resolve(url()));
		}
		return web;
	}
}
