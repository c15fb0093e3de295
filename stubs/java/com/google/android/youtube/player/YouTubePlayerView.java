// Stand-in for the YouTube Android Player API: a plain view that takes the place of the player.
// No video is decoded; the view shows the id of the video it plays and whether it is paused.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that is itself the player here; the API's YouTubePlayerView is a ViewGroup.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer, YouTubePlayer.Provider {

    private String videoId;
    private OnFullscreenListener fullscreenListener;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Reports success to the listener, or failure when no key is given.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        // Answers the listener at once, before returning; the API initialises through the YouTube
        // app's service and answers later.
        if (developerKey == null || developerKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_KEY);
        } else {
            listener.onInitializationSuccess(this, this, false);
        }
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        setText("Playing " + videoId);
    }

    @Override
    public void pause() {
        setText("Paused " + videoId);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }
}
