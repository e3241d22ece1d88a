/*
 * Stand-in for the YouTube Android Player API, which no reachable registry serves and whose
 * YouTube service is not to be had here: only the members that the app calls.
 * It plays nothing: it shows which video it was asked to play and in which style, and reports a
 * video id that is not eleven of YouTube's id characters as not playable.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private PlayerStyle style = PlayerStyle.DEFAULT;
            private PlayerStateChangeListener stateListener;

            @Override
            public void setPlayerStyle(PlayerStyle style) {
                this.style = style;
            }

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
                stateListener = listener;
            }

            @Override
            public void loadVideo(String videoId) {
                if (videoId == null || !videoId.matches("[A-Za-z0-9_-]{11}")) {
                    if (stateListener != null) {
                        stateListener.onError(ErrorReason.NOT_PLAYABLE);
                    }
                    return;
                }
                screen.setText("Playing " + videoId + "\nstyle " + style);
            }
        }, false);
    }
}
