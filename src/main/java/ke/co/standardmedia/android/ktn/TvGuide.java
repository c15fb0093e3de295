/*
 * Weekly TV guide screen with seven day pages. onCreate resets the shared static state and builds
 * one TvGuideFragment per day. It then sets up the pager, the tabs and the wrapping page listener,
 * and posts a TvGuideLoader. Each day reaches the screen through showDay, either with fetched rows
 * or, through loadDay, with rows stored in the tv_guide table. showDay buckets the rows by start
 * hour and gives that day's ExpandableListView a new ProgrammeListAdapter.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * The week's guide: seven day pages, two days back to four ahead, opening on today (page 2).
 * The per-day lists are indexed by day, 0 Sunday to 6 Saturday (Calendar.DAY_OF_WEEK - 1), the
 * index TvGuideLoader2 sends and stores as dayofweek.
 */
public class TvGuide extends AppCompatActivity {

    /**
     * Shared with the day fragments and TvGuideLoader2; each onCreate replaces them.
     */
    public static ArrayList<ExpandableListView> listViews;
    public static ArrayList<SwipeRefreshLayout> refreshLayouts;
    public static View contentView;
    public static DbAdapter database;
    public static Context appContext;
    public static ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>> dayMaps;
    public static ArrayList<ArrayList<HashMap<String, String>>> dayFeatured;
    public static ArrayList<ProgrammeListAdapter> dayAdapters;
    public static ArrayList<TvGuideFragment> dayFragments;

    TvGuidePagerAdapter pagerAdapter;
    TabLayout tabLayout;
    ViewPager pager;
    /**
     * The last two scroll states seen on an end page; TvGuidePageChangeListener wraps with them.
     */
    int previousScrollState;
    int currentScrollState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_guide);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentView = findViewById(android.R.id.content);
        // The adapter's context starts Programme, so it is this activity.
        appContext = this;
        database = new DbAdapter(this).open();
        // nCopies gives each list seven null slots, so set(day, ...) works for any day in any
        // order; set on an empty ArrayList would throw IndexOutOfBoundsException. TvGuideFragment
        // fills listViews and refreshLayouts, and showDay fills the other lists.
        listViews = new ArrayList<>(Collections.nCopies(7, null));
        refreshLayouts = new ArrayList<>(Collections.nCopies(7, null));
        dayMaps = new ArrayList<>(Collections.nCopies(7, null));
        dayFeatured = new ArrayList<>(Collections.nCopies(7, null));
        dayAdapters = new ArrayList<>(Collections.nCopies(7, null));
        dayFragments = new ArrayList<>();
        // Added in day order, so dayFragments.get(d) is the fragment for day d.
        for (int day = 0; day < 7; day++) {
            dayFragments.add(TvGuideFragment.newInstance(day));
        }
        pager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);
        pagerAdapter = new TvGuidePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TvGuidePageChangeListener(this));
        // Posted, so the loader runs on the main thread only after onCreate has returned and the
        // pager is set up.
        pager.post(new TvGuideLoader(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The day that a page shows: page 2 is today, page 0 two days back, page 6 four ahead.
     */
    public static int wrapDayIndex(int page) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Adding 7 keeps the sum non-negative before the modulo. If today is Wednesday, today is
        // 3: page 0 gives (3-2+7)%7 = 1, Monday, and page 6 gives (3+4+7)%7 = 0, Sunday. If today
        // is Sunday, today is 0 and page 0 gives (0-2+7)%7 = 5, Friday.
        return (today + page - 2 + 7) % 7;
    }

    /**
     * The tab title of a day, e.g. "MONDAY" for 1.
     */
    public static String dayName(int day) {
        // getWeekdays is indexed by Calendar's day constants, which start at SUNDAY = 1, so the
        // 0-based day is shifted by one. Locale.ENGLISH keeps the names and the upper-casing the
        // same on every device.
        return new DateFormatSymbols(Locale.ENGLISH).getWeekdays()[day + 1].toUpperCase(Locale.ENGLISH);
    }

    /**
     * Shows a day from its stored tv_guide rows: offline, and when a fetch cannot be shown.
     */
    public static void loadDay(int day) {
        ArrayList<HashMap<String, String>> programmes = new ArrayList<>();
        // The query takes the day as its decimal string, e.g. "3" for Wednesday.
        Cursor cursor = database.queryTvGuideByDay(String.valueOf(day));
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            HashMap<String, String> programme = new HashMap<>();
            for (String column : cursor.getColumnNames()) {
                programme.put(column, cursor.getString(cursor.getColumnIndex(column)));
            }
            programmes.add(programme);
            cursor.moveToNext();
        }
        // Closed before showDay runs, so the cursor is released even if showDay throws.
        cursor.close();
        showDay(day, programmes);
    }

    /**
     * Groups a day's programmes by the hour they start, makes the first of each group its header,
     * puts them on that day's list and stops its spinner.
     */
    static void showDay(int day, ArrayList<HashMap<String, String>> programmes) {
        // Each programme needs a starttime whose first two characters are digits. Otherwise
        // substring or Integer.valueOf throws, and the exception leaves showDay with nothing
        // stored for the day.
        ArrayList<HashMap<String,String>> morningProgrammes = new ArrayList<>();
        ArrayList<HashMap<String,String>> midMorningProgrammes = new ArrayList<>();
        ArrayList<HashMap<String,String>> afternoonProgrammes = new ArrayList<>();
        ArrayList<HashMap<String,String>> eveningProgrammes = new ArrayList<>();
        ArrayList<HashMap<String,String>> featuredProgrammes = new ArrayList<>();
        HashMap<String,ArrayList<HashMap<String,String>>> todaysProgrammes = new HashMap<>();
        // The caller's maps are changed in place: each map that lands in a bucket gains a
        // timeOfDay entry, and each bucket keeps the input order of its rows.
        for (HashMap<String, String> videoItem : programmes) {
            String starttime = videoItem.get("starttime");
            // The hour is taken from the first two characters, so "09:30:00" gives 9 (MORNING)
            // while "9:30" fails to parse. Hour 0 and hours of 24 or more match no bucket: they
            // are stored but not shown.
            if (Integer.valueOf(starttime.substring(0,2)) > 0 && Integer.valueOf(starttime.substring(0,2)) < 12) {
                videoItem.put("timeOfDay", "MORNING");
                morningProgrammes.add(videoItem);
            } else if (Integer.valueOf(starttime.substring(0,2)) >= 12 && Integer.valueOf(starttime.substring(0,2)) < 14) {
                videoItem.put("timeOfDay", "MID-MORNING");
                midMorningProgrammes.add(videoItem);
            } else if (Integer.valueOf(starttime.substring(0,2)) >= 14 && Integer.valueOf(starttime.substring(0,2)) < 18) {
                videoItem.put("timeOfDay", "AFTERNOON");
                afternoonProgrammes.add(videoItem);
            } else if (Integer.valueOf(starttime.substring(0,2)) >= 18 && Integer.valueOf(starttime.substring(0,2)) < 24) {
                videoItem.put("timeOfDay", "EVENING");
                eveningProgrammes.add(videoItem);
            }
        }
        // These keys must equal the timeOfDay values, because ProgrammeListAdapter finds a
        // group's children by them.
        todaysProgrammes.put("MORNING", morningProgrammes);
        todaysProgrammes.put("MID-MORNING", midMorningProgrammes);
        todaysProgrammes.put("AFTERNOON", afternoonProgrammes);
        todaysProgrammes.put("EVENING", eveningProgrammes);

        // The first programme of each bucket becomes its group header. An empty bucket makes
        // get(0) throw, which sends a fetched day to the loadDay fallback.
        featuredProgrammes.add(morningProgrammes.get(0));
        featuredProgrammes.add(midMorningProgrammes.get(0));
        featuredProgrammes.add(afternoonProgrammes.get(0));
        featuredProgrammes.add(eveningProgrammes.get(0));

        // Storing here replaces any earlier result for this day, so a refresh or a loadDay
        // fallback overwrites it. The new adapter is built from exactly these two stored values.
        dayMaps.set(day, todaysProgrammes);
        dayFeatured.set(day, featuredProgrammes);
        dayAdapters.set(day, new ProgrammeListAdapter(appContext, dayFeatured.get(day), dayMaps.get(day)));

        // Uses the list view and refresh layout that TvGuideFragment registered for this day.
        listViews.get(day).setAdapter(dayAdapters.get(day));
        // Stopping the spinner comes last, so it keeps turning if any step above throws.
        refreshLayouts.get(day).setRefreshing(false);
    }
}
