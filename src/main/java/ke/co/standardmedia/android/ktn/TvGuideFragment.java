/*
 * One page of the TV guide, for the day index in its section_number argument. onCreateView puts
 * the page's list view and refresh layout into TvGuide's shared lists at that index, where
 * TvGuideLoader2 and TvGuide reach them. When online it posts a GuideRefreshRunnable to download
 * the day; when offline it shows the stored rows through TvGuide.loadDay.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TvGuideFragment extends Fragment {
    /**
     * The index lives in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static TvGuideFragment newInstance(int sectionNumber) {
        TvGuideFragment fragment = new TvGuideFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_guide, container, false);

        // List.set throws unless TvGuide.listViews and refreshLayouts already hold an entry at
        // this index.
        TvGuide.listViews.set(getArguments().getInt("section_number"), view.findViewById(R.id.expandableListView));
        TvGuide.refreshLayouts.set(getArguments().getInt("section_number"), view.findViewById(R.id.swipeRefreshLayout));
        TvGuide.refreshLayouts.get(getArguments().getInt("section_number")).setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        TvGuide.refreshLayouts.get(getArguments().getInt("section_number")).setOnRefreshListener(new GuideRefreshListener(this));
        // When there is no network, isNetworkAvailable also shows a snackbar on
        // TvGuide.contentView.
        if (AppUtils.isNetworkAvailable(getContext(), TvGuide.contentView)) {
            TvGuide.refreshLayouts.get(getArguments().getInt("section_number")).post(new GuideRefreshRunnable(this));
        } else {

            try {
                TvGuide.loadDay(getArguments().getInt("section_number"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return view;
    }
}
