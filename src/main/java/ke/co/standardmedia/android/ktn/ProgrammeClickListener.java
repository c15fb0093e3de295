/*
 * Opens the Programme screen for one tapped child row of the TV guide. The listener keeps the
 * adapter and the row's group and child positions from bind time. On click it looks the programme
 * map up again through adapter.getChildProgramme and copies eleven of its fields into Intent
 * extras under the same keys, then starts the activity from the adapter's context.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.view.View;

class ProgrammeClickListener implements View.OnClickListener {
    final ProgrammeListAdapter adapter;
    final int groupPosition;
    final int childPosition;
    ProgrammeClickListener(ProgrammeListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    @Override
    public void onClick(View view) {
        // The keys match those TvGuideLoader2.parseSchedule puts into each programme map; a key
        // absent from the map gives a null extra. The map's timeOfDay is not passed on.
        Intent showProgramme = new Intent(adapter.context, Programme.class);
        // The lookup runs at click time, not bind time, so if the adapter's lists change after
        // binding, these positions select whatever programme now sits there.
        showProgramme.putExtra("id", adapter.getChildProgramme(groupPosition, childPosition).get("id"));
        showProgramme.putExtra("title", adapter.getChildProgramme(groupPosition, childPosition).get("title"));
        showProgramme.putExtra("summary", adapter.getChildProgramme(groupPosition, childPosition).get("summary"));
        showProgramme.putExtra("description", adapter.getChildProgramme(groupPosition, childPosition).get("description"));
        showProgramme.putExtra("imgURL", adapter.getChildProgramme(groupPosition, childPosition).get("imgURL"));
        showProgramme.putExtra("previewvideoid", adapter.getChildProgramme(groupPosition, childPosition).get("previewvideoid"));
        showProgramme.putExtra("dayofweek", adapter.getChildProgramme(groupPosition, childPosition).get("dayofweek"));
        showProgramme.putExtra("starttime", adapter.getChildProgramme(groupPosition, childPosition).get("starttime"));
        showProgramme.putExtra("endtime", adapter.getChildProgramme(groupPosition, childPosition).get("endtime"));
        showProgramme.putExtra("videoimage", adapter.getChildProgramme(groupPosition, childPosition).get("videoimage"));
        showProgramme.putExtra("video", adapter.getChildProgramme(groupPosition, childPosition).get("video"));
        adapter.context.startActivity(showProgramme);

    }
}
