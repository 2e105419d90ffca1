/*
 * Keeps location types in a local SQLite database through an inner SQLiteOpenHelper. The
 * constructor only builds the helper. The database opens when insertLocationTypes or
 * getLocationTypeList calls open, which each does first, and close releases it through the helper.
 * The helper creates the one location_types table and, on a version change, drops and recreates
 * it, discarding the stored rows.
 */
package com.selnedex.omd.dhruv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseAdapter
{
    Context context;
    DBHelper dbHelper;
    SQLiteDatabase db;



    String DATABASE_NAME= "rTrack.db";
    /**
     * Raising this makes onUpgrade drop and recreate location_types on the next open, losing its
     * rows.
     */
    int DATABASE_VERSION = 2;

    static final String TABLE_NAME_1 ="location_types";
    //creates table if it does not exist
    static final String TABLE_CREATE_1 =  "create table if not exists "+TABLE_NAME_1
            +"( id integer primary key autoincrement, "
            + " location_id integer, location_type text"
            + "); ";


    public DatabaseAdapter(Context c)
    {
        dbHelper = new DBHelper(c,DATABASE_NAME, null, DATABASE_VERSION);
        System.out.println("Database created");
    }
    public class DBHelper extends SQLiteOpenHelper
    {
        public DBHelper(Context context,
                        String name,
                        SQLiteDatabase.CursorFactory factory,
                        int version)
        {
            super(context, name, factory, version);
            Log.i("DBHelper called", "");

        }
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(TABLE_CREATE_1);
            Log.i("Location Type table ","created successfully");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db,
                              int oldVersion,
                              int newVersion)
        {
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME_1);
            Log.i("Location Type table ","recreated");
            onCreate(db);

        }
    }

    /**
     * Returns the new row id, or -1 from SQLiteDatabase.insert on failure. An open failure is
     * printed and the insert goes on with db as it stood.
     */
    public long insertLocationTypes(LocationTypeBean locationTypeBean)
    {
        try {
            this.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("location_id",locationTypeBean.getLocationTypeId());
        contentValues.put("location_type",locationTypeBean.getLocationType());

        return db.insert(TABLE_NAME_1,null,contentValues);
    }


    public ArrayList<String> getLocationTypeList()
    {
        this.open();
        ArrayList<String> locationTypeList = new ArrayList<String>();
        Cursor cur = db.rawQuery("select location_type from location_types",null);
        // The count check guards the do-while, which reads the current row before moving on. With
        // zero rows there is no first row to read, and the empty list is returned.
        if(cur.getCount()>0)
        {
            cur.moveToFirst();
            do
            {
                locationTypeList.add(cur.getString(cur.getColumnIndex("location_type")));

            }while (cur.moveToNext());


        }
        cur.close();
        return locationTypeList;
    }

    public DatabaseAdapter open() throws SQLException
    {
        try{
            // If this throws, the exception is printed and db keeps its previous value.
            db = dbHelper.getWritableDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    public void close()
    {
        // Closes the helper's database; a later open reopens it.
        dbHelper.close();
    }





}
