// Stand-in for the YouTube Android Player API: a support fragment whose view is the player.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment {

    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;

    /**
     * The player is initialised once the fragment's view is made.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YouTubePlayerView playerView = new YouTubePlayerView(getContext());
        playerView.initialize(developerKey, listener);
        return playerView;
    }
}
