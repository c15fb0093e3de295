/*
 * Styles each tab's text with a thin typeface and a fixed pixel size as tabs are added. Every
 * constructor loads the typeface into a field before returning, so it is set by the time addTab
 * runs. addTab lets the superclass build the tab view first, then finds that view by the tab's
 * position and restyles its TextView children.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomTabLayout extends TabLayout {

    private Typeface typeface;

    public CustomTabLayout(Context context) {
        super(context);
        initTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface();
    }


    private void initTypeface() {
        typeface = AppUtils.loadThinFont(getContext());
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // The first child is the strip of tab views, so the new tab's view sits at its position
        // index. This lookup needs super.addTab to have run first.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            // The dimension is read as a pixel offset, so it is set as pixels.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(typeface);
                ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.tabBarSize));
            }
        }
    }
}
