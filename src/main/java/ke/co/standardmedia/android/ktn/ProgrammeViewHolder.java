package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one CategoryAdapter row; CategoryAdapter says which slot each field holds.
 */
class ProgrammeViewHolder {
    TextView titleText;
    ImageView thumbnailImage;
    TextView timeText;
    TextView summaryText;
    TextView descriptionText;
    TextView dayText;
    TextView durationText;
    TextView categoryText;
    TextView dateText;
    TextView badgeText;
    ImageView previewImage;
    ImageView playIcon;
    ImageView shareIcon;
    ImageView watchLaterIcon;
    LinearLayout actionsLayout;
    LinearLayout contentLayout;
    LinearLayout footerLayout;
    LinearLayout rootLayout;
}
