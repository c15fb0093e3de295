/*
 * Builds the player panel: a list of related videos under a header with the current video's title
 * and publish date, a progress bar and a menu button. Its views, adapter and list are static so
 * ArticleLoadTask can reach them without a reference to the panel. onCreateView fills those
 * statics before starting the related-video load, and onResume points them back at this panel's
 * views.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerViews extends Fragment {

    /**
     * Static, so it is shared by every panel and by ArticleLoadTask, which clears and refills it.
     * The adapter reads this same list, so changes show after notifyDataSetChanged.
     */
    static ArrayList<VideoItem> relatedItems = new ArrayList<>();
    static ListView listView;
    static VideoListAdapter adapter;
    public static TextView time, title;
    static ProgressBar progressBar;
    static SwipeRefreshLayout swipeRefresh;
    /**
     * This panel's own header. The static views follow the panel last shown, so a panel takes them
     * back when its screen shows again (onResume).
     */
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home,container,false);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        headerView = layoutInflater.inflate(R.layout.related_fragment_header,null);
        listView = view.findViewById(R.id.listView);
        adapter = new VideoListAdapter(getContext(),relatedItems,"Related");
        // The header is added before setAdapter, so the ListView wraps the adapter in a
        // HeaderViewListAdapter, which onResume unwraps.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        title = headerView.findViewById(R.id.title);
        time = headerView.findViewById(R.id.time);

        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        progressBar = headerView.findViewById(R.id.progressBar);

        // The title is parsed as HTML, so tags and entities in it render as formatting.
        title.setText(Html.fromHtml(MainActivity.categoryMaps.get(0).get("title")));
        time.setText(MainActivity.categoryMaps.get(0).get("publishdate"));
        time.setTypeface(AppUtils.loadThinFont(getContext()));

        // Started after progressBar, swipeRefresh and adapter are set, since the task's callbacks
        // use them.
        new ArticleLoadTask().execute(new Void[0]);

        // Opened once per view and handed to the menu listener for watch-later inserts and
        // deletes.
        final DbAdapter watchLaterStore = new DbAdapter(getContext());
        watchLaterStore.open();

        final ImageView dotsView = view.findViewById(R.id.dots);
        dotsView.setOnClickListener(new DotsClickListener(this, dotsView, watchLaterStore));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listView = getView().findViewById(R.id.listView);
        // getAdapter returns the header wrapper, not the VideoListAdapter, so the wrapped adapter
        // is taken out of it.
        adapter = (VideoListAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        swipeRefresh = getView().findViewById(R.id.swipeRefreshLayout);
        title = headerView.findViewById(R.id.title);
        time = headerView.findViewById(R.id.time);
        progressBar = headerView.findViewById(R.id.progressBar);
    }
}
