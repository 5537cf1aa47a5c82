package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Rows of the recommended games (SoftData), as the new games show them.
 */
class RecommentListAdapter extends NewGameAdapter {

	RecommentListAdapter(Context context, List items, Activity host) {
		super(context, items, host);
	}
}
