/*
 * On a swipe-to-refresh pull, starts a TvGuideLoader2 download for this fragment's day, passing
 * its section_number argument as the day index.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.widget.SwipeRefreshLayout;

class GuideRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TvGuideFragment fragment;
    GuideRefreshListener(TvGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new TvGuideLoader2().execute(new Integer[]{fragment.getArguments().getInt("section_number")});
    }
}
