/*
 * Hosts the YouTube player. It initialises with the API key on creation, and on success stores the
 * player both in this instance and in the static field that playCurrentVideo uses. onResume hands
 * the instance's player back to the static field, so the fragment resumed last owns it. The
 * fullscreen flag mirrors the player's own callback. playCurrentVideo loads the first entry of
 * MainActivity.categoryMaps, records it through ProfileFragment's database, then refreshes the
 * history view.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.HashMap;

/**
 * The player in the top of the draggable panel. It plays the video at index 0 of
 * MainActivity.categoryMaps once it is initialised, and again on each playCurrentVideo.
 */
public class YouTubePlayerFragment extends YouTubePlayerSupportFragment
        implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    /**
     * The player of the panel last shown; null until one is initialised.
     */
    public static YouTubePlayer player;
    public static boolean fullscreen;
    /**
     * This panel's own player, which becomes the static one again when its screen shows again.
     */
    private YouTubePlayer ownPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(AppConstants.playerApiKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer
            player, boolean wasRestored) {
        ownPlayer = player;
        YouTubePlayerFragment.player = player;
        // This fragment receives the player's fullscreen changes and copies them into the static
        // flag.
        player.setOnFullscreenListener(this);
        // A restored player keeps its state and is not reloaded.
        if (!wasRestored) {
            playCurrentVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until this fragment's initialisation succeeds; until then the static player stays
        // as another fragment set it.
        if (ownPlayer != null) {
            player = ownPlayer;
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(getContext(), "Failed to play content", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        YouTubePlayerFragment.fullscreen = fullscreen;
    }

    /**
     * Plays the video at index 0 of MainActivity.categoryMaps and records it in the history.
     * Before the player is initialised this throws, and nothing is recorded.
     */
    public static void playCurrentVideo() {
        HashMap<String, String> video = MainActivity.categoryMaps.get(0);
        // The video starts before the history insert, so a failing insert leaves it playing but
        // unrecorded.
        player.loadVideo(video.get("videoURL"));
        ProfileFragment.database.insertHistory(video.get("id"), video.get("categoryid"),
                video.get("publishdate"), video.get("posteddate"), video.get("title"),
                video.get("longtitle"), video.get("videoURL"), video.get("image"),
                video.get("keywords"), video.get("reporter"), video.get("noofhits"),
                video.get("description"));
        // Refreshes the history list so it includes the row just inserted.
        ProfileFragment.loadHistory();
    }
}
