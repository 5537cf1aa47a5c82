/*
 * Plays a video from a URL inside an inflated layout with a play button, seek bar, time label,
 * zoom button and state overlays. loadVideo picks the platform VideoView or, from SDK 14 up, a
 * FensterVideoView, and setupPlayer builds it, binds the control listeners, creates a
 * VideoStateController and starts playback. Once the player is prepared, a Timer ticks every 500
 * ms on a background thread and posts message codes to the handler. The handler refreshes time and
 * progress, hides idle controls and switches between Loading and Finish when playback stalls or
 * resumes. Errors and completion pause and reveal the controls, and the next play tap retries the
 * stored URL.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnoVo.DanMuKu.Tool.NetworkUtil;
import com.alnoVo.R;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.Utils.VideoState;
import com.alnoVo.Utils.VideoStateBuilder;
import com.alnoVo.Utils.VideoStateController;
import com.alnoVo.View.xxApplication;
import com.alnoVo.Widget.fenster.view.FensterVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class CustomVideoView extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Replaced by a new controller on every successful setupPlayer call; its retry action is
     * progressRunnable.
     */
    VideoStateController videoState;
    MediaPlayer mediaPlayer = null;
    /**
     * Null until the first onPrepared; each onPrepared cancels the previous timer before
     * scheduling a new one, so only one tick loop runs at a time.
     */
    Timer progressTimer = null;

    FrameLayout rootLayout;
    FrameLayout videoContainer;
    VideoView videoView;
    FensterVideoView fensterVideoView;
    /**
     * Whichever of the two player views setupPlayer created most recently.
     */
    View currentVideoView;
    View playButton;
    SeekBar seekBar;
    TextView timeText;
    View bottomControls;
    RelativeLayout zoomButton;
    View blockView;
    View noDataView;
    View noNetView;

    /**
     * All playback calls go through this interface, so the rest of the class behaves the same for
     * either player type.
     */
    MediaController.MediaPlayerControl playerControl;
    /**
     * 10 selects the platform VideoView and 11 the FensterVideoView; set by setupPlayer and read
     * by the retry paths to decide which view to reload.
     */
    int playerType;
    /**
     * Seconds the controls have stayed visible during playback, counted up in 0.5 steps by the
     * timer thread and reset to 0 from UI callbacks, hence volatile.
     */
    volatile double progressSeconds = 0;
    /**
     * Formats millisecond positions as minutes and seconds; updateProgress sets the zone to UTC so
     * a Date built from a duration is not shifted by the device's offset.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Reused on every refresh instead of allocating new Date objects each tick.
     */
    Date positionDate = new Date();
    Date durationDate = new Date();
    LayoutInflater inflater;
    Context context;

    boolean fullScreen = false;
    /**
     * Notified with 1 when entering full screen and 0 when leaving; may be null.
     */
    Observer fullStatusObserver = null;

    AlphaAnimation fadeAnimation;

    /**
     * Last URL passed to setupPlayer, reused by retryPlayback and progressRunnable.
     */
    String videoUrl;

    /**
     * Set by onError; the next play tap or seek-bar touch retries the URL instead of resuming,
     * then clears it.
     */
    boolean errorOccurred = false;

    /**
     * Created without a looper argument, so messages are handled on the thread that builds the
     * view; the timer posts here because its own thread may not touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // refresh time text and seek bar
                case 1457:
                    updateProgress();
                    break;
                // hide the controls
                case 1455:
                    setControlsVisible(false);
                    break;
                // playback stalled while the network is up
                case 101:
                    // Only Finish moves to Loading, so a NoNet or NoData state set elsewhere is
                    // not overwritten by a stall.
                    if (videoState.getState() == VideoState.Finish)
                        videoState.setState(VideoState.Loading);
                    break;
                // playback is moving again
                case 102:
                    if (videoState.getState() == VideoState.Loading)
                        videoState.setState(VideoState.Finish);
                    break;
                // network error
                case 201:
                    ToastUtil.show(context, (String) msg.obj);
                    // onError ignores its arguments, so null and zeros just reuse its
                    // pause-and-show-controls path after the toast.
                    onError(null, 0, 0);
                    break;
            }
        }
    };

    /**
     * Retry action handed to the state controller: reloads videoUrl into the existing player from
     * the beginning and starts it in Loading state, or builds the player through setupPlayer when
     * that view does not exist yet.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerType == 10) {
                if (videoView == null)
                    setupPlayer(10, videoUrl, 0, true);
                else {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.start();
                    playButton.setBackgroundResource(R.drawable.icon_video_pause);
                    videoState.setState(VideoState.Loading);
                }
            } else if (playerType == 11) {
                if (fensterVideoView == null)
                    setupPlayer(11, videoUrl, 0, true);
                else {
                    fensterVideoView.setVideo(videoUrl, 0);
                    fensterVideoView.start();
                    playButton.setBackgroundResource(R.drawable.icon_video_pause);
                    videoState.setState(VideoState.Loading);
                }
            }
        }
    };

    /**
     * Inflates the layout into this view and prepares a 500 ms fade from opaque to transparent
     * used when the controls hide.
     */
    public CustomVideoView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_post_detail_header_video, this);
        fadeAnimation = new AlphaAnimation(1.0f,0.0f);
        fadeAnimation.setDuration(500);
        initViews();
    }

    public CustomVideoView(Context context, AttributeSet attributes) {
        super(context,attributes);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_post_detail_header_video, this);
        fadeAnimation = new AlphaAnimation(1.0f,0.0f);
        fadeAnimation.setDuration(500);
        initViews();
    }

    /**
     * Must run after the layout is inflated; the other methods use these views without null
     * checks.
     */
    private void initViews() {
        bottomControls = findViewById(R.id.view_post_detail_header_bottom_view);
        playButton = findViewById(R.id.view_post_detail_header_video_play);
        seekBar = (SeekBar)findViewById(R.id.view_post_detail_header_video_seekbar);
        timeText = (TextView)findViewById(R.id.view_post_detail_header_video_time);
        zoomButton = (RelativeLayout) findViewById(R.id.view_post_detail_header_video_zoom);
        blockView = findViewById(R.id.view_post_detail_header_video_block_view);
        noDataView = findViewById(R.id.nodata);
        noNetView = findViewById(R.id.nonet);
        videoContainer = (FrameLayout) findViewById(R.id.view_post_detail_header_video_view);
        rootLayout = (FrameLayout) findViewById(R.id.view_root);
    }

    /**
     * startAt is in seconds. An SDK level below 14, including 0 from an unparsable value, selects
     * type 10, otherwise 11; both are known types, so this always returns true.
     */
    public boolean loadVideo(String url, double startAt, Observer fullStatusObserver) {

        this.fullStatusObserver = fullStatusObserver;

        Log.e("CustomVideoView", "os ver: " + getAndroidOSVersion());

        return setupPlayer((getAndroidOSVersion() < 14 ? 10 : 11), url, startAt, true);
    }

    /**
     * Builds a new player view, adds it to videoContainer filling and centered, and routes
     * prepared, error and completion callbacks here. A type other than 10 or 11 binds nothing and
     * returns false. On success the state is Loading until onPrepared, and startAt is converted to
     * milliseconds before seeking, e.g. 12.5 becomes 12500.
     */
    public boolean setupPlayer (int playerType, String url, double startAt, boolean showZoomButton) {

        boolean playerSetupSuccess = false;

        if (showZoomButton)
            zoomButton.setVisibility(View.VISIBLE);
        else
            zoomButton.setVisibility(View.GONE);

        videoUrl = url;
        FrameLayout.LayoutParams videoContentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContentParams.gravity = Gravity.CENTER;

        if (playerType == 10) {
            this.playerType = 10;
            videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(url));
            videoContainer.addView(videoView, videoContentParams);
            currentVideoView = videoView;
            playerControl = videoView;
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);

            playerSetupSuccess = true;

        } else if (playerType == 11) {
            this.playerType = 11;
            fensterVideoView = new FensterVideoView(context);
            fensterVideoView.setVideo(url, 0);
            videoContainer.addView(fensterVideoView, videoContentParams);
            currentVideoView = fensterVideoView;
            playerControl = fensterVideoView;

            fensterVideoView.setOnPreparedListener(this);
            fensterVideoView.setOnErrorListener(this);
            fensterVideoView.setOnCompletionListener(this);

            playerSetupSuccess = true;
        }


        //bind the basic controls
        if (playerSetupSuccess) {
            // Listeners are bound before the state controller exists, but they only use it from
            // user actions that come later.
            bindListeners();
            videoState = new VideoStateBuilder().withBlockView(blockView)
                    .withNoDataView(noDataView)
                    .withNoNetView(noNetView)
                    .withRetryAction(progressRunnable)
                    .build();

            videoState.setState(VideoState.Loading);
            playerControl.seekTo((int)(startAt * 1000));
            startPlayback();
        }

        return playerSetupSuccess;
    }

    /**
     * Reloads the stored URL into the current player from the start and starts it in Loading
     * state; returns false when playerType is neither 10 nor 11. Relies on setupPlayer having
     * already created the matching view.
     */
    public boolean retryPlayback() {
        boolean retrySuccess = false;
        FrameLayout.LayoutParams videoContentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContentParams.gravity = Gravity.CENTER;

        if (playerType == 10) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            retrySuccess = true;
        } else if (playerType == 11) {
            fensterVideoView.setVideo(videoUrl, 0);
            retrySuccess = true;
        }


        if (retrySuccess) {
            videoState.setState(VideoState.Loading);
            startPlayback();
        }

        return retrySuccess;

    }

    /**
     * Called once the player is ready: stops any earlier tick timer, schedules a fresh one firing
     * immediately and then every 500 ms, and moves the state controller to Finish.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                progressTimer.purge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {

            // Position seen on the previous tick, used to detect stalled playback; starts at 0.
            int lastPosition = 0;

            @Override
            public void run() {
                //hide the controls after 3 seconds of playback
                try {
                    // Auto-hide countdown: ticks add 0.5 while the controls are shown and playing,
                    // reaching 3.0 on the sixth tick (t = 2.5 s), so the seventh tick at about 3 s
                    // sends the hide message.
                    if (bottomControls.getVisibility() == View.VISIBLE && playerControl.isPlaying()) {
                        if (progressSeconds >= 3)
                            handler.sendEmptyMessage(1455);
                        else
                            progressSeconds += 0.5;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //update progress
                handler.sendEmptyMessage(1457);

                //check player position to define if the video is loading
                try {
                    // A stall is less than 250 ms of progress over a 500 ms tick while playing,
                    // e.g. 10000 then 10100 gives 100. With no network, code 201 shows an error;
                    // otherwise 101 marks Loading.
                    if (playerControl.isPlaying() && Math.abs(lastPosition - playerControl.getCurrentPosition()) < 250) {
                        if (!NetworkUtil.isNetworkAvailable(context)) {
                            Message.obtain(handler, 201, getResources().getString(R.string.text_net_error)).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(101);
                        }
                    } else if (playerControl.isPlaying()) {
                        handler.sendEmptyMessage(102);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // On failure the position resets to 0, so the next comparison starts from the
                    // beginning.
                    lastPosition = playerControl.getCurrentPosition();
                } catch (Exception e){
                    lastPosition = 0;
                }

            }
        }, 0, 500);

        videoState.setState(VideoState.Finish);

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Leaves the no-network and no-data overlays as they are; any other state pauses and shows
        // the controls.
        if (videoState.getState() != VideoState.NoNet && videoState.getState() != VideoState.NoData)
            pausePlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Sets Finish and flags the error so the next play tap retries; the progress bar restarts
        // at 0.
        videoState.setState(VideoState.Finish);
        errorOccurred = true;
        pausePlayback();
        seekBar.setProgress(0);
        setControlsVisible(true);
        // Returning true tells MediaPlayer the error was handled, so the completion callback is
        // not also fired.
        return true;
    }

    /**
     * Example: position 65000 and duration 200000 show "01:05/03:20", and with a seek bar max of
     * 100 the progress becomes 65000 * 100 / 200000 = 32.
     */
    final void updateProgress() {
        int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        positionDate.setTime((int)position);
        durationDate.setTime((int)duration);
        timeText.setText(timeFormat.format(positionDate) + "/" + timeFormat.format(durationDate));
        // A zero duration, such as before the player knows the length, skips the division.
        if (duration != 0)
            seekBar.setProgress(position * seekBar.getMax() / duration);
    }

    private void bindListeners() {
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network it pauses and shows a fixed toast; otherwise it retries after
                // an error, pauses if playing, or starts, rewinding first when stopped exactly at
                // the end.
                if (!isNetworkAvailable(context)) {
                    pausePlayback();
                    ToastUtil.show(context,"网络错误，请检查网络后重试");
                } else {
                    if (errorOccurred == true) {
                        retryPlayback();
                        errorOccurred = false;
                    } else if (playerControl.isPlaying()) {
                        pausePlayback();
                        // Resets the auto-hide countdown so the controls stay visible after a
                        // manual pause.
                        progressSeconds = 0;
                    } else {
                        if (playerControl.getCurrentPosition() == playerControl.getDuration()) {
                            playerControl.seekTo(0);
                        }
                        startPlayback();
                    }
                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // seeking is true only when the touch actually paused the player; if the touch was
            // used for a retry or the network was down, the release does nothing.
            boolean seeking = false;
            boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!isNetworkAvailable(context)) {
                    pausePlayback();
                    ToastUtil.show(context,"网络错误，请检查网络后重试");
                } else {
                    if (errorOccurred == true) {
                        retryPlayback();
                        errorOccurred = false;
                    } else {
                        seeking = true;
                        wasPlaying = playerControl.isPlaying();
                        playerControl.pause();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seeking) {
                    // Maps bar progress to milliseconds, e.g. progress 50 of max 100 with duration
                    // 200000 seeks to 100000, then resumes only if it was playing when touched.
                    playerControl.seekTo(seekBar.getProgress() * playerControl.getDuration() / seekBar.getMax());
                    if (wasPlaying)
                        playerControl.start();
                }
                seeking = false;
            }
        });

        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles full screen; the observer decides how the layout actually changes.
                setFullStatus(fullScreen ? false : true);
            }
        });

        bottomControls.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches on the control bar keeps them from reaching onTouchEvent,
                // which would toggle the bar off, and restarts the hide countdown.
                setControlsVisible(true);
                progressSeconds = 0;
                return true;
            }
        });
    }

    /**
     * Swaps the zoom icon and notifies the observer with 1 or 0 as its argument; fullScreen is set
     * even with no observer.
     */
    public void setFullStatus(boolean status) {
        if (status) {
            fullScreen = true;
            if (fullStatusObserver != null)
                fullStatusObserver.update(null, 1);
            zoomButton.setBackgroundResource(R.drawable.icon_video_zoom_out);
        } else {
            fullScreen = false;
            if (fullStatusObserver != null)
                fullStatusObserver.update(null, 0);
            zoomButton.setBackgroundResource(R.drawable.icon_video_zoom);
        }
    }

    public boolean getFullStatus() {
        return fullScreen;
    }

    /**
     * A tap on the video toggles the controls; hiding here is immediate, without the fade that
     * setControlsVisible uses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bottomControls.getVisibility() == View.VISIBLE) {
            progressSeconds = 0;
            bottomControls.setVisibility(View.GONE);
        } else {
            progressSeconds = 0;
            setControlsVisible(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The fade plays only on a visible-to-hidden change, so repeated hide messages from the timer
     * do not restart it.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            if (bottomControls.getVisibility() != View.VISIBLE) {
                bottomControls.setVisibility(View.VISIBLE);
            }
        } else {
            if (bottomControls.getVisibility() == View.VISIBLE) {
                bottomControls.startAnimation(fadeAnimation);
                bottomControls.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Build.VERSION.SDK is a string; a value that does not parse as an integer yields 0.
     */
    public static int getAndroidOSVersion() {
        int res = 0;
        try {
            res = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            res = 0;
        }
        return res;
    }

    public void startPlayback() {
        playerControl.start();
        playButton.setBackgroundResource(R.drawable.icon_video_pause);
    }

    /**
     * Besides pausing, shows the controls and resets the hide countdown so they stay up while
     * paused.
     */
    public void pausePlayback() {
        playerControl.pause();
        playButton.setBackgroundResource(R.drawable.icon_video_play);
        setControlsVisible(true);
        progressSeconds = 0;
    }

    /**
     * Width -1 is MATCH_PARENT; the height is 250 density-scaled pixels, e.g. 750 px at density
     * 3.0.
     */
    public void setFullWidthLayout() {
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = -1;
        lp.height = (int)(250 * xxApplication.density);
        rootLayout.requestLayout();
    }

    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        rootLayout.requestLayout();
    }

    /**
     * Exposes whichever player setupPlayer created last; null before the first setupPlayer call.
     */
    public MediaController.MediaPlayerControl getControl()
    {
        return playerControl;
    }

    /**
     * Stops the tick loop; exceptions, including the NullPointerException before any onPrepared,
     * are caught and printed.
     */
    public void cancelTimer()
    {
        try {
            progressTimer.cancel();
            progressTimer.purge();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @return
     *      网络是否可用
     */
    public static boolean isNetworkAvailable(Context context){
        // A null context or no active network returns false; otherwise the active network's
        // availability is returned.
        if(context !=null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if(info != null)
            {
                return  info.isAvailable();
            }

        }
        return false;
    }
}
