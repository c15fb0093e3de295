/*
 * Reloads the Social screen's feed on a pull to refresh, choosing the task by the category extra
 * of the intent that opened the screen.
 */
package ke.co.standardmedia.android.ktn;

import android.support.v4.widget.SwipeRefreshLayout;

class SocialRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final Social social;

    SocialRefreshListener(Social social){
        this.social = social;
    }
    @Override
    public void onRefresh() {
        // The extra must be present, since a null from getStringExtra throws here. Any value other
        // than twitter loads the Facebook feed.
        if (social.getIntent().getStringExtra("category").equals("twitter")) {
            RssFeedTask rssFeedTask = new RssFeedTask(social);
            rssFeedTask.execute(new Void[0]);
        } else {
            FacebookFeedTask facebookFeedTask = new FacebookFeedTask(social);
            facebookFeedTask.execute(new Void[0]);
        }
    }
}
