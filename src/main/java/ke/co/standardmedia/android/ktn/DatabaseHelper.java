/*
 * Creates and versions the app's local SQLite store named KTN. On first open it builds seven
 * tables: user, home and shows (each a category with a data string), a TV guide, a video cache,
 * and two video lists, history and watchLater, which share one column layout. Moving to version 2
 * rebuilds only history, so every other table keeps its rows.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 2. The framework calls onCreate only when no store exists yet, and onUpgrade
        // when a device holds a store with a lower version.
        super(context, "KTN", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every user column but picture is NOT NULL, so an insert lacking account, id, name or
        // email fails.
        String user = "CREATE TABLE user(" +
                "account TEXT NOT NULL," +
                "\tid TEXT NOT NULL," +
                "\tname TEXT NOT NULL," +
                "\temail TEXT NOT NULL," +
                "\tpicture TEXT);";

        db.execSQL(user);

        db.execSQL("CREATE TABLE home(category TEXT ,data TEXT );");
        db.execSQL("CREATE TABLE shows(category TEXT ,data TEXT );");
        // id is the primary key, so the guide holds one row per entry id.
        db.execSQL("CREATE TABLE tv_guide(id TEXT PRIMARY KEY ," +
                "title TEXT, " +
                " summary TEXT, " +
                " description TEXT, " +
                " imgURL TEXT, " +
                " previewvideoid TEXT, " +
                " dayofweek TEXT, " +
                " starttime TEXT, " +
                " endtime TEXT, " +
                " video TEXT, " +
                " videoimage TEXT, " +
                " day TEXT );"
        );

        // id is the primary key, so each video is cached once. request is the only column not also
        // found in history and watchLater.
        String videos = "CREATE TABLE videos(" +
                "id TEXT PRIMARY KEY," +
                "categoryid TEXT ," +
                "publishdate TEXT ," +
                "posteddate TEXT ," +
                "title TEXT ," +
                "longtitle TEXT ," +
                "videoURL TEXT ," +
                "image TEXT ," +
                "keywords TEXT ," +
                "reporter TEXT ," +
                "noofhits TEXT ," +
                "description TEXT ," +
                "request TEXT );";

        db.execSQL(videos);

        // id_ is the row key and id is not unique, so the same video can be logged any number of
        // times.
        String history = "CREATE TABLE history(" +
                "id_ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id TEXT," +
                "categoryid TEXT ," +
                "publishdate TEXT ," +
                "posteddate TEXT ," +
                "title TEXT ," +
                "longtitle TEXT ," +
                "videoURL TEXT ," +
                "image TEXT ," +
                "keywords TEXT ," +
                "reporter TEXT ," +
                "noofhits TEXT ," +
                "description TEXT );";

        db.execSQL(history);

        // id is UNIQUE here, unlike in history, so a video can be saved once; a second insert of
        // the same id breaks the constraint.
        String savedItems = "CREATE TABLE watchLater(" +
                "id_ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id TEXT UNIQUE," +
                "categoryid TEXT ," +
                "publishdate TEXT ," +
                "posteddate TEXT ," +
                "title TEXT ," +
                "longtitle TEXT ," +
                "videoURL TEXT ," +
                "image TEXT ," +
                "keywords TEXT ," +
                "reporter TEXT ," +
                "noofhits TEXT ," +
                "description TEXT );";

        db.execSQL(savedItems);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // History is dropped and rebuilt with no copy, so its rows are lost on upgrade. The new
        // definition matches the one in onCreate, so upgraded and fresh stores end with one
        // layout.
        db.execSQL("DROP TABLE IF EXISTS history");
        String history = "CREATE TABLE history(" +
                "id_ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id TEXT," +
                "categoryid TEXT ," +
                "publishdate TEXT ," +
                "posteddate TEXT ," +
                "title TEXT ," +
                "longtitle TEXT ," +
                "videoURL TEXT ," +
                "image TEXT ," +
                "keywords TEXT ," +
                "reporter TEXT ," +
                "noofhits TEXT ," +
                "description TEXT );";

        db.execSQL(history);
    }
}
