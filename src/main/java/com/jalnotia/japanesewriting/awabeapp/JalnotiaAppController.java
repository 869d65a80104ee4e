/*
 * doInBackground finds the apps database file in the storage folder chosen by UtilStorage and
 * reads every row of its apps table. onPostExecute then runs on the main thread, stores that list
 * in the caller's WebserviceMess and posts it to the handler. The message's what is
 * mess.getMessId(), so the id should be set before execute is called.
 */
package com.jalnotia.japanesewriting.awabeapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;

import com.jalnotia.japanesewriting.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the downloaded list of the developer's other apps into AppEntry objects and sends them,
 * in mess, to the handler. A missing or unreadable file gives an empty list.
 */
public class JalnotiaAppController extends AsyncTask<Void, Void, ArrayList<AppEntry>> {
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final Handler handler;
    private final WebserviceMess mess;

    public JalnotiaAppController(Context context, Handler handler, WebserviceMess mess) {
        // Keeps the application context rather than the caller's, so the running task holds no
        // activity; the lint suppression above refers to this field.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.mess = mess;
    }

    @Override
    protected ArrayList<AppEntry> doInBackground(Void... voids) {
        ArrayList<AppEntry> list = new ArrayList<>();
        // Looks in the com.jalnotia subfolder of the first storage folder with at least 2097152
        // bytes (2 MiB) usable, and does not create it; dir is null when no folder has that much
        // room.
        File dir = UtilStorage.getStorageDirByMinFreeSpace(context, "com.jalnotia", 2097152L, false);
        File file = new File(dir, context.getString(R.string.sdcard_jalnotia_db_new));
        // new File with a null parent is allowed, so the null check can come after it; a missing
        // folder or missing file both give the empty list.
        if (dir == null || !file.isFile()) {
            return list;
        }
        // try-with-resources closes the cursor, then the database, even when a read fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT package, name, description FROM apps", null)) {
            while (cursor.moveToNext()) {
                list.add(new AppEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as an SQLiteException for a missing table, drops the rows
            // read so far, so the handler gets all rows or none.
            list.clear();
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<AppEntry> list) {
        // The same WebserviceMess object travels as Message.obj, so the receiver casts obj back
        // and reads getData for the list.
        mess.setData(list);
        handler.sendMessage(handler.obtainMessage(mess.getMessId(), mess));
    }
}
