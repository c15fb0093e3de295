/*
 * Starts a new DrillDownLoadTask on every pull, and that task clears the refresh indicator when it
 * finishes.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on DrillDown. A failed load shows the rows already stored.
 */
class DrillDownRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DrillDown activity;

    DrillDownRefreshListener(DrillDown activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new DrillDownLoadTask(activity).execute(new Void[0]);
    }
}
