/*
 * Value holder for one video in a list, filled from the feed's twelve fields.
 * VideoItemClickListener copies these fields into a MainActivity.categoryMaps entry to play the
 * video.
 */
package ke.co.standardmedia.android.ktn;

/**
 * One video of a list, with the feed's twelve values. date is the publish date and thumbnailUrl
 * the image.
 */
public class VideoItem {
    /**
     * noOfHits keeps the feed's view count as text, like every other field; nothing here parses
     * the values.
     */
    String categoryId, id, date, postedDate, title, longTitle, videoUrl, thumbnailUrl, keywords, reporter, noOfHits, description;

    public VideoItem(String categoryId, String id, String publishDate, String postedDate, String title, String longTitle, String videoURL, String image, String keywords, String reporter, String noOfHits, String description) {
        this.categoryId = categoryId;
        this.id = id;
        this.date = publishDate;
        this.postedDate = postedDate;
        this.title = title;
        this.longTitle = longTitle;
        this.videoUrl = videoURL;
        this.thumbnailUrl = image;
        this.keywords = keywords;
        this.reporter = reporter;
        this.noOfHits = noOfHits;
        this.description = description;
    }
}
