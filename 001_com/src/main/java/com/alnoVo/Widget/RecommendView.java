package com.alnoVo.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.LauncherDownloadDetailActivity;
import com.alnoVo.helper.DownloadHelper;
import com.protocol.data.GameInfo;

/**
 * A game recommended on the my-games page: its name and a download button; a tap opens its detail.
 * Hidden while it has no game.
 */
public class RecommendView extends LinearLayout {
    private GameInfo game;
    private TextView nameText;

    public RecommendView(Context context) {
        super(context);
    }

    public void init() {
        View.inflate(getContext(), R.layout.view_mygame_recommend, this);
        nameText = (TextView) findViewById(R.id.view_mygame_recommend_name);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LauncherDownloadDetailActivity.class);
                intent.putExtra("message", game.toByteArray());
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.view_mygame_recommend_download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DownloadHelper((Activity) getContext()).download(game.getSoftData());
            }
        });
    }

    /** Shows the game, or hides the view for null. */
    public void setGame(GameInfo game) {
        this.game = game;
        if (game == null) {
            setVisibility(GONE);
            return;
        }
        nameText.setText(game.getSoftData().getBaseInfo().getName());
        setVisibility(VISIBLE);
    }
}
