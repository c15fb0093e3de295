/*
 * Shared constants read by the screens: the feed address built from siteUrl, a key for the player,
 * and the values sent in the request form field.
 */
package ke.co.standardmedia.android.ktn;

/**
 * Addresses of the backend and the request and category names that the screens send to it.
 */
public class AppConstants {

    /**
     * Date format of the feeds, e.g. "2016-05-04 18:30:00".
     */
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    public static final String siteUrl = "http://www.feeds.example/";
    /**
     * Built from siteUrl when the class loads; DrillDownLoadTask posts every request here.
     */
    public static final String rssFeedUrl = siteUrl + "rss/app/index.php";
    public static final String playerApiKey = "PLAYER_API_KEY";

    // Request names
    public static final String homeCategory = "home";
    public static final String relatedCategory = "related";
    public static final String tvGuideCategory = "tvguide";
    public static final String drillDownCategory = "DrillDown";

    // Category names, shown as titles and sent as the request of a category list
    public static final String trendingCategory = "TRENDING";
    public static final String latestCategory = "LATEST";
    public static final String newsCategory = "NEWS";
    public static final String businessCategory = "BUSINESS";
    public static final String sportsCategory = "SPORTS";
    /**
     * Contains a space, which URLEncoder turns into + when it is sent as a request.
     */
    public static final String specialFeaturesCategory = "SPECIAL FEATURES";
    public static final String interviewsCategory = "INTERVIEWS";
}
