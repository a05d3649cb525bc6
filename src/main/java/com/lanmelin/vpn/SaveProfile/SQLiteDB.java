/*
 * Manages the single saveprofile table in SaveProfile.db through SQLiteOpenHelper, with create,
 * retrieve, update and delete by contact id. The table is made from SQL_CREATE_ENTRIES the first
 * time the database is opened. Any version change, up or down, drops and recreates it, so stored
 * profiles are lost. Every column except the id is TEXT, so port is stored as a string.
 */
package com.lanmelin.vpn.SaveProfile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * Changing this number triggers onUpgrade or onDowngrade on the next open, and both of them
     * empty the table.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "SaveProfile.db";
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign ids that are never reused after
     * deletes, so a deleted profile's id cannot come to point at a later row.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ContactField.TABLE_NAME + " (" +
                    ContactField.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    ContactField.COLUMN_USERNAME + TEXT_TYPE + COMMA_SEP +
                    ContactField.COLUMN_PASSWORD + TEXT_TYPE + COMMA_SEP +
                    ContactField.COLUMN_SERVER + TEXT_TYPE + COMMA_SEP +
                    ContactField.COLUMN_PORT + TEXT_TYPE + COMMA_SEP +
                    ContactField.COLUMN_SNI + TEXT_TYPE + COMMA_SEP +
                    ContactField.COLUMN_TYPE + TEXT_TYPE +

                    " )";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + ContactField.TABLE_NAME;

    public SQLiteDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade reuses the upgrade path, so opening with an older version number also rebuilds
        // the table instead of throwing, as SQLiteOpenHelper does by default.
        onUpgrade(db, oldVersion, newVersion);
    }

    public void create(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ContactField.COLUMN_USERNAME, contact.getUsername());
        values.put(ContactField.COLUMN_PASSWORD, contact.getPassword());
        values.put(ContactField.COLUMN_SERVER, contact.getServer());
        values.put(ContactField.COLUMN_PORT, contact.getPort());
        values.put(ContactField.COLUMN_SNI, contact.getSni());
        values.put(ContactField.COLUMN_TYPE, contact.getType());

        // The id column is left out so AUTOINCREMENT supplies it; insert returns the new row id,
        // or -1 on failure, and that result is dropped here.
        db.insert(ContactField.TABLE_NAME, null, values);
    }

    /**
     * Returns an open cursor over all rows; the caller owns it and must close it, as
     * ProfileList.loadData does.
     */
    public Cursor retrieve() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] projection = {
                ContactField.COLUMN_ID,
                ContactField.COLUMN_USERNAME,
                ContactField.COLUMN_PASSWORD,
                ContactField.COLUMN_SERVER,
                ContactField.COLUMN_PORT,
                ContactField.COLUMN_SNI,
                ContactField.COLUMN_TYPE

        };
        // Highest id first, which with AUTOINCREMENT puts the most recently created profile at the
        // top.
        String sortOrder = ContactField.COLUMN_ID + " DESC";

        return db.query(
                ContactField.TABLE_NAME,
                projection,
                null,
                null,
                null,
                null,
                sortOrder
        );
    }

    public void update(Contact contact) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(ContactField.COLUMN_USERNAME, contact.getUsername());
        values.put(ContactField.COLUMN_PASSWORD, contact.getPassword());
        values.put(ContactField.COLUMN_SERVER, contact.getServer());
        values.put(ContactField.COLUMN_PORT, contact.getPort());
        values.put(ContactField.COLUMN_SNI, contact.getSni());
        values.put(ContactField.COLUMN_TYPE, contact.getType());

        String selection = ContactField.COLUMN_ID + " LIKE ?";
        // The id is bound as text, so for example id 7 binds "7" and matches only that row.
        String[] selectionArgs = {String.valueOf(contact.getId())};

        db.update(
                ContactField.TABLE_NAME,
                values,
                selection,
                selectionArgs
        );
    }

    public void delete(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = ContactField.COLUMN_ID + " LIKE ?";
        // Deletes the row whose id matches; an id with no row deletes nothing and raises no error.
        String[] selectionArgs = {String.valueOf(id)};
        db.delete(
                ContactField.TABLE_NAME,
                selection,
                selectionArgs);
    }

}
