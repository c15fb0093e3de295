package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.github.selvolia.DraggablePanel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Load Roboto Font Regular
     * @return Typeface roboto font
     */
    public static Typeface loadRegularFont(Context context) {
        // Each call creates a new Typeface from the asset file.
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    /**
     * Load Roboto Font Bold
     * @return Typeface roboto font
     */
    public static Typeface loadBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
    }

    /**
     * Load Roboto Font Thin
     * @return Typeface roboto font
     */
    public static Typeface loadThinFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
    }

    /**
     * Convert given date string into relative time
     * @param dateString date in the app's date-time format
     * @return String relative time representation of given date, or the input if it cannot be parsed
     */
    public static String formatRelativeTime(String dateString) {
        Date date = new Date();
        try {
            // Built on each call because SimpleDateFormat is not thread-safe. Locale.ENGLISH keeps
            // month and day names parsing the same on any device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(AppConstants.dateTimeFormat, Locale.ENGLISH);
            date = sdf.parse(dateString);
            // A minimum resolution of 0 lets spans under a minute be given in seconds.
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL).toString();
        } catch (ParseException e) {
            Log.i(">>>>>", "DATE>>>>>>>>>"+e);
        }
        // Reached only when parsing fails; the input is returned unchanged.
        return dateString;
    }

    /**
     * Set up the player panel
     */
    public static void setupPanel(DraggablePanel panel, FragmentManager panelFragmentManager) {
        panel.setFragmentManager(panelFragmentManager);
        panel.setTopFragment(new YouTubePlayerFragment());
        panel.setBottomFragment(new PlayerViews());
        panel.initializeView();
        panel.setDraggableListener(new PlayerPanelListener());
        panel.show();
    }

    static void pausePlayer() {
        try {
            // Any exception, including an unset player, is logged and ignored.
            YouTubePlayerFragment.player.pause();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false when there is no active network or it is not connected, and then also shows a
     * snackbar on the given view, so callers need not show one. getActiveNetworkInfo can return
     * null.
     */
    public static boolean isNetworkAvailable(Context context, View view) {
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        }
        else
        {
            Snackbar.make(view, "No internet connection", Snackbar.LENGTH_LONG).show();
            connected = false;
        }
        return connected;
    }
}
