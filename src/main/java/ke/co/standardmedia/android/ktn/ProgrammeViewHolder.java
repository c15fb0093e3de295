/*
 * Holds the views of one CategoryAdapter row so they are looked up once and reused. These are the
 * row's title and thumbnail and, for each of its four entries, a title, time, image and layout.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one CategoryAdapter row: its title and icon, and each entry's views.
 */
class ProgrammeViewHolder {
    TextView titleText;
    ImageView thumbnailImage;
    TextView item1Title;
    TextView item1Time;
    TextView item2Title;
    TextView item2Time;
    TextView item3Title;
    TextView item3Time;
    TextView item4Title;
    TextView item4Time;
    ImageView item1Image;
    ImageView item2Image;
    ImageView item3Image;
    ImageView item4Image;
    LinearLayout item1Layout;
    LinearLayout item2Layout;
    LinearLayout item3Layout;
    LinearLayout item4Layout;
}
