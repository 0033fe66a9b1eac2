/*
 * Reads stored stickers from a local SQLite table of id and text and returns them as StickerItem
 * objects through getAllStickers. The table is created on first open. When the version passed to
 * the superclass rises, it is dropped and recreated, losing its rows.
 */
package com.dalvavio.malayalamkeyboard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StickerDatabaseHelper extends SQLiteOpenHelper {

    public StickerDatabaseHelper(Context context){
        super(context,"stickerManager",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_TABLE = "CREATE TABLE sticker(id INTEGER PRIMARY KEY,sticker TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String DROP_TABLE = "DROP TABLE IF EXISTS sticker";
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    /**
     * On an empty table moveToFirst returns false, so the result is an empty list rather than
     * null.
     */
    public List<StickerItem> getAllStickers(){

        List<StickerItem> stickerItems = new ArrayList<StickerItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM sticker";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                StickerItem stickerItem = new StickerItem();
                // Column 0 is id and column 1 is sticker, following the CREATE TABLE order that
                // SELECT * keeps.
                stickerItem.setId(Integer.parseInt(cursor.getString(0)));
                stickerItem.setSticker(cursor.getString(1));
                // Adding sticker to list
                stickerItems.add(stickerItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return sticker list
        return stickerItems;
    }

}
