/*
 * Holds a row's title, date, thumbnail and container views so the adapter can reuse them without
 * new lookups.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one VideoListAdapter row.
 */
class VideoViewHolder {
    TextView titleView;
    TextView dateView;
    ImageView thumbnailView;
    LinearLayout container;
}
