/*
 * Turns on the day's refresh spinner and then starts the TvGuideLoader2 download; TvGuideFragment
 * posts this to the refresh layout, so it runs later on the UI thread.
 */
package ke.co.standardmedia.android.ktn;

class GuideRefreshRunnable implements Runnable {
    final TvGuideFragment fragment;
    GuideRefreshRunnable(TvGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TvGuide.refreshLayouts.get(fragment.getArguments().getInt("section_number")).setRefreshing(true);
        new TvGuideLoader2().execute(new Integer[]{fragment.getArguments().getInt("section_number")});
    }
}
