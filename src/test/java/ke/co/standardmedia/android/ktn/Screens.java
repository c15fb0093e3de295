/*
 * Helpers that read views and rows and simulate taps for the screen tests. They look up tab
 * fragments, bind list rows straight from an adapter, open and click popup menus, and read the
 * chooser intent that the last share started. Lookups fail with an AssertionError when the
 * expected fragment or chooser is absent.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Reads and taps on the app's screens for the home, menu, profile, drill-down and search tests.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Opens a new adapter on the application context on each call.
     */
    static DbAdapter db() {
        return new DbAdapter(RuntimeEnvironment.getApplication()).open();
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the given type. If none is attached, the test
        // fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The home tab once its rows are shown. */
    static HomeFragment home(MainActivity main) throws InterruptedException {
        HomeFragment home = tab(main, HomeFragment.class);
        // The rows are ready once an adapter is set and the pull-to-refresh spinner has stopped.
        AppDriver.waitUntil(() -> home.listView.getAdapter() != null && !home.refreshLayout.isRefreshing());
        return home;
    }

    /** A row of the list, bound by the list's adapter. */
    static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a new row. Positions that are
        // off-screen can therefore be read too, unlike ListView children.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of a video list. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Iterates over getCount(), so every adapter row is covered and not only those on screen.
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(text(row(list, i), R.id.title));
        }
        return titles;
    }

    /** Taps the dots and then the menu's item at that index; returns the menu. */
    static PopupMenu menu(View dots, int item) {
        // The dots click opens the popup, and the item's listener is then called directly with the
        // zero-based item index.
        dots.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
        return menu;
    }

    static String label(PopupMenu menu) {
        // Reads the title of the menu's first item.
        return menu.getMenu().getItem(0).getTitle().toString();
    }

    /** What the last share offered through the chooser. */
    static Intent shared() {
        // This takes the next started activity off the queue, so each share can be read only once.
        // It must be a chooser wrapping the shared intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static List<String> ids(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        // Starts from the cursor's current position, so a fresh cursor yields every row's id and a
        // moved one yields only the rest.
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("id")));
        }
        return ids;
    }
}
