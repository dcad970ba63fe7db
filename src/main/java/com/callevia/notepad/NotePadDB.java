/*
 * Owns the NotePad SQLite database, which has a single Note table of heading, body text, date
 * string and category. onCreate builds the table on first open. onUpgrade drops it and builds it
 * again, so raising DATABASE_VERSION deletes every saved note. Callers insert, update or delete
 * single rows by id, and read all rows through a cursor they must close.
 */
package com.callevia.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NotePadDB extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "NotePad";

    // Table name
    private static final String TABLE_NOTE = "Note";


    // Table Columns names
    public static final String KEY_ID = "id";
    public static final String KEY_HEADING = "Heading";
    public static final String KEY_TEXT = "Text";
    public static final String KEY_DATE = "Dates";
    public static final String KEY_CATEGORY = "Category";


    public NotePadDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createTABLE_NOTE(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);
        onCreate(db);
    }

    public void createTABLE_NOTE(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id SQLite's rowid. Insert never sets it, so each new row gets
        // an id assigned.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NOTE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HEADING
                + " TEXT," + KEY_TEXT
                + " TEXT," + KEY_DATE
                + " TEXT," + KEY_CATEGORY + " TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    public void InsertTo_TABLE_NOTE(ModelNote modelNote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_HEADING, modelNote.getHeading());
        values.put(KEY_TEXT, modelNote.getText());
        values.put(KEY_DATE, modelNote.getDate());
        values.put(KEY_CATEGORY, modelNote.getCategory());
        try {
            // The new row's id is not returned. Home picks it up the next time it reads the table.
            db.insert(TABLE_NOTE, null, values);
            db.close();
        } catch (Exception e) {
            Log.i("TABLE_TABLE_NOTE", e.toString());
        }
        Log.i("IvaInserted", modelNote.getCategory() + " -> " + modelNote.getDate());
    }

    public void update_TABLE_NOTE(ModelNote modelNote) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Values are bound as arguments so quotes in the note text are handled safely
        String updateQuery = "UPDATE " + TABLE_NOTE + " set [" + KEY_HEADING + "]=?,[" + KEY_TEXT + "]=?,[" + KEY_DATE + "]=?,[" + KEY_CATEGORY + "]=? WHERE " + KEY_ID + "=?";
        // The id in the WHERE clause is the one the note was loaded with. If no row has that id,
        // nothing changes and no error is raised.
        db.execSQL(updateQuery, new Object[]{modelNote.getHeading(), modelNote.getText(), modelNote.getDate(), modelNote.getCategory(), modelNote.getId()});
        Log.i("IvaUpdated", modelNote.getHeading() + " -> " + modelNote.getDate());
    }

    public Cursor get_from_TABLE_NOTE() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NOTE;
        // There is no ORDER BY, so row order is left to SQLite. The open cursor is returned, and
        // the caller closes it, as Home.setList does.
        return db.rawQuery(selectQuery, null);
    }

    public void delete_From_TABLE_NOTE(int Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NOTE, KEY_ID + " = " + Id, null);
        db.close();
    }

}
