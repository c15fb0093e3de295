package ke.co.standardmedia.android.ktn;

class DrillDownRefreshRunnable implements Runnable {
    final DrillDown activity;
    DrillDownRefreshRunnable(DrillDown activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
        // When offline, falls back to activity.loadVideos and stops the spinner; online, the task
        // stops it.
        if (AppUtils.isNetworkAvailable(activity, activity.findViewById(android.R.id.content))) {
            new DrillDownLoadTask(activity).execute(new Void[0]);
        } else {
            activity.loadVideos();
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
