/*
 * Starts the PlayVideo activity with the id in the VIDEO_ID extra, or shows a short toast when the
 * id is empty. videoId must not be null, because isEmpty is called on it at click time.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class VideoPlayClickListener implements View.OnClickListener {
    final Programme activity;
    final String videoId;

    VideoPlayClickListener(Programme programme, String videoId) {
        this.activity = programme;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        if (!videoId.isEmpty()) {
            Intent intent = new Intent(activity, PlayVideo.class);
            intent.putExtra("VIDEO_ID", videoId);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "No video preview available", Toast.LENGTH_SHORT).show();
        }

    }
}
