/*
 * Stand-in for the YouTube Android Player API, which no reachable registry serves and whose
 * YouTube service is not to be had here: only the members that the app calls.
 * An activity that shows a YouTubePlayerView extends this one.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
