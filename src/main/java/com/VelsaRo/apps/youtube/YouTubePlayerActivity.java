/*
 * onCreate reads the video id, player style, audio-UI and error flags and the orientation from the
 * intent, then creates a player view and starts its asynchronous initialization with this activity
 * as callback. On success the stored style and the state listener are attached, and the video is
 * loaded unless the player was restored. Initialization failures and playback errors both go
 * through showError. Volume keys are handled here so they change the media stream directly.
 */
package com.VelsaRo.apps.youtube;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video given as "video_id" with the extras' player style, orientation, audio UI and
 * error handling.
 */
public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * The YouTube developer key that the player API is initialized with; the project has none.
     */
    private static final String DEVELOPER_KEY = "";
    private String videoId;
    private YouTubePlayer.PlayerStyle playerStyle;
    private boolean showAudioUi;
    private boolean handleError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        playerStyle = (YouTubePlayer.PlayerStyle) intent.getSerializableExtra("player_style");
        // Both flags default to true when the extras are missing.
        showAudioUi = intent.getBooleanExtra("show_audio_ui", true);
        handleError = intent.getBooleanExtra("handle_error", true);
        applyOrientation((Orientation) intent.getSerializableExtra("orientation"));

        YouTubePlayerView playerView = new YouTubePlayerView(this);
        setContentView(playerView);
        playerView.initialize(DEVELOPER_KEY, this);
    }

    private void applyOrientation(Orientation orientation) {
        // AUTO and any value not listed fall to the default, which lets the device rotate freely
        // by sensor.
        switch (orientation) {
            case AUTO_START_WITH_LANDSCAPE:
                // A fixed landscape, whereas ONLY_LANDSCAPE still turns between the two landscape
                // sides by sensor.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ONLY_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case ONLY_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(playerStyle);
        player.setPlayerStateChangeListener(this);
        // A restored player already holds its video and position, so loading again would start it
        // over.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        showError(result.toString());
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason reason) {
        showError(reason.toString());
    }

    /**
     * With handle_error off, errors produce no message and the activity stays open.
     */
    private void showError(String error) {
        if (handleError) {
            Toast.makeText(this, "Error: " + error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both volume keys, so they always move the music stream.
        // FLAG_SHOW_UI shows the system volume bar only when show_audio_ui is set.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                    showAudioUi ? AudioManager.FLAG_SHOW_UI : 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
