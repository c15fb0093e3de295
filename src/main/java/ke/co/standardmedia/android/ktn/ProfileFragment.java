/*
 * Builds the profile tab. It shows the stored user's name, email and picture, and previews up to
 * two watch-later and two history entries, with load-more buttons that open the full lists.
 * onCreateView stores the context, the database and the preview views in static fields, so that
 * the static loadWatchLater and loadHistory can redraw the previews when called from other
 * classes, such as after a watch-later toggle. Each preview takes its title, relative time, image
 * and click listeners from a cursor that stays open, because those listeners read it when clicked.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ProfileFragment extends Fragment {
    /**
     * Set on every onCreateView; it is static so that listeners without a fragment reference can
     * build popups and start activities.
     */
    static Context context;

    TextView nameText;
    TextView emailText;
    ImageView pictureImage;
    /**
     * Static so that the static loaders and the popup listeners can reach them; they always point
     * to the views of the most recently inflated layout.
     */
    static ImageView loadMoreHistoryButton, watchLater1DotsButton, watchLater2DotsButton,
            history1DotsButton, history2DotsButton, watchLaterItem1ImageView, watchLaterItem2ImageView, loadMoreWatchLaterButton, historyItem1ImageView, historyItem2ImageView;
    static LinearLayout watchLaterItem1Layout, watchLaterItem2Layout, historyItem1Layout, historyItem2Layout;
    static TextView noWatchLaterText, watchLaterItem1TitleText, watchLaterItem1TimeText, watchLaterItem2TitleText,
            watchLaterItem2TimeText, noHistoryText, historyItem1TitleText, historyItem1TimeText, historyItem2TitleText, historyItem2TimeText;

    /**
     * Null until the first onCreateView, so loadWatchLater and loadHistory must not run before
     * then.
     */
    static DbAdapter database;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(
                R.layout.fragment_profile_header, container, false);
        // Captured before the loaders run, because they pass it to Picasso.
        context = getContext();

        pictureImage = fragmentLayout.findViewById(R.id.image);
        nameText = fragmentLayout.findViewById(R.id.name);
        emailText = fragmentLayout.findViewById(R.id.location);

        loadMoreHistoryButton = fragmentLayout.findViewById(R.id.loadMoreHistory);
        loadMoreWatchLaterButton = fragmentLayout.findViewById(R.id.loadMoreWatchLater);

        //WATCH LATER ITEMS
        watchLaterItem1Layout = fragmentLayout.findViewById(R.id.watchLaterItem1);
        watchLaterItem2Layout = fragmentLayout.findViewById(R.id.watchLaterItem2);
        noWatchLaterText = fragmentLayout.findViewById(R.id.noWatchLater);
        watchLaterItem1TitleText = fragmentLayout.findViewById(R.id.watchLaterItem1Title);
        watchLaterItem1TimeText = fragmentLayout.findViewById(R.id.watchLaterItem1Time);
        watchLaterItem2TitleText = fragmentLayout.findViewById(R.id.watchLaterItem2Title);
        watchLaterItem2TimeText = fragmentLayout.findViewById(R.id.watchLaterItem2Time);
        watchLater1DotsButton = fragmentLayout.findViewById(R.id.watchLater1Dots);
        watchLaterItem1ImageView = fragmentLayout.findViewById(R.id.watchLaterItem1Image);
        watchLater2DotsButton = fragmentLayout.findViewById(R.id.watchLater2Dots);
        watchLaterItem2ImageView = fragmentLayout.findViewById(R.id.watchLaterItem2Image);

        //HISTORY ITEMS
        historyItem1Layout = fragmentLayout.findViewById(R.id.historyItem1);
        historyItem2Layout = fragmentLayout.findViewById(R.id.historyItem2);
        noHistoryText = fragmentLayout.findViewById(R.id.noHistory);
        historyItem1TitleText = fragmentLayout.findViewById(R.id.historyItem1Title);
        historyItem1TimeText = fragmentLayout.findViewById(R.id.historyItem1Time);
        historyItem2TitleText = fragmentLayout.findViewById(R.id.historyItem2Title);
        historyItem2TimeText = fragmentLayout.findViewById(R.id.historyItem2Time);
        history1DotsButton = fragmentLayout.findViewById(R.id.history1Dots);
        historyItem1ImageView = fragmentLayout.findViewById(R.id.historyItem1Image);
        history2DotsButton = fragmentLayout.findViewById(R.id.history2Dots);
        historyItem2ImageView = fragmentLayout.findViewById(R.id.historyItem2Image);

        nameText.setTypeface(AppUtils.loadBoldFont(getContext()));
        emailText.setTypeface(AppUtils.loadThinFont(getContext()));

        // This instance is opened here and stays open until the view is made again. Other classes
        // use it through ProfileFragment.database.
        if (database != null) database.close();
        database = new DbAdapter(getContext());
        database.open();

        Cursor cursor = database.queryUser();
        // On an empty user table moveToFirst returns false and the getString calls below throw,
        // which the catch handles.
        cursor.moveToFirst();
        try {
            // getColumnIndex returns -1 for a missing column and getString then throws, which also
            // falls into the catch.
            nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
            emailText.setText(cursor.getString(cursor.getColumnIndex("email")));
        } catch (Exception e) {
            // If either read fails, both fields are blanked, including a name that was already
            // set.
            nameText.setText(" ");
            emailText.setText(" ");
        }

        try {
            // The cursor is still on the first row; if there is no user row, getString throws and
            // the default profile image is used.
            Picasso.with(getContext()).load(cursor.getString(cursor.getColumnIndex("picture"))).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).into(pictureImage);
        } catch (Exception e) {
            pictureImage.setImageResource(R.mipmap.profile);
            e.printStackTrace();
        }
        // Only this cursor is closed; the preview cursors stay open for their listeners.
        cursor.close();

        // Runs after the database and every static view are set, since both loaders read them.
        loadWatchLater();
        loadHistory();

        loadMoreHistoryButton.setOnClickListener(new HistoryClickListener(this));

        loadMoreWatchLaterButton.setOnClickListener(new WatchLaterOpenListener(this));

        return fragmentLayout;
    }

    public static void loadWatchLater() {
        // Rows come largest id_ first; this cursor is not closed because the listeners below keep
        // it.
        Cursor cursor = database.queryWatchLater();
        // Resets to the empty state before branching, so a drop from two items to one hides the
        // second slot and the load-more button again.
        noWatchLaterText.setVisibility(View.VISIBLE);
        watchLaterItem1Layout.setVisibility(View.GONE);
        watchLaterItem2Layout.setVisibility(View.GONE);
        loadMoreWatchLaterButton.setVisibility(View.GONE);

        //IF THE USER HASN'T SELECTED ANY WATCH-LATER ITEMS
        if (cursor.getCount() == 0) {
            noWatchLaterText.setVisibility(View.VISIBLE);
            watchLaterItem1Layout.setVisibility(View.GONE);
            watchLaterItem2Layout.setVisibility(View.GONE);
        }

        //IF THE USER HAS ONLY ONE WATCH-LATER ITEM
        else if (cursor.getCount() == 1) {
            noWatchLaterText.setVisibility(View.GONE);
            watchLaterItem1Layout.setVisibility(View.VISIBLE);
            watchLaterItem2Layout.setVisibility(View.GONE);

            cursor.moveToFirst();
            watchLaterItem1TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            watchLaterItem1TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));

            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(watchLaterItem1ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both listeners keep this cursor, still on row 0, and read it when clicked.
            watchLater1DotsButton.setOnClickListener(new ItemMenuOpener(cursor));

            watchLaterItem1Layout.setOnClickListener(new ImageArticleClickListener(cursor));
        }

        //IF THE USER HAS 2 OR MORE WATCH-LATER ITEMS
        else if (cursor.getCount() > 1) {
            // Load-more appears only with two or more rows; the preview itself never shows more
            // than two.
            loadMoreWatchLaterButton.setVisibility(View.VISIBLE);

            noWatchLaterText.setVisibility(View.GONE);
            watchLaterItem1Layout.setVisibility(View.VISIBLE);
            watchLaterItem2Layout.setVisibility(View.VISIBLE);

            cursor.moveToFirst();
            watchLaterItem1TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            watchLaterItem1TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));

            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(watchLaterItem1ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            watchLater1DotsButton.setOnClickListener(new ImageItemMenuOpener(cursor));

            watchLaterItem1Layout.setOnClickListener(new DateImageArticleClickListener(cursor));

            // A second cursor is queried for row 1, so the first item's listeners keep a cursor
            // still on row 0; moving the first cursor would change what they read.
            cursor = database.queryWatchLater();
            cursor.moveToPosition(1);
            watchLaterItem2TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            watchLaterItem2TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));

            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(watchLaterItem2ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            watchLater2DotsButton.setOnClickListener(new AltAnchorItemMenuOpener(cursor));

            watchLaterItem2Layout.setOnClickListener(new KeywordArticleClickListener(cursor));
        }
    }

    public static void loadHistory() {
        // Unlike loadWatchLater, only load-more is reset before branching, so each branch sets
        // every other visibility itself.
        Cursor cursor = database.queryHistory();
        loadMoreHistoryButton.setVisibility(View.GONE);

        //IF THE USER HASN'T WATCHED ANY VIDEOS
        if (cursor.getCount() == 0) {
            noHistoryText.setVisibility(View.VISIBLE);
            historyItem1Layout.setVisibility(View.GONE);
            historyItem2Layout.setVisibility(View.GONE);
            loadMoreHistoryButton.setVisibility(View.GONE);
        }

        //IF THE USER HAS ONLY ONE VIDEO IN HISTORY
        else if (cursor.getCount() == 1) {
            noHistoryText.setVisibility(View.GONE);
            historyItem1Layout.setVisibility(View.VISIBLE);
            historyItem2Layout.setVisibility(View.GONE);

            // With exactly one row, position 0 is both the newest and the only entry.
            cursor.moveToFirst();
            historyItem1TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            historyItem1TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));


            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(historyItem1ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            history1DotsButton.setOnClickListener(new ThirdAnchorItemMenuOpener(cursor));

            // The same cursor, left on row 0, serves both this listener and the dots-button
            // listener.
            historyItem1Layout.setOnClickListener(new HistoryItemClickListener(cursor));
        }

        //IF THE USER HAS MORE THAN ONE VIDEO FROM HISTORY
        else if (cursor.getCount() > 1) {
            noHistoryText.setVisibility(View.GONE);
            historyItem1Layout.setVisibility(View.VISIBLE);
            historyItem2Layout.setVisibility(View.VISIBLE);
            // Load-more is shown only here, when at least two history rows exist.
            loadMoreHistoryButton.setVisibility(View.VISIBLE);

            cursor.moveToFirst();
            historyItem1TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            historyItem1TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));

            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(historyItem1ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // WatchLaterPopupClickListener anchors its popup on history1DotsButton and reads the
            // id from this cursor, which is on row 0.
            history1DotsButton.setOnClickListener(new WatchLaterPopupClickListener(cursor));

            historyItem1Layout.setOnClickListener(new WatchLaterItemClickListener(cursor));

            // A separate cursor again, so the first item's listeners stay on row 0 while this one
            // moves to row 1.
            cursor = database.queryHistory();
            cursor.moveToPosition(1);
            historyItem2TitleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            historyItem2TimeText.setText(AppUtils.formatRelativeTime(cursor.getString(cursor.getColumnIndex("publishdate"))));

            try {
                Picasso.with(context).load(cursor.getString(cursor.getColumnIndex("image"))).into(historyItem2ImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ProfilePopupClickListener anchors its popup on history2DotsButton and reads the id
            // from this row-1 cursor.
            history2DotsButton.setOnClickListener(new ProfilePopupClickListener(cursor));

            historyItem2Layout.setOnClickListener(new ArticleClickListener(cursor));
        }
    }
}
