/*
 * Plays a video full screen from a URL, title and start position passed in the launching intent,
 * with a title bar and a bottom bar that hide themselves. onCreate reads the extras and finds the
 * views, and setupPlayer wires the touch, completion, play/pause, zoom and seek listeners.
 * onResume starts playback at the saved position and posts progressTask on uiHandler, which
 * refreshes the seek bar and time label every second while playing is true. A background thread
 * running hideTask posts the hide message after 10 s, and each touch-down restarts that thread and
 * posts the show message if a bar is hidden. onPause stores the current position so the next
 * onResume continues from there.
 */
package com.alnoVo.View;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.R;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.VideoPlayer;

public class FullScreentVideoActivity extends BaseActivity {
    VideoPlayer videoView;
    View zoomButton, playButton;
    SeekBar seekBar;
    TextView timeText;
    String videoUrl, videoTitle;
    /**
     * position is the playback offset in milliseconds: taken from the intent, overwritten by
     * onPause and by each progressTask run, and used by onResume as the seek target.
     */
    int position, maxPosition, progressPercent;
    Thread progressThread, hideTimerThread;
    Context context;
    /**
     * While true, progressTask reposts itself. onDestroy clears it, and so does a failed start in
     * onResume.
     */
    boolean playing = true;
    View titleLayout, bottomBar;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        videoTitle = (String) getIntent().getExtras().get("videoTitle");
        videoUrl = (String) getIntent().getExtras().get("videoUrl");
        // The extras carry numbers as strings, so a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException and onCreate fails.
        position = Integer.valueOf((String) getIntent().getExtras().get("videoPosition"));
        maxPosition = Integer.valueOf((String) getIntent().getExtras().get("videoMax"));
        context = this;
        initViews();
    }

    private void initViews() {
        titleLayout = findViewById(R.id.view_post_detail_header_video_title_layout);
        titleText = ((TextView) findViewById(R.id.view_post_detail_header_video_title));
        videoView = (VideoPlayer) findViewById(R.id.view_post_detail_header_video_view);
        playButton = findViewById(R.id.view_post_detail_header_video_play);
        zoomButton = findViewById(R.id.view_post_detail_header_video_zoom);
        seekBar = (SeekBar) findViewById(R.id.view_post_detail_header_video_seekbar);
        timeText = ((TextView) findViewById(R.id.view_post_detail_header_video_time));
        bottomBar = findViewById(R.id.view_post_detail_header_bottom_view);

        titleLayout.setVisibility(View.VISIBLE);

        titleText.setText("Test");

        // This screen is already full screen, so the zoom button shows the zoom-out icon and
        // leaves through onBackPressed.
        zoomButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_video_zoom_out));

        setupPlayer();
    }

    /**
     * The hide countdown starts at once, so controls vanish 10 s after opening. progressThread is
     * only created here; onResume runs progressTask on uiHandler.
     */
    private void setupPlayer() {
        hideTimerThread = new Thread(hideTask);
        progressThread = new Thread(progressTask);

        hideTimerThread.start();

        videoView.setZOrderOnTop(false);
        videoView.setZOrderMediaOverlay(true);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setFocusable(true);
        videoView.setFocusableInTouchMode(true);
        videoView.setKeepScreenOn(true);
        videoView.requestFocus();

        videoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The show message is sent only if at least one bar is gone, so touches while
                    // both bars are visible just restart the timer.
                    if (titleLayout.getVisibility() == View.GONE || bottomBar.getVisibility() == View.GONE) {
                        uiHandler.sendEmptyMessage(SHOW_CONTROLL_BAR);
                    }
                    if (hideTimerThread != null) {
                        // Interrupting the sleeping thread makes hideTask catch
                        // InterruptedException and end without hiding, so only the fresh thread's
                        // 10 s countdown can hide the bars.
                        hideTimerThread.interrupt();

                        hideTimerThread = new Thread(hideTask);
                        hideTimerThread.start();
                    }
                    return true;
                }
                return false;
            }

        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_video_play));
                // Rewinding to 0 and showing the play icon leave the player ready to start over on
                // the next tap.
                videoView.seekTo(0);
            }

        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_video_play));
                } else {
                    videoView.start();
                    playButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_video_pause));
                }
            }

        });

        zoomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int _progress, boolean fromUser) {
                if (fromUser) {
                    seekBar.setProgress(_progress);
                    // Integer division makes seeking step in whole percent. For example, with a
                    // max of 100, progress 37 and a duration of 200000 ms, the percent is 37 and
                    // the seek target is 74000 ms.
                    progressPercent = _progress * 100 / seekBar.getMax();

                    int pos = progressPercent * videoView.getDuration() / 100;
                    videoView.seekTo(pos);
                    Log.e("progress", "" + _progress);
                }

            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        Display display = getWindowManager().getDefaultDisplay();
        if (display.getWidth() > display.getHeight()) {
        }
        // The pause icon is set first because the block below always tries to start playback.
        playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_video_pause));
        Log.e("videoPosition", "" + position);
        super.onResume();
        try {
            videoView.start();
            videoView.seekTo(position);
            // Removing any pending run first keeps a second resume from starting another
            // self-reposting chain, which would double the refresh rate.
            uiHandler.removeCallbacks(progressTask);
            uiHandler.post(progressTask);
        } catch (Exception e) {
            // On failure a toast is shown and playing is cleared, so a progressTask that was
            // already posted will not repost itself.
            ToastUtil.show(context, context.getResources().getString(R.string.danmuku_view_video_cannot_paly));
            playing = false;
            progressThread.interrupt();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The position saved here is the one onResume seeks back to.
        position = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With playing false and videoView null, any pending progressTask run does nothing and
        // stops the chain.
        playing = false;
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
            playing = false;
        }
        if (videoView != null) {
            videoView.clearAnimation();
            videoView.clearFocus();
            videoView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Brings the game named by DanMuKuService.gamePkgName back to the front before this
        // activity finishes.
        GameLauncher.launch(DanMuKuService.gamePkgName, this, "");
        super.onBackPressed();
    }

    /**
     * Message codes for uiHandler; they only need to differ from each other.
     */
    final int SHOW_CONTROLL_BAR = 0x5B0;
    final int HIDE_CONTROLL_BAR = 0x5AF;

    final void showControls() {
        titleLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    final void hideControls() {
        titleLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    int bufferPercent;
    int duration;
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView != null) {
                position = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                // The float division avoids an integer result of 0. For example, 30000 of 120000
                // ms on a bar with max 1000 gives 250. A duration of 0 yields NaN or infinity,
                // which the cast turns into 0 or Integer.MAX_VALUE, and setProgress clamps that.
                seekBar.setProgress((int) ((float) position / duration * seekBar.getMax()));

                // For example, 125000 ms gives 2 min 5 s and shows "02:05". Minutes are not
                // carried into hours, so 75 minutes reads "75:00".
                int _min = position / 1000 / 60;
                int _sec = position / 1000 % 60;
                timeText.setText((_min < 10 ? "0" + _min : _min) + ":" + (_sec < 10 ? "0" + _sec : _sec));
                bufferPercent = videoView.getBufferPercentage();
                if (playing) {
                    uiHandler.postDelayed(progressTask, 1000);
                }
            }
        }
    };

    /**
     * The handler is created with the activity on the main thread, so the hide request coming from
     * hideTask's background thread changes the views on the UI thread.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_CONTROLL_BAR:
                    showControls();
                    break;

                case HIDE_CONTROLL_BAR:
                    hideControls();
                    break;

                default:
                    break;
            }
        }

    };

    Runnable hideTask = new Runnable() {

        @Override
        public void run() {
            try {
                Thread.currentThread();
                // Sleeps off the UI thread and then asks uiHandler to hide the bars.
                Thread.sleep(10000);
                uiHandler.sendEmptyMessage(HIDE_CONTROLL_BAR);
            } catch (InterruptedException e) {
                // An interrupt means a touch restarted the countdown, so nothing is hidden.
                e.printStackTrace();
            }

        }

    };
}
