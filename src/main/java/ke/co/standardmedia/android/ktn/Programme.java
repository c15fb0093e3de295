/*
 * Detail screen for one TV guide programme. onCreate reads the title, starttime, endtime, summary,
 * description, imgURL and previewvideoid extras and sets the fonts and texts. It loads the image
 * with Picasso and wires the play button to a VideoPlayClickListener that gets the preview video
 * id.
 */
package ke.co.standardmedia.android.ktn;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * One guide programme, from the extras that ProgrammeClickListener puts. The play button opens
 * the programme's preview video.
 */
public class Programme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);
        TextView title = findViewById(R.id.title);
        TextView time = findViewById(R.id.time);
        TextView summary = findViewById(R.id.summary);
        TextView description = findViewById(R.id.description);
        title.setTypeface(AppUtils.loadBoldFont(this));
        time.setTypeface(AppUtils.loadThinFont(this));
        summary.setTypeface(AppUtils.loadThinFont(this));
        description.setTypeface(AppUtils.loadRegularFont(this));
        title.setText(getIntent().getStringExtra("title"));
        // "14:30:00" to "15:00:00" reads "14:30 - 15:00", as in the guide's rows.
        time.setText(hourMinute(getIntent().getStringExtra("starttime")) + " - "
                + hourMinute(getIntent().getStringExtra("endtime")));
        summary.setText(getIntent().getStringExtra("summary"));
        description.setText(getIntent().getStringExtra("description"));
        // imgURL is a path appended to AppConstants.siteUrl, and the flat colour placeholder fills
        // the image view until Picasso's load finishes.
        Picasso.with(this).load(AppConstants.siteUrl + getIntent().getStringExtra("imgURL")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).into((ImageView) findViewById(R.id.image));
        findViewById(R.id.play).setOnClickListener(new VideoPlayClickListener(this, getIntent().getStringExtra("previewvideoid")));
    }

    /**
     * The time without its seconds: everything before the last colon.
     */
    private static String hourMinute(String time) {
        // A time with no colon makes lastIndexOf return -1 and substring throw, so both extras
        // must hold a colon. A missing extra throws as well.
        return time.substring(0, time.lastIndexOf(":"));
    }
}
