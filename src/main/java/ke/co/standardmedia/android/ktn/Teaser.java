/*
 * First-run introduction. onCreate loads the fonts into static fields, then styles and wires the
 * skip, arrow and done buttons to their listeners. It then sets a TeaserPagerAdapter on the pager
 * and a TeaserPageChangeListener that switches the buttons as the pages change.
 */
package ke.co.standardmedia.android.ktn;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * First-run introduction: three pages with dot indicators, an arrow to move on, and skip and done
 * to open Login.
 */
public class Teaser extends AppCompatActivity
{
	/**
	 * Read by FragmentFactory when a page is created, so they are set before the pager.
	 */
	static Typeface buttonTypeface;
	static Typeface bodyTypeface;
	/**
	 * The button listeners get this activity before the pager is found, so they can only reach the
	 * pager through this field when clicked.
	 */
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaser);
		buttonTypeface = AppUtils.loadBoldFont(this);
		bodyTypeface = AppUtils.loadRegularFont(this);

		TextView skipButton = findViewById(R.id.skip);
		ImageView nextButton = findViewById(R.id.arrow);
		TextView doneButton = findViewById(R.id.done);
		skipButton.setTypeface(buttonTypeface);
		doneButton.setTypeface(buttonTypeface);
		skipButton.setOnClickListener(new TeaserSkipClickListener(this));
		nextButton.setOnClickListener(new TeaserArrowClickListener(this));
		doneButton.setOnClickListener(new TeaserNextClickListener(this));

		pager = findViewById(R.id.pager);
		pager.setAdapter(new TeaserPagerAdapter(this, getSupportFragmentManager()));
		// The layout shows page 0's state; the listener updates it on each later page change.
		pager.addOnPageChangeListener(new TeaserPageChangeListener(this, skipButton, nextButton, doneButton));
	}
}
