/*
 * Hosts the main screen: a toolbar with a navigation drawer of category links, a tab strip bound
 * to a view pager, and a draggable panel for video playback. onCreate first loads the ids of
 * watch-later rows into a static list. It then sets fonts and drawer listeners, wires the pager to
 * its adapter and tabs, and logs a hash of the app's signing certificates. Static fields expose
 * the pager, fragment manager, content view and panel to other classes, and closeDraggablePanel
 * closes the panel from anywhere.
 */
package ke.co.standardmedia.android.ktn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.selvolia.DraggablePanel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    /**
     * Shared variables across activities
     */
    public static ViewPager viewPager;
    static FragmentManager fragmentManager;
    public static View contentView;
    public static DraggablePanel draggablePanel;
    private static MainPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    public static boolean videoPlaying = false;

    /**
     * Layout Items
     */
    TextView guideText;
    TextView newsText;
    TextView businessText;
    TextView sportsText;
    TextView specialFeaturesText;
    TextView interviewsText;
    ImageView searchIcon;
    Typeface typeface;
    /**
     * Static so category data stays available across screens; nothing in this class writes to it.
     */
    public static ArrayList< HashMap<String, String> > categoryMaps = new ArrayList<>();
    /**
     * The ids of the watchLater rows; each onCreate clears and refills it from the table.
     */
    public static ArrayList<String> savedIds = new ArrayList<>();
    DbAdapter database;
    public static String currentScreen ="main";//"main" for main screen "drill"  for drilldown activity

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        database = new DbAdapter(this).open();
        Cursor cursor = database.queryWatchLater();
        // Clearing first keeps ids from an earlier onCreate from being listed twice, since the
        // list is static and outlives the activity.
        savedIds.clear();
        cursor.moveToFirst();
        // An empty watch-later table leaves savedIds empty.
        while (!cursor.isAfterLast()){
            savedIds.add(cursor.getString(cursor.getColumnIndex("id")));
            cursor.moveToNext();
        }
        // Nothing else here reads the database, so it is closed once savedIds is filled.
        cursor.close();
        database.close();
        fragmentManager = getSupportFragmentManager();
        contentView = findViewById(android.R.id.content);
        typeface = AppUtils.loadThinFont(this);
        draggablePanel = findViewById(R.id.draggable_panel);
        searchIcon = findViewById(R.id.search);
        guideText = findViewById(R.id.tvGuide);
        newsText = findViewById(R.id.news);
        businessText = findViewById(R.id.business);
        sportsText = findViewById(R.id.sports);
        specialFeaturesText = findViewById(R.id.specialFeatures);
        interviewsText = findViewById(R.id.interviews);
        guideText.setTypeface(typeface);
        newsText.setTypeface(typeface);
        businessText.setTypeface(typeface);
        sportsText.setTypeface(typeface);
        specialFeaturesText.setTypeface(typeface);
        interviewsText.setTypeface(typeface);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        guideText.setOnClickListener(new TvGuideDrawerClickListener(this, drawerLayout));
        newsText.setOnClickListener(new NewsDrawerClickListener(this, drawerLayout));
        businessText.setOnClickListener(new BusinessDrawerClickListener
                (this, drawerLayout));
        sportsText.setOnClickListener(new SportsDrawerClickListener(this, drawerLayout));
        specialFeaturesText.setOnClickListener(new SpecialFeaturesDrawerClickListener
                (this, drawerLayout));
        interviewsText.setOnClickListener(new DrawerCategoryClickListener
                (this, drawerLayout));
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        ActionBarDrawerToggle actionBarToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides, and syncState makes the toolbar icon match the
        // drawer's current open or closed state.
        drawerLayout.setDrawerListener(actionBarToggle);
        actionBarToggle.syncState();
        // The pager adapter is kept in a static field and supplies the pages; setupWithViewPager
        // builds one tab per page from it.
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Unselected tabs are grey, and the selected tab uses the blue given as a hex string.
        tabLayout.setTabTextColors(Color.GRAY, Color.parseColor("#1071B5"));
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        searchIcon.setOnClickListener(new SearchClickListener(this));
        // Each signing certificate is hashed with SHA-1, Base64-encoded and written to the error
        // log, the key hash form that Facebook login setup uses. Lookup or digest failures are
        // ignored, so the screen starts regardless.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "ke.co.standardmedia.android.ktn",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: a fullscreen video first, then an open drawer, then the
        // panel is minimised if maximised or closed to the left if minimised. Only then does the
        // default back run.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        try {
            if(YouTubePlayerFragment.fullscreen) {
                YouTubePlayerFragment.player.setFullscreen(false);
            } else
            if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);
            } else if (draggablePanel.isMaximized()) {
                draggablePanel.minimize();
            } else if (draggablePanel.isMinimized()) {
                draggablePanel.closeToLeft();
            } else {
                super.onBackPressed();
            }
        } catch(NullPointerException n){
            // A null player or panel lands here; the drawer is still closed first if it is open,
            // otherwise the default back runs.
            n.printStackTrace();
            if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);
            } else{
                super.onBackPressed();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items keeps the options menu enabled but empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so other classes can close the panel without a reference to this activity. If no
     * MainActivity has set the panel yet, the resulting NullPointerException is printed and
     * ignored.
     */
    public static void closeDraggablePanel(){
        try{
            // The panel is only touched when maximised or minimised. Any exception is printed and
            // swallowed.
            if(MainActivity.draggablePanel.isMaximized()||MainActivity.draggablePanel.isMinimized()) {
                MainActivity.draggablePanel.closeToRight();
                // The player pauses only if closeToRight() returned without throwing.
                AppUtils.pausePlayer();
            }
        } catch(NullPointerException n){
            n.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

}
