/*
 * Opens Search from the home toolbar and runs two queries through the keyboard's search action.
 * After each query it waits for the progress bar and checks both the listed titles and the "no
 * videos" text. The second query reuses the same screen, so its list must replace the first
 * query's results.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar's search icon opens Search; the keyboard's search action lists matches or none. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppDriver.install();
    }

    @Test
    public void searchListsMatchingVideosThenNoVideos() throws Exception {
        MainActivity main = AppDriver.start(MainActivity.class);
        main.findViewById(R.id.search).performClick();
        Search search = (Search) AppDriver.next(main);
        ListView list = search.findViewById(R.id.listView);

        search(search, "marathon");
        // Only titles containing the word are listed, in the order the search returns them.
        assertEquals(Arrays.asList("Marathon champions return home", "Marathon coach on training at altitude"), Screens.titles(list));
        assertEquals(View.GONE, search.noVideoText.getVisibility());

        search(search, "cricket");
        // The second search clears the earlier matches and does not keep them.
        assertEquals(Collections.emptyList(), Screens.titles(list));
        assertEquals(View.VISIBLE, search.noVideoText.getVisibility());
    }

    static void search(Search search, String words) throws InterruptedException {
        EditText field = search.findViewById(R.id.searchText);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress bar is already visible when the editor action returns, so the search starts
        // during the call. The wait then lets the results arrive.
        assertEquals(View.VISIBLE, search.progressBar.getVisibility());
        AppDriver.waitUntil(() -> search.progressBar.getVisibility() == View.GONE);
    }
}
