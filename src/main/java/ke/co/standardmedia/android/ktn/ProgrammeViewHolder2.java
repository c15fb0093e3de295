/*
 * Caches the views of one inflated row. A group row fills only the group fields and a child row
 * only the child fields, and the other set stays null.
 */
package ke.co.standardmedia.android.ktn;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProgrammeViewHolder2 {
    TextView groupTimeOfDay;
    TextView groupTitle;
    TextView groupSummary;
    TextView groupTime;
    TextView childTimeOfDay;
    TextView childTitle;
    TextView childSummary;
    TextView childTime;
    LinearLayout groupLayout;
    LinearLayout childLayout;
    ImageView groupImage;
    ImageView childImage;
    final ProgrammeListAdapter adapter;
    ProgrammeViewHolder2(ProgrammeListAdapter adapter) {
        this.adapter = adapter;
    }
}
