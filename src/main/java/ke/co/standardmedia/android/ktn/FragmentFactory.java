/*
 * Builds one teaser page whose heading, text and image are chosen by a section number kept in the
 * fragment's arguments.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentFactory extends Fragment
{
	/**
	 * The number goes in the arguments bundle rather than a field, so it survives when the system
	 * recreates the fragment with its no-argument constructor.
	 */
	public static FragmentFactory newInstance(int sectionNumber)
	{
		FragmentFactory fragment = new FragmentFactory();

		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_teaser, container, false);

		final TextView heading = rootView.findViewById(R.id.tv1);
		final TextView body = rootView.findViewById(R.id.tv2);
		final ImageView image = rootView.findViewById(R.id.image);

		// Teaser's static typefaces are read here, so Teaser must set them before the pager builds
		// its pages.
		heading.setTypeface(Teaser.buttonTypeface);
		body.setTypeface(Teaser.bodyTypeface);

		// Numbers other than 1 to 3 match no case and leave the layout's own text and image;
		// TeaserPagerAdapter passes 1 to 3.
		switch (getArguments().getInt("section_number"))
		{
			case 1:
				heading.setText("STREAM LIVE");
				body.setText("STREAM LIVE ANY DAY, ANY TIME,\nANYWHERE");
				image.setImageResource(R.mipmap.teaser1);
				break;
			case 2:
				heading.setText("SOCIAL MEDIA");
				body.setText("GET LATEST POSTS FROM OUR FACEBOOK AND TWITTER");
				image.setImageResource(R.mipmap.teaser2);
				break;
			case 3:
				heading.setText("WATCH LATER");
				body.setText("FAVORITE VIDEOS TO WATCH LATER");
				image.setImageResource(R.mipmap.teaser3);
				break;
		}

		return rootView;
	}
}
