/*
 * Binds post maps from the Facebook and Twitter tasks to social_feed rows: the message comes from
 * key 6, the relative time from key 11, and the image from the address under key 8. Rows are
 * reused through a FeedViewHolder stored as each row's tag, and each row gets a PostDialogListener
 * that opens the full post.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedAdapter extends ArrayAdapter<HashMap<String, String>>
{
	/**
	 * Reassigned on every getView call, so it holds only the row being bound.
	 */
	FeedViewHolder holder;
	String category;

	public FeedAdapter(Context context, ArrayList<HashMap<String, String>> objects, String category)
	{
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
		this.category = category;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final HashMap<String, String> feedDetails = getItem(position);

		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.social_feed, parent, false);

			holder = new FeedViewHolder();

			holder.image = convertView.findViewById(R.id.image);
			holder.message = convertView.findViewById(R.id.message);
			holder.time = convertView.findViewById(R.id.time);
			holder.item = convertView.findViewById(R.id.item);

			convertView.setTag(holder);
		}
		else
		{
			holder = (FeedViewHolder) convertView.getTag();
		}

		try
		{
			// With category "social" the message is cut to three lines ending in an ellipsis; a
			// null category throws here, and the empty catch leaves the line limits as they were.
			if (category.equals("social"))
			{
				holder.message.setMaxLines(3);
				holder.message.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		catch (Exception e)
		{

		}

		holder.message.setTypeface(AppUtils.loadRegularFont(getContext()));
		holder.time.setTypeface(AppUtils.loadThinFont(getContext()));

		holder.message.setText(feedDetails.get("6"));
		holder.time.setText(AppUtils.formatRelativeTime(feedDetails.get("11")));

		try
		{
			// Key 2 picks the error image: "201", which the Facebook task sets, shows fb, and
			// anything else shows twitter_small; a missing key 2 throws and is only logged.
			if (feedDetails.get("2").equals("201"))
			{
				Picasso.with(getContext()).load(feedDetails.get("8")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).error(getContext().getResources().getDrawable(R.drawable.fb)).into(holder.image);
			}
			else
			{
				Picasso.with(getContext()).load(feedDetails.get("8")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).error(getContext().getResources().getDrawable(R.drawable.twitter_small)).into(holder.image);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		holder.item.setOnClickListener(new PostDialogListener(this, feedDetails));

		return convertView;
	}
}
