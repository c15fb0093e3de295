/*
 * Plays one YouTube video, named by the VIDEO_ID intent extra, in a full-screen player. onCreate
 * starts asynchronous player initialisation with this activity as listener and blacks out the
 * status bar on Lollipop and later. The result arrives in one of the two callbacks: success loads
 * the video and failure shows a toast.
 */
package ke.co.standardmedia.android.ktn;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class PlayVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        /**
         * Initialize the Youtube Player
         */
        playerView = findViewById(R.id.player_view);
        // initialize returns at once; the player is handed over later through
        // onInitializationSuccess or onInitializationFailure.
        playerView.initialize(AppConstants.playerApiKey, this);
        /**
         * Change the status bar color to black
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            } catch (Exception e){
                // pass
            }
        }
        Log.i("....",">>>>>>>>>>youtube.....");
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(this, "Failed to play content", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer
            player, boolean wasRestored) {
        // A restored player keeps its video and position, so the video is loaded only for a fresh
        // player.
        if (!wasRestored) {
            // queue the selected youtube videoID
            try {
                // An exception from fullscreen or loading leaves the player without a video, and
                // says so as a failed initialisation does.
                player.setFullscreen(true);
                player.loadVideo(getIntent().getStringExtra("VIDEO_ID"));
            } catch (Exception e) {
                Toast.makeText(this, "Failed to play content", Toast.LENGTH_LONG).show();
            }
        }
    }


}
