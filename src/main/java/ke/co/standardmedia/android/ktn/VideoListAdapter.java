package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Renders a section's VideoItem rows: an HTML-decoded title, a relative date and a Picasso
 * thumbnail. Tapping the row is handled by VideoItemClickListener, and tapping its dots icon by
 * VideoPopupMenuListener. A DbAdapter is opened when the adapter is built.
 */
public class VideoListAdapter extends ArrayAdapter<VideoItem> {


    String sectionName;

    DbAdapter database;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos, String sectionName) {
        // The resource id is 0 because getView inflates video_list_entry itself, so ArrayAdapter
        // never builds a view.
        super(context, 0, videos);
        this.sectionName = sectionName;
        this.database = new DbAdapter(context).open();
    }





    VideoViewHolder holder;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        //Get the data item for this position
        final VideoItem video = getItem(position);
        // check if a view already exists
        if (view == null) {

            //inflate the list entry layout
            view = LayoutInflater.from(getContext()).inflate(R.layout.video_list_entry, parent, false);

            holder = new VideoViewHolder();

            holder.titleView = view.findViewById(R.id.title);
            holder.dateView = view.findViewById(R.id.time);
            holder.thumbnailView = view.findViewById(R.id.image);
            holder.container = view.findViewById(R.id.item);

            view.setTag(holder);
        } else {
            holder = ((VideoViewHolder) view.getTag());
        }
        // The dots icon is not cached in the holder. Its listener is rebuilt on every bind so it
        // refers to this position's video.
        ImageView menu = view.findViewById(R.id.dots);
        menu.setOnClickListener(new VideoPopupMenuListener(this, menu, video));
        holder.titleView.setTypeface(AppUtils.loadRegularFont(getContext()));
        holder.dateView.setTypeface(AppUtils.loadThinFont(getContext()));
        holder.titleView.setText(Html.fromHtml(video.title));
        // formatRelativeTime returns the raw string when it cannot parse the date.
        holder.dateView.setText(AppUtils.formatRelativeTime(video.date));
        try
        {
            Picasso.with(getContext()).load(video.thumbnailUrl).into(holder.thumbnailView);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.container.setOnClickListener(new VideoItemClickListener(this, video));
        return view;
    }
}
