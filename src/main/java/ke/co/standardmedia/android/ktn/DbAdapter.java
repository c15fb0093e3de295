/*
 * Wraps one SQLiteDatabase handle with insert, query and delete helpers for the user, home,
 * tv_guide, videos, history and watchLater tables. A caller builds it with a Context, calls open()
 * to get a writable database through DatabaseHelper, uses the helpers, and calls close() when
 * finished. Each insert builds a ContentValues keyed by column name and returns the new row ID, or
 * -1 on failure. Each query returns a raw Cursor that the caller owns. The deletes remove rows
 * that match a day, a request tag or an id, or every home row.
 */
package ke.co.standardmedia.android.ktn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapter {

    /**
     * Both helper and database stay null until open() runs, and every other method reads one of
     * them, so open() must come first.
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Kept from construction so that open() can build the helper later.
     */
    private final Context context;

    public DbAdapter(Context context) {
        this.context = context;
    }

    public DbAdapter open(){
        // Each call builds a new helper and replaces both fields.
        helper = new DatabaseHelper(context);
        // getWritableDatabase throws if the database cannot be opened for writing, so a failure
        // surfaces here rather than in the later inserts.
        database = helper.getWritableDatabase();
        // Returning this lets construction and opening be chained, as in new
        // DbAdapter(context).open().
        return this;
    }

    public void close(){
        // Closes through the helper, which also closes the database it handed out; helper must
        // already be set by open().
        helper.close();
    }

    //insert new user
    public long insertUser(String account, String id, String name, String email, String picture) {
        // Column names are the keys, and a null argument is stored as SQL NULL.
        ContentValues args = new ContentValues();
        args.put("account", account);
        args.put("id", id);
        args.put("name", name);
        args.put("email", email);
        args.put("picture", picture);
        // Returns the new row's ID, or -1 if the insert failed; insert() does not throw on a
        // constraint error.
        return database.insert("user", null, args);
    }

    //retrieve user
    public Cursor queryUser(){
        // Returns every user row with no filter or order; ProfileFragment reads only the first
        // one.
        String query = "SELECT * FROM user";
        return database.rawQuery(query, null);
    }

    public long insertHome(String data, String category){
        ContentValues contentValues = new ContentValues();
        contentValues.put("category",category);
        contentValues.put("data", data);
        // A plain insert, so repeated calls add duplicate rows; clearHome is the only removal
        // shown.
        return database.insert("home", null, contentValues);
    }

    public Cursor queryHome() {
        return database.rawQuery("SELECT * FROM home", null);
    }

    public void clearHome() {
        // A null where clause deletes every row in home.
        database.delete("home", null, null);
    }

    /**
     * Eleven values map one to one onto tv_guide columns, but the column names are lower case,
     * e.g. previewVideoId goes to previewvideoid and dayOfWeek to dayofweek.
     */
    public long insertTvGuide(String id, String title, String summary, String description,
                              String imgURL, String previewVideoId, String dayOfWeek,
                              String startTime, String endTime, String video, String videoImage){

        ContentValues args = new ContentValues();
        args.put("id", id);
        args.put("title", title);
        args.put("summary", summary);
        args.put("description", description);
        args.put("imgURL", imgURL);
        args.put("previewvideoid", previewVideoId);
        args.put("dayofweek", dayOfWeek);
        args.put("starttime", startTime);
        args.put("endtime", endTime);
        args.put("video", video);
        args.put("videoimage", videoImage);

        // Plain insert with no conflict handling, so loading a day again without
        // deleteTvGuideByDay first leaves two copies of each row.
        return database.insert("tv_guide", null, args);
    }

    public Cursor queryTvGuideByDay(String day){
        String query = "SELECT * FROM tv_guide WHERE dayofweek = ?";
        // The day is bound as an argument, so it is matched as literal text; with SQLite's default
        // binary collation, "Monday" does not match "monday".
        return database.rawQuery(query, new String[]{day});
    }

    public void deleteTvGuideByDay(String day){

        // Uses the same dayofweek filter as queryTvGuideByDay, so a delete and a query with the
        // same string touch the same rows.
        database.delete("tv_guide", "dayofweek = ?", new String[]{day});
    }

    /**
     * The extra request value tags each row, and queryVideoByRequest and deleteVideoByRequest
     * select on that tag.
     */
    public long insertVideo(String id, String categoryid, String publishdate, String posteddate,
                            String title, String longtitle, String videoURL, String image,
                            String keywords, String reporter, String noOfHits, String description,
                            String request){

        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("categoryid",categoryid);
        contentValues.put("publishdate", publishdate);
        contentValues.put("posteddate",posteddate);
        contentValues.put("title",title);
        contentValues.put("longtitle", longtitle);
        contentValues.put("videoURL", videoURL);
        contentValues.put("image", image);
        contentValues.put("keywords", keywords);
        contentValues.put("reporter", reporter);
        contentValues.put("noofhits", noOfHits);
        contentValues.put("description",description);
        contentValues.put("request", request);

        // With CONFLICT_REPLACE, a unique or primary-key clash deletes the old row and inserts
        // this one, so saving the same video again replaces it instead of returning -1.
        return database.insertWithOnConflict("videos", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor queryVideoByRequest(String request){

        String query = "SELECT * FROM videos WHERE request = ?";
        return database.rawQuery(query, new String[]{request});
    }

    public void deleteVideoByRequest(String request){

        database.delete("videos", "request = ?", new String[]{request});
    }

    /**
     * Takes the same twelve fields as insertVideo but has no request tag.
     */
    public long insertHistory(String id, String categoryid, String publishdate, String posteddate,
                              String title, String longtitle, String videoURL, String image,
                              String keywords, String reporter, String noOfHits, String description){

        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("categoryid",categoryid);
        contentValues.put("publishdate", publishdate);
        contentValues.put("posteddate",posteddate);
        contentValues.put("title",title);
        contentValues.put("longtitle", longtitle);
        contentValues.put("videoURL", videoURL);
        contentValues.put("image", image);
        contentValues.put("keywords", keywords);
        contentValues.put("reporter", reporter);
        contentValues.put("noofhits", noOfHits);
        contentValues.put("description",description);

        // Plain insert, so watching the same video twice gives two history rows.
        return database.insert("history", null, contentValues);
    }

    public Cursor queryHistory() {
        // Descending id_ puts the row with the largest id_ first; ProfileFragment shows positions
        // 0 and 1.
        return database.rawQuery("SELECT * FROM history ORDER BY id_ DESC", null);
    }

    public long insertWatchLater(String id, String categoryid, String publishdate, String posteddate,
                                 String title, String longtitle, String videoURL, String image,
                                 String keywords, String reporter, String noOfHits, String description){

        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("categoryid",categoryid);
        contentValues.put("publishdate", publishdate);
        contentValues.put("posteddate",posteddate);
        contentValues.put("title",title);
        contentValues.put("longtitle", longtitle);
        contentValues.put("videoURL", videoURL);
        contentValues.put("image", image);
        contentValues.put("keywords", keywords);
        contentValues.put("reporter", reporter);
        contentValues.put("noofhits", noOfHits);
        contentValues.put("description",description);

        // Plain insert; PopupMenuItemClickListener checks MainActivity.savedIds before calling
        // this, to avoid adding an id twice.
        return database.insert("watchLater", null, contentValues);
    }

    public Cursor queryWatchLater() {
        // Uses the same descending id_ order as queryHistory.
        return database.rawQuery("SELECT * FROM watchLater ORDER BY id_ DESC", null);
    }

    public void deleteWatchLater(String id){

        // Deletes every watchLater row with this id, so any duplicates are removed together.
        database.delete("watchLater", "id=?", new String[]{id});
    }
}
