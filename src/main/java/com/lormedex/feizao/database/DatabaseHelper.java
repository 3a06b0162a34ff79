/*
 * Keeps one row of person info per uid in the local SQLite file, made by onCreate on first open.
 * savePersonInfo copies each PersonInfo getter into the column of the same name and writes the row
 * on a helper it opens and closes itself.
 */
package com.lormedex.feizao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lormedex.feizao.database.model.PersonInfo;

/**
 * The app's local database: the cached info of the users seen, one row per uid.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "feizao.db";

    public static final String TABLE_PERSON = "person_info";

    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so the replace in savePersonInfo finds the old row by uid;
        // attention is the one INTEGER column.
        db.execSQL("CREATE TABLE " + TABLE_PERSON + " (uid TEXT PRIMARY KEY, nickname TEXT, headPic TEXT,"
                + " sex TEXT, level TEXT, moderatorLevel TEXT, verified TEXT, attention INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the person's info, replacing the row of the same uid.
     */
    public static synchronized void savePersonInfo(Context context, PersonInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.getUid());
        values.put("nickname", info.getNickname());
        values.put("headPic", info.getHeadPic());
        values.put("sex", info.getSex());
        values.put("level", info.getLevel());
        values.put("moderatorLevel", info.getModeratorLevel());
        values.put("verified", info.getVerified());
        // The boolean is stored as 1 or 0, since the column is INTEGER.
        values.put("attention", info.isAttention() ? 1 : 0);
        // A new helper is opened for each call and closed in finally, and the static synchronized
        // method lets only one call write at a time.
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // CONFLICT_REPLACE drops the row holding the same uid and inserts this one, so every
            // column then comes from info.
            helper.getWritableDatabase().insertWithOnConflict(TABLE_PERSON, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }
}
