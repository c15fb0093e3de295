/*
 * Backs an expandable list of one day's TV schedule. Each group row is a programme map carrying a
 * timeOfDay key, and childrenByTime maps that same timeOfDay value to the child programmes shown
 * under it. Group and child rows each cache their views in a ProgrammeViewHolder2 stored in the
 * row's tag. Both row kinds shorten times the same way, shade rows by group parity and load images
 * with Picasso. Child rows get a ProgrammeClickListener that opens the Programme screen.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgrammeListAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows, for Picasso, and by ProgrammeClickListener to start the Programme
     * activity.
     */
    Context context;
    /**
     * Every group map's timeOfDay must be a key of childrenByTime, or getChildProgramme and
     * getChildrenCount throw a NullPointerException.
     */
    private ArrayList<HashMap<String,String>> groups;
    private HashMap<String,ArrayList<HashMap<String,String>>> childrenByTime;

    /**
     * Both typefaces are loaded from assets once, here, and then reused for every row.
     */
    Typeface thinTypeface;
    Typeface boldTypeface;

    /**
     * Each holds the holder of the row bound most recently and is reassigned on every getGroupView
     * or getChildView call.
     */
    ProgrammeViewHolder2 groupHolder;
    ProgrammeViewHolder2 childHolder;

    public ProgrammeListAdapter(Context context, ArrayList<HashMap<String,String>> groups, HashMap<String,ArrayList<HashMap<String,String>>> childrenByTime) {
        this.context = context;
        this.groups = groups;
        this.childrenByTime = childrenByTime;
        this.thinTypeface = AppUtils.loadThinFont(this.context);
        this.boldTypeface = AppUtils.loadBoldFont(this.context);

    }

    /**
     * Goes through the group's timeOfDay: for group g whose map has timeOfDay T, it returns
     * childrenByTime.get(T).get(childPosition).
     */
    public HashMap<String,String> getChildProgramme(int groupPosition, int childPosition) {
        return childrenByTime.get(groups.get(groupPosition).get("timeOfDay")).get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildProgramme(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available; otherwise the holder stored in the tag
        // is reused, which avoids the findViewById lookups.
        if (view == null) {
            childHolder = new ProgrammeViewHolder2(this);
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.programme_child, null);

            childHolder.childTimeOfDay = view.findViewById(R.id.timeOfDay);
            childHolder.childTitle = view.findViewById(R.id.title);
            childHolder.childSummary = view.findViewById(R.id.summary);
            childHolder.childTime = view.findViewById(R.id.time);
            childHolder.childImage = view.findViewById(R.id.imageView);
            childHolder.childLayout = view.findViewById(R.id.childLayout);

            view.setTag(childHolder);
        } else {
            childHolder = ((ProgrammeViewHolder2) view.getTag());
        }


        childHolder.childTimeOfDay.setTypeface(boldTypeface);
        childHolder.childTime.setTypeface(thinTypeface);
        childHolder.childTitle.setTypeface(boldTypeface);
        childHolder.childSummary.setTypeface(thinTypeface);

        // Trims the seconds by cutting at the last colon, for example "18:30:00" and "19:00:00"
        // become "18:30 - 19:00". If either time has no colon, substring(0, -1) throws; a missing
        // key throws a NullPointerException. Either way the group's unshortened start and end
        // times are used instead.
        String time = "";
        try {
            time = getChildProgramme(groupPosition, childPosition).get("starttime").substring(0, getChildProgramme(groupPosition, childPosition).get("starttime").lastIndexOf(":"))+" - "+getChildProgramme(groupPosition, childPosition).get("endtime").substring(0, getChildProgramme(groupPosition, childPosition).get("endtime").lastIndexOf(":"));
        }
        catch (Exception ex) {
            time = getGroupProgramme(groupPosition).get("starttime")+" - "+getGroupProgramme(groupPosition).get("endtime");
        }

        childHolder.childTimeOfDay.setText(getChildProgramme(groupPosition, childPosition).get("timeOfDay"));
        childHolder.childTitle.setText(getChildProgramme(groupPosition, childPosition).get("title"));
        childHolder.childSummary.setText(getChildProgramme(groupPosition, childPosition).get("summary"));
        childHolder.childTime.setText(time);
        // Odd groups are grey and even groups white, and child rows take their group's shade, so
        // each block of a group and its children reads as one band.
        if (groupPosition%2 != 0) {
            childHolder.childLayout.setBackgroundColor(Color.parseColor("#E7EBE7"));
        } else {
            childHolder.childLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        try {
            // The same light grey serves as both the placeholder and the error image. A call that
            // throws shows the launcher icon instead.
            Picasso.with(context).load(AppConstants.siteUrl+getChildProgramme(groupPosition, childPosition).get("imgURL")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).error(new ColorDrawable(Color.parseColor("#F1F3F5"))).into(childHolder.childImage);
        } catch (Exception ex) {
            childHolder.childImage.setImageResource(R.mipmap.ic_launcher);
            ex.printStackTrace();
        }

        // A new listener is made on every bind, so a recycled row always opens the programme at
        // its current position.
        childHolder.childLayout.setOnClickListener(new ProgrammeClickListener(this, groupPosition, childPosition));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Counts the children of the group's timeOfDay bucket.
        return childrenByTime.get(groups.get(groupPosition).get("timeOfDay")).size();
    }

    public HashMap<String,String> getGroupProgramme(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupProgramme(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        if (view == null) {
            groupHolder = new ProgrammeViewHolder2(this);

            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = infalInflater.inflate(R.layout.programme_header, null);


            groupHolder.groupLayout = view.findViewById(R.id.header_parent);
            groupHolder.groupTimeOfDay = view.findViewById(R.id.timeOfDay);
            groupHolder.groupTitle = view.findViewById(R.id.title);
            groupHolder.groupSummary = view.findViewById(R.id.summary);
            groupHolder.groupTime = view.findViewById(R.id.time);
            groupHolder.groupImage = view.findViewById(R.id.imageView);


            view.setTag(groupHolder);
        } else {
            groupHolder = (ProgrammeViewHolder2) view.getTag();
        }
        groupHolder.groupTimeOfDay.setTypeface(boldTypeface);
        groupHolder.groupTime.setTypeface(thinTypeface);
        groupHolder.groupTitle.setTypeface(boldTypeface);
        groupHolder.groupSummary.setTypeface(thinTypeface);

        String time = null;
        try {
            // Shortens times as child rows do, for example "06:00:00" becomes "06:00". On failure
            // it shows the raw values.
            time = getGroupProgramme(groupPosition).get("starttime").substring(0, getGroupProgramme(groupPosition).get("starttime").lastIndexOf(":"))+" - "+getGroupProgramme(groupPosition).get("endtime").substring(0, getGroupProgramme(groupPosition).get("endtime").lastIndexOf(":"));
        }
        catch (Exception ex) {
            time = getGroupProgramme(groupPosition).get("starttime")+" - "+getGroupProgramme(groupPosition).get("endtime");
        }
        groupHolder.groupTimeOfDay.setText(getGroupProgramme(groupPosition).get("timeOfDay"));
        groupHolder.groupTitle.setText(getGroupProgramme(groupPosition).get("title"));
        groupHolder.groupSummary.setText(getGroupProgramme(groupPosition).get("summary"));
        groupHolder.groupTime.setText(time);
        if (groupPosition%2 != 0) {
            groupHolder.groupLayout.setBackgroundColor(Color.parseColor("#E7EBE7"));
        } else {
            groupHolder.groupLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        try {
            // Unlike child rows, no error drawable is set here.
            Picasso.with(context).load(AppConstants.siteUrl+getGroupProgramme(groupPosition).get("imgURL")).placeholder(new ColorDrawable(Color.parseColor("#F1F3F5"))).into(groupHolder.groupImage);
        } catch (Exception ex) {
            groupHolder.groupImage.setImageResource(R.mipmap.ic_launcher);
            ex.printStackTrace();
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks; the tap itself is handled by the listener
        // set on childLayout.
        return true;
    }
}
