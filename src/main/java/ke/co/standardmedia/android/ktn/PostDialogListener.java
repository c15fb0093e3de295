/*
 * Shows one post in a title-less dialog when its row is tapped: the image from key 8, a fixed
 * channel name, the relative time from key 11, and the full text from key 6, which the list rows
 * cut to three lines. The map is the one bound to the row when FeedAdapter created this listener.
 */
package ke.co.standardmedia.android.ktn;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

class PostDialogListener implements View.OnClickListener
{
	final FeedAdapter owner;
	final HashMap<String, String> feedDetails;

	PostDialogListener(FeedAdapter feedAdapter, HashMap<String, String> feedDetails)
	{
		this.owner = feedAdapter;
		this.feedDetails = feedDetails;
	}

	@Override
	public void onClick(View v)
	{
		final Dialog dialog = new Dialog(owner.getContext());
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.social_dialog);

		final ImageView profPic = dialog.findViewById(R.id.profPic);
		final TextView name = dialog.findViewById(R.id.name);
		final TextView time = dialog.findViewById(R.id.time);
		final TextView post = dialog.findViewById(R.id.post);

		time.setTypeface(AppUtils.loadThinFont(owner.getContext()));
		name.setTypeface(AppUtils.loadRegularFont(owner.getContext()));
		post.setTypeface(AppUtils.loadRegularFont(owner.getContext()));

		try
		{
			// Same rule as FeedAdapter: "201" under key 2 falls back to fb, otherwise to
			// twitter_small.
			if (feedDetails.get("2").equals("201"))
			{
				Picasso.with(owner.getContext()).load(feedDetails.get("8")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).error(owner.getContext().getResources().getDrawable(R.drawable.fb)).into(profPic);
			}
			else
			{
				Picasso.with(owner.getContext()).load(feedDetails.get("8")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).error(owner.getContext().getResources().getDrawable(R.drawable.twitter_small)).into(profPic);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		name.setText("Sample Channel");
		time.setText(AppUtils.formatRelativeTime(feedDetails.get("11")));
		post.setText(feedDetails.get("6"));

		dialog.show();
	}
}
