/*
 * Builds the social tab: two tappable layouts, each paired with a list. When the network is up, it
 * starts two load tasks and passes itself so they can reach its fields. It also sets the
 * pull-to-refresh listener, posts a runnable on each layout and gives each layout a click
 * listener.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialFragment extends Fragment {

    FeedAdapter facebookFeedAdapter,facebookAdapter,twitterFeedAdapter,twitterAdapter;
    int twitterCount = 0,facebookCount = 0;
    ArrayList<HashMap<String, String>> twitterItems = new ArrayList<>();
    ArrayList<HashMap<String, String>> facebookItems = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    LinearLayout twitterImageLayout,facebookLayout;
    ListView twitterList,facebookList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social,container,false);

        twitterImageLayout = view.findViewById(R.id.twitterImage);
        facebookLayout = view.findViewById(R.id.facebook);


        //load data
        if (AppUtils.isNetworkAvailable(getContext(),MainActivity.contentView)){

            FacebookFeedTask2 facebookFeedTask2 = new FacebookFeedTask2(this);
            facebookFeedTask2.execute(new Void[0]);


            TwitterFeedTask twitterFeedTask = new TwitterFeedTask(this);
            twitterFeedTask.execute(new Void[0]);
        }

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SocialRefreshListener2(this));

        LinearLayout layout1 = view.findViewById(R.id.twitterImage);
        // post queues the runnable on the UI thread, so it runs after this method returns and the
        // view is attached.
        layout1.post(new LayoutSlideRunnable(this, layout1));


        LinearLayout layout2 = view.findViewById(R.id.facebook);
        layout2.post(new LayoutSlideRunnableAlt(this, layout2));

        // The lists are looked up after the tasks start. The tasks' results reach the main thread
        // only after this method returns, by which time both fields are set.
        twitterList = view.findViewById(R.id.twitterLV);
        facebookList = view.findViewById(R.id.facebookLV);



        facebookLayout.setOnClickListener(new OpenFacebookListener(this));
        twitterImageLayout.setOnClickListener(new OpenTwitterListener(this));

        return view;
    }


}
