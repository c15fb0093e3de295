package ke.co.standardmedia.android.ktn;

/**
 * Posted to start the first load with the refresh spinner showing. The spinner turns on before the
 * network check; the feed tasks turn it off, and with no network it is turned off here.
 */
class SocialRefreshRunnable implements Runnable {

    final Social social;

    SocialRefreshRunnable(Social social) {
        this.social = social;
    }

    @Override
    public void run() {
        social.swipeRefresh.setRefreshing(true);
        if (AppUtils.isNetworkAvailable(social, social.findViewById(android.R.id.content))) {
            if (social.getIntent().getStringExtra("category").equals("twitter")) {
                RssFeedTask rssFeedTask = new RssFeedTask(social);
                rssFeedTask.execute(new Void[0]);
            } else {
                FacebookFeedTask facebookFeedTask = new FacebookFeedTask(social);
                facebookFeedTask.execute(new Void[0]);
            }
        } else {
            social.swipeRefresh.setRefreshing(false);
        }
    }
}
