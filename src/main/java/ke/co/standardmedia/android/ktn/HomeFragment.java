/*
 * Shows the home tab as a list of category rows. onCreateView inflates the layout and wires pull
 * to refresh to HomeRefreshListener. It then opens the database and either starts a FeedLoadTask
 * when the network is reachable or fills the list from the stored home table through
 * loadFromDatabase. The static adapter is shared with FeedLoadTask, so whichever load finishes
 * last decides what the list shows.
 */
package ke.co.standardmedia.android.ktn;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Home tab: the category rows, fetched by FeedLoadTask when online and read from the home table
 * otherwise.
 */
public class HomeFragment extends Fragment {

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    DbAdapter database;
    /**
     * FeedLoadTask replaces this adapter on every successful load.
     */
    static CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        listView = view.findViewById(R.id.listView);
        // The layout's dots belong to the player (PlayerViews); the home tab has none.
        view.findViewById(R.id.dots).setVisibility(View.GONE);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        // loadFromDatabase queries this adapter without opening it, so it must only run after this
        // line.
        database = new DbAdapter(getContext()).open();

        if (AppUtils.isNetworkAvailable(getContext(), MainActivity.contentView)) {
            new FeedLoadTask(this).execute(new Void[0]);
        } else {
            loadFromDatabase();
        }
        return view;
    }

    /**
     * Shows the rows cached in the home table by the last successful load.
     */
    void loadFromDatabase() {
        Cursor cursor = database.queryHome();
        ArrayList<CategoryItem> items = new ArrayList<>();
        // On an empty home table moveToFirst leaves the cursor past the end, so the loop adds
        // nothing and the list gets an empty adapter.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Each row pairs its category column with its data column, kept in the order queryHome
            // returns them.
            items.add(new CategoryItem(cursor.getString(cursor.getColumnIndex("category")),
                    cursor.getString(cursor.getColumnIndex("data"))));
            cursor.moveToNext();
        }
        cursor.close();
        adapter = new CategoryAdapter(getContext(), items);
        listView.setAdapter(adapter);
    }
}
