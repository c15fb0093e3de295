/*
 * Robolectric tests of the app's TV guide, opened from the main activity's tvGuide view. Its seven
 * day pages are read through TvGuide's static dayAdapters, listViews and refreshLayouts, all
 * indexed by day number. They are compared with stubs/server/data/programmes.tsv, the table
 * BackendServer serves. shown flattens a day's adapter group by group and titles reads the same
 * day from the table, so the two lists can be compared directly. tapProgramme clicks a row as a
 * user would, and guide() is the common way in, keeping the started MainActivity in main.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The week's guide from the drawer, a programme's page and its preview in the player; the
 * rules of the time-of-day groups and of the page wrap.
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {

    /**
     * shown demands this order: group i of every day must be GROUPS.get(i), so a day lacking
     * MORNING fails, since its first group would then be MID-MORNING or later.
     */
    static final List<String> GROUPS = Arrays.asList("MORNING", "MID-MORNING", "AFTERNOON", "EVENING");
    /**
     * getValue gives Monday 1 to Sunday 7, and % 7 turns Sunday into 0, so the number runs 0
     * (Sunday) to 6 (Saturday), the same range the server's day parameter and the table's first
     * column use.
     */
    final int today = LocalDate.now().getDayOfWeek().getValue() % 7;
    MainActivity main;

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void guideOpensOnTodayAndShowsEachDayInItsGroupsOnlineThenOfflineFromTheTable() throws Exception {
        TvGuide guide = guide();
        // Page p shows the day p − 2 days from today, so page 2 is today and its tab carries
        // today's name.
        assertEquals(2, guide.pager.getCurrentItem());
        assertEquals(LocalDate.now().getDayOfWeek().name(), guide.tabLayout.getTabAt(2).getText().toString());
        // Each page is brought up in turn before the wait below, which holds until all seven
        // entries of dayAdapters are set.
        for (int page = 0; page < 7; page++) {
            guide.pager.setCurrentItem(page, false);
            AppDriver.idle();
        }
        AppDriver.waitUntil(() -> TvGuide.dayAdapters.stream().allMatch(a -> a != null));
        for (int day = 0; day < 7; day++) {
            assertEquals(titles(day), shown(day, true));
            // The stored rows equal the table's count, which checks that every fetched day was
            // also written to the database.
            assertEquals(titles(day).size(), TvGuide.database.queryTvGuideByDay("" + day).getCount());
        }

        // A pull while the backend can't be reached (requests go to a closed port) shows the stored day.
        ProgrammeListAdapter fetched = TvGuide.dayAdapters.get(today);
        // The default selector is kept and put back in finally, so later tests reach the backend
        // again even when the pull or its wait throws.
        ProxySelector reachable = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            SocialTest.pull(TvGuide.refreshLayouts.get(today));
            AppDriver.waitUntil(() -> !TvGuide.refreshLayouts.get(today).isRefreshing());
        } finally {
            ProxySelector.setDefault(reachable);
        }
        // The pull replaced today's adapter with a new one, and the check below still finds the
        // table's titles in it.
        assertNotSame(fetched, TvGuide.dayAdapters.get(today));
        assertEquals(titles(today), shown(today, true));

        AppDriver.offline();
        guide();
        assertEquals(titles(today), shown(today, true));
    }

    @Test
    public void programmePlaysItsPreviewOrSaysThereIsNone() throws Exception {
        TvGuide guide = guide();
        // The same guide is used twice: first for a programme with a preview, then for one
        // without.
        for (boolean preview : new boolean[] {true, false}) {
            HashMap<String, String> tapped = tapProgramme(guide, preview);
            Programme programme = (Programme) AppDriver.next(guide);
            assertEquals(tapped.get("title"), ((TextView) programme.findViewById(R.id.title)).getText().toString());
            programme.findViewById(R.id.play).performClick();
            if (preview) {
                PlayVideo player = (PlayVideo) AppDriver.next(programme);
                // The player's view shows "Playing " and the id it was asked to load, so this
                // proves that the tapped programme's previewvideoid reached the player.
                assertEquals("Playing " + tapped.get("previewvideoid"),
                        ((TextView) player.findViewById(R.id.player_view)).getText().toString());
            } else {
                assertNull(shadowOf(programme).getNextStartedActivity());
                assertEquals("No video preview available", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void playerThatFailsToInitialiseSaysSo() throws Exception {
        PlayVideo player = AppDriver.start(PlayVideo.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class).putExtra("VIDEO_ID", "vidNews0001"));
        YouTubePlayerView view = player.findViewById(R.id.player_view);
        // The player reports a failure (the stand-in does so for a missing key, which the app never lacks).
        player.onInitializationFailure(view, YouTubeInitializationResult.INVALID_KEY);
        assertEquals("Failed to play content", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void programmesAreGroupedByTheHourTheyStart() throws Exception {
        DbAdapter database = new DbAdapter(RuntimeEnvironment.getApplication()).open();
        // Each hour H becomes a programme for today with id "9H", title H, start H:30:00 and end
        // H:59:00; for example, "13" gives id "913" starting at 13:30:00.
        for (String hour : "00 01 11 12 13 14 17 18 23".split(" ")) {
            database.insertTvGuide("9" + hour, hour, "", "", "", "", "" + today, hour + ":30:00", hour + ":59:00", "", "");
        }
        AppDriver.offline();
        AppDriver.start(TvGuide.class);
        // Hours 1 to 11 fall in MORNING, 12 and 13 in MID-MORNING, 14 to 17 in AFTERNOON and 18 to
        // 23 in EVENING; the programme starting at 00:30 is expected in no group.
        assertEquals(Arrays.asList("MORNING 01", "MORNING 11", "MID-MORNING 12", "MID-MORNING 13", "AFTERNOON 14",
                "AFTERNOON 17", "EVENING 18", "EVENING 23"), shown(today, false));
    }

    @Test
    public void pagesShowTheDaysAroundTodayAndSwipingWrapsAtTheEnds() throws Exception {
        AppDriver.offline();
        TvGuide guide = AppDriver.start(TvGuide.class);
        // Tab p names the weekday p − 2 days from today: page 0 is the day before yesterday and
        // page 6 is four days ahead.
        for (int page = 0; page < 7; page++) {
            assertEquals(LocalDate.now().plusDays(page - 2).getDayOfWeek().name(),
                    guide.tabLayout.getTabAt(page).getText().toString());
        }
        // A drag that does not leave its page: in the middle it stays, at an end it goes to the other end.
        for (int[] drag : new int[][] {{3, 3}, {0, 6}, {6, 0}}) {
            guide.pager.setCurrentItem(drag[0], false);
            AppDriver.idle();
            guide.pager.beginFakeDrag();
            guide.pager.endFakeDrag();
            AppDriver.idle();
            assertEquals(drag[1], guide.pager.getCurrentItem());
        }
    }

    /**
     * Clicks the tvGuide view in MainActivity and takes the activity it starts. It waits only for
     * today's adapter, so other days may still be unset when it returns.
     */
    TvGuide guide() throws Exception {
        main = AppDriver.start(MainActivity.class);
        main.findViewById(R.id.tvGuide).performClick();
        TvGuide guide = (TvGuide) AppDriver.next(main);
        AppDriver.waitUntil(() -> TvGuide.dayAdapters.get(today) != null);
        return guide;
    }

    /** The programmes that a day's list holds, group by group: titles, or group and title. */
    static List<String> shown(int day, boolean titles) {
        ProgrammeListAdapter list = TvGuide.dayAdapters.get(day);
        // The adapter in dayAdapters must be the one the day's list view actually shows, so
        // reading it reads the screen.
        assertEquals(list, TvGuide.listViews.get(day).getExpandableListAdapter());
        List<String> shown = new ArrayList<>();
        for (int group = 0; group < list.getGroupCount(); group++) {
            assertEquals(GROUPS.get(group), list.getGroupProgramme(group).get("timeOfDay"));
            for (int child = 0; child < list.getChildrenCount(group); child++) {
                HashMap<String, String> programme = list.getChildProgramme(group, child);
                shown.add(titles ? programme.get("title") : programme.get("timeOfDay") + " " + programme.get("title"));
            }
        }
        return shown;
    }

    /** The first programme of today's guide with (or without) a preview video, tapped in its list. */
    HashMap<String, String> tapProgramme(TvGuide guide, boolean preview) {
        ProgrammeListAdapter adapter = TvGuide.dayAdapters.get(today);
        ExpandableListView list = TvGuide.listViews.get(today);
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                HashMap<String, String> programme = adapter.getChildProgramme(group, child);
                // An empty previewvideoid means no preview. With preview true this takes the first
                // row whose id is non-empty, and with preview false the first row whose id is
                // empty.
                if (programme.get("previewvideoid").isEmpty() != preview) {
                    // The group is expanded and the child selected so that its row is laid out
                    // before it is clicked.
                    list.expandGroup(group);
                    list.setSelectedChild(group, child, true);
                    AppDriver.idle();
                    // getChildAt counts only laid-out rows, so the flat position is offset by the
                    // first visible one; for example, flat row 5 with row 3 first visible is child
                    // 2.
                    int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.childLayout).performClick();
                    return programme;
                }
            }
        }
        throw new AssertionError("today's guide has no programme " + (preview ? "with" : "without") + " a preview");
    }

    /** The titles of a day in stubs/server/data/programmes.tsv, in the order they start. */
    static List<String> titles(int day) throws Exception {
        // Splits each line on tabs, keeping empty trailing cells, and keeps rows whose first cell
        // is the day number. It sorts them by the third cell as text and returns the fifth cell.
        // '#' lines never match, since their first cell begins with '#'.
        return Files.readAllLines(Paths.get("stubs/server/data/programmes.tsv")).stream().map(l -> l.split("\t", -1))
                .filter(c -> c[0].equals("" + day)).sorted(Comparator.comparing(c -> c[2])).map(c -> c[4]).collect(Collectors.toList());
    }
}
