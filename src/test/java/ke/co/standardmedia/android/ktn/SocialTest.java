/*
 * Checks the Social tab's Facebook and Twitter previews and the full feeds they open against the
 * stub server's data files. Expected texts come from tab-separated rows selected by a key column.
 * Feeds are compared as sorted lists, so only their content is fixed, while previews are checked
 * for order and fit. socialTab opens the tab and stores the activity in main, which the tests then
 * use to read the started activities.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Social tab's two previews, the full feeds that each side opens, refresh, the post dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Set by socialTab, which each test calls before reading started activities from main.
     */
    MainActivity main;

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void socialTabShowsBothPreviewsCutToFitAndEachSideOpensItsFeed() throws Exception {
        SocialFragment tab = socialTab();
        // Column 0 selects the page and column 3 holds the message. Empty messages are dropped
        // because the feed leaves out posts without one.
        List<String> posts = data("posts.tsv", 0, "SampleChannel", 3);
        posts.removeIf(String::isEmpty);
        assertPreview(tab.facebookList, tab.facebookFeedAdapter, posts);
        // Twitter rows are selected by column 1 and their text is in column 5.
        assertPreview(tab.twitterList, tab.twitterFeedAdapter, data("social.tsv", 1, "202", 5));

        tab.facebookLayout.performClick();
        // Each side opens the feed screen with its own category extra. Reading the next started
        // activity consumes it.
        assertEquals("facebook", shadowOf(main).getNextStartedActivity().getStringExtra("category"));
        tab.twitterImageLayout.performClick();
        assertEquals("twitter", shadowOf(main).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void facebookFeedLeavesOutPostsWithoutMessageAndOpensThePostDialog() throws Exception {
        socialTab().facebookLayout.performClick();
        Social social = (Social) AppDriver.next(main);
        AppDriver.waitUntil(() -> social.listView.getAdapter() != null);

        List<String> posts = data("posts.tsv", 0, "examplepage", 3);
        // The fixture must contain at least one post without a message, otherwise this check
        // proves nothing and fails.
        assertTrue(posts.removeIf(String::isEmpty));
        assertEquals(sorted(posts), sorted(shown(social.listView.getAdapter())));

        social.listView.getChildAt(0).findViewById(R.id.item).performClick();
        TextView post = ShadowDialog.getLatestDialog().findViewById(R.id.post);
        // The dialog shows the full text of the tapped first row.
        assertEquals(shown(social.listView.getAdapter()).get(0), post.getText().toString());
    }

    @Test
    public void twitterFeedRefreshDoesNotRepeatPosts() throws Exception {
        socialTab().twitterImageLayout.performClick();
        Social social = (Social) AppDriver.next(main);
        AppDriver.waitUntil(() -> social.listView.getAdapter() != null);
        ListAdapter first = social.listView.getAdapter();

        pull(social.swipeRefresh);
        // A refresh installs a new adapter, so the test waits for the reference to change.
        AppDriver.waitUntil(() -> social.listView.getAdapter() != first);
        // The refreshed list must equal the data exactly, so any post repeated from the first load
        // would make it longer and fail.
        assertEquals(sorted(data("social.tsv", 1, "202", 5)), sorted(shown(social.listView.getAdapter())));
    }

    SocialFragment socialTab() throws InterruptedException {
        main = AppDriver.start(MainActivity.class);
        // Page 1 of the pager is the Social tab.
        MainActivity.viewPager.setCurrentItem(1);
        AppDriver.idle();
        SocialFragment tab = (SocialFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SocialFragment).findFirst().get();
        // Both preview adapters are filled after their loads finish, and the idle call then lets
        // the lists lay out their rows.
        AppDriver.waitUntil(() -> tab.facebookAdapter != null && tab.twitterAdapter != null);
        AppDriver.idle();
        return tab;
    }

    /** The preview is the start of the feed, as many rows as fit, and no room is left for another. */
    static void assertPreview(ListView list, FeedAdapter full, List<String> feed) {
        List<String> shown = shown(list.getAdapter());
        // The full adapter must hold the whole feed, while the preview shows only a part of it.
        assertEquals(sorted(feed), sorted(shown(full)));
        int height = 0;
        int tallest = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            height += list.getChildAt(i).getHeight();
            tallest = Math.max(tallest, list.getChildAt(i).getHeight());
        }
        assertTrue(shown.size() > 0 && shown.size() < feed.size() && shown.size() == list.getChildCount());
        // The shown rows must fit and leave less than the tallest row's height spare. For example,
        // in a 200-pixel list, three 60-pixel rows give 180 < 200, and 180 + 60 >= 200, so a
        // fourth row would not fit.
        assertTrue(height < list.getHeight() && height + tallest >= list.getHeight());
        // The preview must be the start of the full feed, in the same order.
        assertEquals(shown(full).subList(0, shown.size()), shown);
    }

    static List<String> shown(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Key "6" of each feed item holds the post text.
            texts.add(((FeedAdapter) adapter).getItem(i).get("6"));
        }
        return texts;
    }

    /** The texts in column `text` of the rows of stubs/server/data/`file` whose column `key` holds `value`. */
    static List<String> data(String file, int key, String value, int text) throws Exception {
        // Splitting with a limit of -1 keeps trailing empty columns, so a post with an empty
        // message still gives "". Rows too short to have the text column are skipped.
        return Files.readAllLines(Paths.get("stubs/server/data", file)).stream().map(l -> l.split("\t", -1))
                .filter(c -> c.length > text && c[key].equals(value)).map(c -> c[text]).collect(Collectors.toList());
    }

    static List<String> sorted(List<String> texts) {
        return texts.stream().sorted().collect(Collectors.toList());
    }

    /**
     * A pull on the layout: it calls its listener when the spinner's animation ends, which needs drawn
     * frames that Robolectric does not draw, so the listener is called here as that end would.
     */
    static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
