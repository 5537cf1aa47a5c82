package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.protocol.message.GameData;
import com.alnoVo.Utils.StatUtils;

class NewGameActivity$7 implements AdapterView.OnItemClickListener {
	final NewGameActivity activity;

	NewGameActivity$7(NewGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is not an item. Item i sits at position i + 1, so position 1 opens items[0].
		if (position - 1 >= 0) {
			// The row just after the last item triggers load-more instead of opening a game.
			if (position - 1 == activity.items.size()) {
				activity.onLoadMore();
			}
			if (position - 1 < activity.items.size()) {
				StatUtils.onNewGameClick(activity.getBaseContext(), position - 1 + "",
						((GameData) activity.items.get(position - 1)).getSoftData().getBaseInfo().getName());
				Bundle bundle = new Bundle();
				// The detail screen gets the game as the GameSoftObject it reads, under "message",
				// plus both source flags.
				bundle.putByteArray("message", NewGameAdapter.detailMessage(activity.items
						.get(position - 1)));
				bundle.putBoolean("isFromWeb", true);
				bundle.putBoolean("isFromCrackGame", true);
				Intent intent = new Intent(activity,
						LauncherDownloadDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		}
	}
}
