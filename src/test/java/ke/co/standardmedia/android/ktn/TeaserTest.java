/*
 * Walks the three-page teaser by its arrow and by swiping, and checks each page's dot images and
 * its skip, arrow and done buttons. Both skip and done open Login. Every test starts a new Teaser
 * through setUp.
 */
package ke.co.standardmedia.android.ktn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeaserTest {

    private Teaser teaser;

    @Before
    public void setUp() {
        AppDriver.install();
        // The teaser starts on page 0 for each test.
        teaser = AppDriver.start(Teaser.class);
    }

    /**
     * page is zero-based. The dot at the same index must be drawn from the selected circle and the
     * other dots from the unselected one, and the three visibility values are checked against
     * skip, arrow and done.
     */
    private void assertPage(int page, int skip, int arrow, int done) {
        assertEquals(page, teaser.pager.getCurrentItem());
        int[] dots = {R.id.image1, R.id.image2, R.id.image3};
        for (int i = 0; i < 3; i++) {
            ImageView dot = teaser.findViewById(dots[i]);
            // Comparing the drawable's source resource id shows which image the activity set on
            // the dot.
            assertEquals(i == page ? R.drawable.selected_circle : R.drawable.unselected_circle,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        assertEquals(skip, teaser.findViewById(R.id.skip).getVisibility());
        assertEquals(arrow, teaser.findViewById(R.id.arrow).getVisibility());
        assertEquals(done, teaser.findViewById(R.id.done).getVisibility());
    }

    private void click(int id) {
        teaser.findViewById(id).performClick();
        AppDriver.idle();
    }

    @Test
    public void arrowMovesThroughThreePagesAndDoneOpensLogin() throws Exception {
        assertEquals(3, teaser.pager.getAdapter().getCount());
        assertPage(0, View.VISIBLE, View.VISIBLE, View.GONE);
        click(R.id.arrow);
        assertPage(1, View.VISIBLE, View.VISIBLE, View.GONE);
        click(R.id.arrow);
        // On the last page, skip becomes INVISIBLE, which keeps its space, while arrow is removed
        // and done is shown.
        assertPage(2, View.INVISIBLE, View.GONE, View.VISIBLE);
        click(R.id.done);
        assertEquals(Login.class, AppDriver.next(teaser).getClass());
    }

    @Test
    public void swipingBackFromTheLastPageShowsSkipAgainWhichOpensLogin() throws Exception {
        teaser.pager.setCurrentItem(2);
        AppDriver.idle();
        // Going back from the last page must restore the middle page's buttons, including skip.
        teaser.pager.setCurrentItem(1);
        AppDriver.idle();
        assertPage(1, View.VISIBLE, View.VISIBLE, View.GONE);
        click(R.id.skip);
        assertEquals(Login.class, AppDriver.next(teaser).getClass());
    }
}
