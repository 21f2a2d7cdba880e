/*
 * Gives the app a read-write SQLite database that ships as an asset file. The constructor resolves
 * the file's path in the app's database directory, opens the file if it exists, and otherwise
 * copies the asset there byte by byte. The path, the name and the open handle my_db are static, so
 * every instance and the static getTablesName share whatever the latest constructor and the latest
 * open call set. getData and getDataWithCondition swap my_db for the helper's own connection and
 * return cursors the caller must close. With version 1 and empty onCreate and onUpgrade, the
 * schema comes only from the copied file.
 */
package com.Pelvovex.Proverb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataHelper extends SQLiteOpenHelper {

        /**
         * Static and overwritten by each constructor, so a second helper with another name
         * redirects every later static call to its file.
         */
        public static String DB_PATH;
        public static String DB_NAME;
        public Context mContext;
        public static final String TAG = "datahelper";
        /**
         * Shared handle assigned by openDatabase, opendatabase, getTablesName, getData and
         * getDataWithCondition; whichever of them ran last decides what it points to.
         */
        public static SQLiteDatabase my_db;

    public DataHelper(Context context, String name) {
        super(context, name, null, 1);
        mContext = context;
        DB_NAME = name;

        // Must be set before checkdatabase and copyDatabase run, because both read only this
        // static path.
        DB_PATH = mContext.getDatabasePath(DB_NAME).getAbsolutePath();
        Log.d(TAG, "DataHelper: database absolute path is "+DB_PATH);

        if (checkdatabase()){
           openDatabase();
        }else {
            createdatabase();
        }
    }

        public void createdatabase(){
        if (!checkdatabase()){
            // Opening through the helper first creates the database directory and an empty file,
            // so the FileOutputStream in copyDatabase has a folder to write into; the copy then
            // overwrites that file.
            getReadableDatabase();
            copyDatabase();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // disableWriteAheadLogging exists from API 16 (Jelly Bean), so older versions skip the
            // call.
            db.disableWriteAheadLogging();
        }
    }

    private boolean checkdatabase(){
            boolean checkdb = false;

/*               database exists or not check       */

            try {
                // DB_PATH already names the file; checkdb is true only if a file exists there.
                File dbfile = new File(DB_PATH);
                checkdb = dbfile.exists();
            }catch (SQLiteException e){
                Log.d(TAG, "checkdatabase: "+"database does not exists");
            }
            return checkdb;
        }

        public void opendatabase() throws SQLException {

        // Unlike openDatabase, this opens DB_PATH even when my_db is already open and assigns the
        // new handle over it.
        my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        }

    public void openDatabase(){

        //if database is already opened just return
        if (my_db != null && my_db.isOpen()){
            return; // database is already opened
        }

        //open datatbase
        my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase(){
        // my_db stays non-null after closing, so openDatabase relies on its isOpen check to reopen
        // it later.
        if (my_db!=null){

            my_db.close(); //close database
        }
    }

    @Override
        public synchronized void close() {

        // Closes the shared static handle, which any instance may have set, before the helper's
        // own connection.
        if (my_db != null) {
            my_db.close();
        }
        super.close();
    }

    /**
     * Left empty because the tables come from the copied asset rather than from SQL run here.
     */
    @Override
        public void onCreate(SQLiteDatabase db) {

    }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // reverses the string and shifts every character down by shift
    public static String to_String(String str, int shift){
        char[] strtoChar;
        // Example: to_String("dc", 1) reverses to "cd", then each char drops by one, giving "bc".
        str=new StringBuffer().append(str).reverse().toString();

        strtoChar=str.toCharArray();

        for (int i=0;i< strtoChar.length;i++){
            // The subtraction is done in int and cast back, so it wraps modulo 65536: char value 0
            // with shift 1 becomes 65535.
            char c1=(char) (strtoChar[i]-shift);
            strtoChar[i]=c1;
        }

        return String.valueOf(strtoChar);
    }

    /**
     * Lists the table names of the database at DB_PATH, without the last one.
     */
    public static ArrayList<String> getTablesName() {
        ArrayList<String> tmpList = new ArrayList<>();
        Cursor mycursor = null;

        if (my_db != null && my_db.isOpen()) {
            // Closes the static handle, then reopens DB_PATH in its place.
            my_db.close();
            my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            // Both branches collect the same names: this one selects every column and finds name
            // by its label, while the other selects only name and reads index 0.
            mycursor = my_db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);

            // On an empty result moveToFirst fails and isAfterLast is true, so the loop adds
            // nothing.
            mycursor.moveToFirst();
            while (mycursor.isAfterLast() == false) {
                    tmpList.add(mycursor.getString(mycursor.getColumnIndex("name")));
                    mycursor.moveToNext();
            }

            //drop the last table name
            tmpList.remove(tmpList.size() - 1);
        }else {
            my_db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);

            mycursor = my_db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

            mycursor.moveToFirst();
            while (mycursor.isAfterLast() == false) {
                tmpList.add(mycursor.getString(0));
                mycursor.moveToNext();
            }

            //drop the last table name
            tmpList.remove(tmpList.size() - 1);
        }
        // Reached only when at least one table name was found, since remove(size - 1) on an empty
        // list throws IndexOutOfBoundsException; my_db stays open for later calls.
        mycursor.close();
        return tmpList;
    }

    /*      Database copy     */
    public boolean copyDatabase(){
        try {
            InputStream mInput = mContext.getAssets().open(DB_NAME); //input database

            // FileOutputStream truncates any existing file at DB_PATH, so the asset fully replaces
            // it.
            OutputStream mOutput = new FileOutputStream(DB_PATH);
            byte[] mBuffer = new byte[1024]; //buffer size
            int mLength;
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the mLength bytes actually read.
            while ((mLength = mInput.read(mBuffer))>0){

                // writing length bit stream to DB_PATH
                mOutput.write(mBuffer,0,mLength);
            }

            mOutput.flush(); //completeing the process
            mOutput.close(); // closing
            mInput.close(); // closing

        }catch (IOException e){
            e.printStackTrace();
            // Any IOException from opening or copying is printed and reported as false.
            return false;
        }

        return true;
    }

    public Cursor getData(String tableName){
        my_db = this.getReadableDatabase();
        // All-null arguments select every column and every row of tableName, in no set order.
        Cursor cursor =  my_db.query(tableName, null, null, null, null, null, null);

        return cursor;
    }

    public Cursor getDataWithCondition(String tableName, String WHERE, String[] WHEREARGS){
       my_db = this.getReadableDatabase();
        // WHERE uses ? placeholders bound from WHEREARGS in order, e.g. "id = ?" with {"3"}; a
        // null WHERE returns every row.
        Cursor cursor = my_db.query(tableName, null, WHERE, WHEREARGS, null, null, null);

    return cursor;
}

    }
