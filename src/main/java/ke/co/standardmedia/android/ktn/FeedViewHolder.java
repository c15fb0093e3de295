/*
 * Caches one social_feed row's views, kept as that row's tag.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FeedViewHolder
{
	ImageView image;
	TextView message;
	TextView time;
	RelativeLayout item;
}
