/*
 * Stores favourite wallpapers in a local SQLite table and reads them back. The constructor builds
 * a SQLiteOpenHelper subclass. OpenDataBase, getReadableDatabase or the private
 * getWritableDatabase must run before any insert, query or delete, because all of them go through
 * the static db field that these calls assign. That field is static, so every DbHelper instance
 * shares whichever connection was opened last, and CloseDataBase closes that shared one. Queries
 * return cursors that callers must close; isFavourite is the only method here that closes its own.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;

public class DbHelper {

    public static String TAG = "DbHelper";
    public static String ID = "id";
    public static final String KEY_IMAGE_ID = "image_id";
    public static final String KEY_CID = "cid";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_DOWNLOADS = "downloads";
    public static final String KEY_VIEWS = "views";
    public static final String KEY_LIKED = "liked";
    public static final String KEY_DATE_CREATED = "date_created";

    static String TABLE_NAME_FAVOURITE_STATUS = "tbl_favourite";

    private static int DATABASE_VERSION = 1;
    private static String DATABASE_NAME = "dbbswp";
    /**
     * Column order here fixes each column's index in "SELECT *": id 0, image_id 1, cid 2, image 3,
     * thumb 4, downloads 5, views 6, date_created 7. Readers that fetch by index depend on this
     * order.
     */
    public static final String CREATE_TABLE_NAME_FAVOURITE_STATUS = "CREATE TABLE " + TABLE_NAME_FAVOURITE_STATUS + "( " +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            KEY_IMAGE_ID + " TEXT, " +
            KEY_CID + " TEXT, " +
            KEY_IMAGE + " TEXT, " +
            KEY_THUMB + " TEXT, " +
            KEY_DOWNLOADS + " TEXT, " +
            KEY_VIEWS + " TEXT, " +
            KEY_DATE_CREATED + " TEXT)";


    /**
     * Shared by all instances and null until one of the open methods runs, so calling
     * CloseDataBase or any query before that has no connection to use.
     */
    private static SQLiteDatabase db;

    static class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_NAME_FAVOURITE_STATUS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it empty, so stored favourites do
            // not survive an upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVOURITE_STATUS);
            onCreate(db);
        }

    }

    private DataBaseHelper databasehelper;
    private Context mContext;

    public DbHelper(Context context) {
        mContext = context;
        databasehelper = new DataBaseHelper(mContext);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        db = databasehelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        db = databasehelper.getWritableDatabase();
        return db;
    }

    public void CloseDataBase() {
        db.close();
    }


    /**
     * Inserts the wallpaper into the favourites table.
     */

    public long insertIntoFavourite(WallpapersModel.WallpapersBean wallpapersBean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IMAGE_ID, wallpapersBean.getId());
        initialValues.put(KEY_CID, wallpapersBean.getCid());
        initialValues.put(KEY_IMAGE, wallpapersBean.getImage());
        initialValues.put(KEY_THUMB, wallpapersBean.getThumb());
        initialValues.put(KEY_DATE_CREATED, wallpapersBean.getDate_created());
        initialValues.put(KEY_DOWNLOADS, wallpapersBean.getDownloads());
        initialValues.put(KEY_VIEWS, wallpapersBean.getViews());
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        // image_id has no unique constraint, so inserting the same wallpaper twice stores two
        // rows.
        return db.insert(TABLE_NAME_FAVOURITE_STATUS, null, initialValues);
    }

    /**
     * Retrieves all rows from the favourites table.
     */

    public Cursor getAllFavourites() {
        String selectQuery = "Select * from " + TABLE_NAME_FAVOURITE_STATUS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            // Leaves the cursor on its first row, or past the end when the table is empty; callers
            // that iterate with moveToFirst rewind it anyway.
            cursor.moveToNext();
        }
        return cursor;
    }


    /**
     * Retrieves the favourite with the given image id.
     */

    public Cursor getFavourite(String image_id) {
        String selectQuery = "SELECT * FROM " + TABLE_NAME_FAVOURITE_STATUS + " WHERE " + KEY_IMAGE_ID + " = ?";
        // image_id is bound as a query argument rather than spliced into the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{image_id});
        if (cursor != null) {
            cursor.moveToNext();
        }
        return cursor;
    }

    /**
     * Whether the image id is stored as a favourite; the cursor is closed before this returns.
     */
    public boolean isFavourite(String image_id) {
        Cursor cursor = getFavourite(image_id);
        // getCount counts all matching rows no matter where getFavourite left the cursor, so any
        // duplicates still give true.
        boolean favourite = cursor.getCount() > 0;
        cursor.close();
        return favourite;
    }

    /**
     * Deletes the favourite with the given image id.
     */

    public long deleteFavourite(String image_id) {
        // Returns the number of rows removed: every row with this image id goes, including
        // duplicates, and 0 means none matched.
        return db.delete(TABLE_NAME_FAVOURITE_STATUS, KEY_IMAGE_ID + " = ?", new String[]{image_id});
    }


}
