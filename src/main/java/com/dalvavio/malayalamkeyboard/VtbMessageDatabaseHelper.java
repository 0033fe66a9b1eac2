/*
 * Stores messages in a separate SQLite database with the same id-and-message layout as
 * ManglishDatabaseHelper, and reuses MessageItem for its rows. insertMessage adds one row and
 * closes the connection. getAllMessages reads all rows back into a list, which is empty when the
 * table is empty.
 */
package com.dalvavio.malayalamkeyboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class VtbMessageDatabaseHelper extends SQLiteOpenHelper {

    public VtbMessageDatabaseHelper(Context context) {
        super(context, "vtb_messageManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is an alias for SQLite's rowid, so insertMessage can leave it out and each row still
        // gets a unique number.
        String CREATE_TABLE = "CREATE TABLE vtb_messages(id INTEGER PRIMARY KEY,message TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String DROP_TABLE = "DROP TABLE IF EXISTS vtb_messages";
        db.execSQL(DROP_TABLE);
        // Any rise in version drops the table, with all its messages, before rebuilding it.
        onCreate(db);
    }

    void insertMessage(MessageItem messageItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("message", messageItem.getMessage());
        db.insert("vtb_messages", null, values);
        db.close(); // Closing database connection
    }

    public List<MessageItem> getAllMessages() {
        List<MessageItem> messageItems = new ArrayList<MessageItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM vtb_messages";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MessageItem messageItem = new MessageItem();
                // Index 0 is id and index 1 is message, in CREATE TABLE order. The id is read as
                // text and parsed back to an int.
                messageItem.setId(Integer.parseInt(cursor.getString(0)));
                messageItem.setMessage(cursor.getString(1));
                // Adding message to list
                messageItems.add(messageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return message list
        return messageItems;
    }
}
