/*
 * Binds each home category row: a header plus four fixed item slots, all filled from the
 * category's label, which holds a JSON array of item objects. getView reuses row views through a
 * ProgrammeViewHolder kept as the view's tag. It parses the first four array entries, shows each
 * title and relative publish time, and loads thumbnails through Picasso. It then attaches per-slot
 * tap and menu listeners that carry every item field as strings. The database opened in the
 * constructor stays on the adapter, and the card and menu listeners reach it through their adapter
 * reference.
 */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends ArrayAdapter<CategoryItem> {

    /**
     * Reassigned on each getView call to the holder of the row being bound, so it refers to that
     * row only for the duration of that call.
     */
    ProgrammeViewHolder holder;
    /**
     * Opened once per adapter; the menu listeners reach it as adapter.database to insert and
     * delete watch-later rows.
     */
    DbAdapter database;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        // Passing 0 as the layout resource has no effect on display, because getView inflates
        // category_layout itself and never calls ArrayAdapter's default view code.
        super(context, 0, items);
        database = new DbAdapter(context).open();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CategoryItem item = getItem(position);


        // A null convertView means no recycled row is available, so the layout is inflated and
        // every slot view is looked up once. The holder is stored as the tag so recycled rows skip
        // these lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.category_layout, parent, false);

            holder = new ProgrammeViewHolder();

            holder.titleText = convertView.findViewById(R.id.categoryName);
            holder.thumbnailImage = convertView.findViewById(R.id.categoryIcon);
            holder.item1Title = convertView.findViewById(R.id.categoryItem1Title);
            holder.item1Time = convertView.findViewById(R.id.categoryItem1Time);
            holder.item2Title = convertView.findViewById(R.id.categoryItem2Title);
            holder.item2Time = convertView.findViewById(R.id.categoryItem2Time);
            holder.item3Title = convertView.findViewById(R.id.categoryItem3Title);
            holder.item3Time = convertView.findViewById(R.id.categoryItem3Time);
            holder.item4Title = convertView.findViewById(R.id.categoryItem4Title);
            holder.item4Time = convertView.findViewById(R.id.categoryItem4Time);
            holder.item1Image = convertView.findViewById(R.id.categoryItem1Image);
            holder.item2Image = convertView.findViewById(R.id.categoryItem2Image);
            holder.item3Image = convertView.findViewById(R.id.categoryItem3Image);
            holder.item4Image = convertView.findViewById(R.id.categoryItem4Image);
            holder.item1Layout = convertView.findViewById(R.id.categoryItem1);
            holder.item2Layout = convertView.findViewById(R.id.categoryItem2);
            holder.item3Layout = convertView.findViewById(R.id.categoryItem3);
            holder.item4Layout = convertView.findViewById(R.id.categoryItem4);

            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated.
            holder = (ProgrammeViewHolder) convertView.getTag();
        }

        // Fonts are applied on every bind, whether the row is new or recycled, so each slot always
        // shows the bold header, regular titles and thin times.
        holder.titleText.setTypeface(AppUtils.loadBoldFont(getContext()));
        holder.item1Title.setTypeface(AppUtils.loadRegularFont(getContext()));
        holder.item1Time.setTypeface(AppUtils.loadThinFont(getContext()));
        holder.item2Title.setTypeface(AppUtils.loadRegularFont(getContext()));
        holder.item2Time.setTypeface(AppUtils.loadThinFont(getContext()));
        holder.item3Title.setTypeface(AppUtils.loadRegularFont(getContext()));
        holder.item3Time.setTypeface(AppUtils.loadThinFont(getContext()));
        holder.item4Title.setTypeface(AppUtils.loadRegularFont(getContext()));
        holder.item4Time.setTypeface(AppUtils.loadThinFont(getContext()));

        // The menu dots are looked up on every bind rather than being cached in the holder.
        ImageView item1Dots = convertView.findViewById(R.id.item1Dots);
        ImageView item2Dots = convertView.findViewById(R.id.item2Dots);
        ImageView item3Dots = convertView.findViewById(R.id.item3Dots);
        ImageView item4Dots = convertView.findViewById(R.id.item4Dots);

        // Only the trending and latest categories set a header title and icon; any other category
        // leaves the header as the layout or the recycled row had it. item.category must not be
        // null, because equals is called on it outside the try.
        if (item.category.equals(AppConstants.trendingCategory)) {
            holder.titleText.setText(item.category);
            holder.thumbnailImage.setImageResource(R.drawable.trending);
        } else if (item.category.equals(AppConstants.latestCategory)) {
            holder.titleText.setText(item.category);
            holder.thumbnailImage.setImageResource(R.drawable.recent);
        }

        // item.label must parse as a JSON array with at least four objects, each holding every key
        // read below. A short array or a missing key throws JSONException before any slot text is
        // set, so a recycled row keeps its earlier texts and listeners.
        try {
            JSONArray json = new JSONArray(item.label);
            JSONObject dataJSON = json.getJSONObject(0);

            // getString turns a non-string value into text, so numeric fields such as id or
            // noofhits arrive as their string form.
            final String itemId = dataJSON.getString("id");
            final String categoryId = dataJSON.getString("categoryid");
            final String publishDate = dataJSON.getString("publishdate");
            final String postedDate = dataJSON.getString("posteddate");
            final String titleJson = dataJSON.getString("title");
            final String longTitleJson = dataJSON.getString("longtitle");
            final String videoUrlJson = dataJSON.getString("videoURL");
            final String imageUrlJson = dataJSON.getString("image");
            final String tagsJson = dataJSON.getString("keywords");
            final String reporterJson = dataJSON.getString("reporter");
            final String viewCountJson = dataJSON.getString("noofhits");
            final String descriptionJson = dataJSON.getString("description");

            JSONObject item2json = json.getJSONObject(1);

            final String item2id = item2json.getString("id");
            final String item2CategoryId = item2json.getString("categoryid");
            final String item2publishDate = item2json.getString("publishdate");
            final String item2postedDate = item2json.getString("posteddate");
            final String item2title = item2json.getString("title");
            final String item2longTitle = item2json.getString("longtitle");
            final String item2videoUrl = item2json.getString("videoURL");
            final String item2imageUrl = item2json.getString("image");
            final String item2tags = item2json.getString("keywords");
            final String item2reporter = item2json.getString("reporter");
            final String item2viewCount = item2json.getString("noofhits");
            final String item2description = item2json.getString("description");

            JSONObject item3json = json.getJSONObject(2);

            final String item3id = item3json.getString("id");
            final String item3CategoryId = item3json.getString("categoryid");
            final String item3publishDate = item3json.getString("publishdate");
            final String item3postedDate = item3json.getString("posteddate");
            final String item3title = item3json.getString("title");
            final String item3longTitle = item3json.getString("longtitle");
            final String item3videoUrl = item3json.getString("videoURL");
            final String item3imageUrl = item3json.getString("image");
            final String item3tags = item3json.getString("keywords");
            final String item3reporter = item3json.getString("reporter");
            final String item3viewCount = item3json.getString("noofhits");
            final String item3description = item3json.getString("description");

            JSONObject item4json = json.getJSONObject(3);

            final String item4id = item4json.getString("id");
            final String item4CategoryId = item4json.getString("categoryid");
            final String item4publishDate = item4json.getString("publishdate");
            final String item4postedDate = item4json.getString("posteddate");
            final String item4title = item4json.getString("title");
            final String item4longTitle = item4json.getString("longtitle");
            final String item4videoUrl = item4json.getString("videoURL");
            final String item4imageUrl = item4json.getString("image");
            final String item4tags = item4json.getString("keywords");
            final String item4reporter = item4json.getString("reporter");
            final String item4viewCount = item4json.getString("noofhits");
            final String item4description = item4json.getString("description");

            // Titles pass through Html.fromHtml so markup and entities show as styled text. Times
            // are computed from the raw publishdate by AppUtils.formatRelativeTime.
            holder.item1Title.setText(Html.fromHtml(titleJson));
            holder.item1Time.setText(AppUtils.formatRelativeTime(publishDate));
            holder.item2Title.setText(Html.fromHtml(item2title));
            holder.item2Time.setText(AppUtils.formatRelativeTime(item2publishDate));
            holder.item3Title.setText(Html.fromHtml(item3title));
            holder.item3Time.setText(AppUtils.formatRelativeTime(item3publishDate));
            holder.item4Title.setText(Html.fromHtml(item4title));
            holder.item4Time.setText(AppUtils.formatRelativeTime(item4publishDate));

            // Each image load has its own try, so one failing load does not stop the other slots'
            // images or the listener setup that follows.
            try {
                Picasso.with(getContext()).load(imageUrlJson).into(holder.item1Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Picasso.with(getContext()).load(item2imageUrl).into(holder.item2Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Picasso.with(getContext()).load(item3imageUrl).into(holder.item3Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Picasso.with(getContext()).load(item4imageUrl).into(holder.item4Image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are replaced on every bind, so a recycled row's slots always act on the
            // items of the category now shown. The constructors take the fields in different
            // orders, and each call here follows its own constructor: image before title for the
            // first, title before image for the second, and title, long title, image for the third
            // and fourth.
            holder.item1Layout.setOnClickListener(new FirstItemClickListener(this, itemId, categoryId, publishDate, postedDate, imageUrlJson, titleJson, longTitleJson, videoUrlJson, tagsJson, reporterJson, viewCountJson, descriptionJson));
            holder.item2Layout.setOnClickListener(new SecondItemClickListener(this, item2id, item2CategoryId, item2publishDate, item2postedDate, item2title, item2imageUrl, item2longTitle, item2videoUrl, item2tags, item2reporter, item2viewCount, item2description));
            holder.item3Layout.setOnClickListener(new ThirdItemClickListener(this, item3id, item3CategoryId, item3publishDate, item3postedDate, item3title, item3longTitle, item3imageUrl, item3videoUrl, item3tags, item3reporter, item3viewCount, item3description));
            holder.item4Layout.setOnClickListener(new FourthItemClickListener(this, item4id, item4CategoryId, item4publishDate, item4postedDate, item4title, item4longTitle, item4imageUrl, item4videoUrl, item4tags, item4reporter, item4viewCount, item4description));

            // Each dots listener also receives its own ImageView. The fields here are passed as
            // title, long title, video URL, image URL.
            item1Dots.setOnClickListener(new FirstItemCard(this, item1Dots, itemId, categoryId, publishDate, postedDate, titleJson, longTitleJson, videoUrlJson, imageUrlJson, tagsJson, reporterJson, viewCountJson, descriptionJson));
            item2Dots.setOnClickListener(new SecondItemCard(this, item2Dots, item2id, item2CategoryId, item2publishDate, item2postedDate, item2title, item2longTitle, item2videoUrl, item2imageUrl, item2tags, item2reporter, item2viewCount, item2description));
            item3Dots.setOnClickListener(new ThirdItemCard(this, item3Dots, item3id, item3CategoryId, item3publishDate, item3postedDate, item3title, item3longTitle, item3videoUrl, item3imageUrl, item3tags, item3reporter, item3viewCount, item3description));
            item4Dots.setOnClickListener(new FourthItemCard(this, item4Dots, item4id, item4CategoryId, item4publishDate, item4postedDate, item4title, item4longTitle, item4videoUrl, item4imageUrl, item4tags, item4reporter, item4viewCount, item4description));

            // The load-more icon hands the whole CategoryItem, not a single slot, to its listener.
            ImageView loadMore = convertView.findViewById(R.id.loadMore);
            loadMore.setOnClickListener(new CategoryClickListener(this, item));

        } catch (JSONException e) {
            // A parse failure is only logged, and the row is still returned showing whatever it
            // had before.
            e.printStackTrace();
        }

        return convertView;
    }
}
