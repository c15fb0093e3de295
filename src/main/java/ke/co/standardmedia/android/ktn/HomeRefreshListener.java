/*
 * Handles the swipe on the home tab: each pull starts a new FeedLoadTask on the fragment it was
 * built with, and that task reloads the list.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the home tab. A failed load falls back to the cached rows.
 */
class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new FeedLoadTask(fragment).execute(new Void[0]);
    }
}
