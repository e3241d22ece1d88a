/*
 * Stand-in for the YouTube Android Player API, which no reachable registry serves and whose
 * YouTube service is not to be had here: only the members that the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void loadVideo(String videoId);

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    enum ErrorReason {
        NOT_PLAYABLE
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onError(ErrorReason reason);
    }
}
