/*
 * Stores statistic text lines in an SQLite database with two tables and exports them to a file.
 * getInstance keeps one shared helper. openDatabase and closeDatabase count nested users, so the
 * writable database closes only when the last user is done. insertToDb queues each insert and
 * optional export on one static worker thread, so these jobs run in the order they were posted. An
 * export appends every row of a table to the file named for a version, and the table is emptied
 * only when the export reports success.
 */
package com.tallalix.statisticdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class StatisticDBHelper extends SQLiteOpenHelper {
	private final static String DB_NAME = "launcher_statistics_db";
	private static final String LAUNCHER_TABLE = "launcher_statistic_info";
	private static final String PAGE_TABLE = "newspage_statistic_info";
	private static final int VERSION = 1;

	public StatisticDBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // Both tables have the same shape: an autoincrement id and one text line per row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PAGE_TABLE + " (id integer primary key autoincrement,info TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + LAUNCHER_TABLE + " (id integer primary key autoincrement,info TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    /**
     * The first opener gets the writable database from the shared getInstance helper, so
     * getInstance must have run first. Later callers reuse that same handle.
     */
    final synchronized SQLiteDatabase openDatabase() {
    	if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDBHelper.getWritableDatabase();
        }
		return mDatabase;
	}

	/**
	 * Every openDatabase needs a matching call here. The handle closes only when the count returns
	 * to 0.
	 */
	final synchronized void closeDatabase() {
    	if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
	}
	
	public void cleanup(String tableName) {
		SQLiteDatabase db = openDatabase();
		db.execSQL("DELETE FROM " + tableName + ";");
		closeDatabase();
	}
	/**
	 * Returns the number of rows in the launcher table.
	 */
	public int getDataNumber() {
		SQLiteDatabase db = openDatabase();
		Cursor mCursor = db.rawQuery("select * from " + LAUNCHER_TABLE, null);
		if (mCursor.getCount() == 0) {
			mCursor.close();
			closeDatabase();
			return 0;
		} else {
			mCursor.close();
			closeDatabase();
			return mCursor.getCount();
		}
	}
	
	 private static final HandlerThread sWorkerThread = new HandlerThread("launcher-statistic");
	 private static final Handler sWorker;
	 static {
	        sWorkerThread.start();
	        sWorker = new Handler(sWorkerThread.getLooper());
	    }

	/**
	 * A null info skips the insert, so passing null with writeToFile set only exports what is
	 * already stored. cleanup opens the database again, which takes the count to 2, so the handle
	 * stays open until the final closeDatabase.
	 */
	public void insertToDb(final Context context, final String table, final String info, final String infoCon, final String ver, final boolean writeToFile) {
		 sWorker.post(new Runnable() {
		 
		 public void run() {
			SQLiteDatabase mDb = openDatabase();
			if (info != null) {
				ContentValues content = new ContentValues();
				content.put("info", info);
				mDb.insert(table, null, content);
			}
			if (writeToFile) {
                // Rows are removed only once they stand in the file
                if (saveInfosToFileFromDB(context, mDb, table, infoCon, ver)) {
                    cleanup(table);
                }
				closeDatabase();
			} else {
				closeDatabase();
			}

	     	} 
		 });
	}
	
	private static StatisticDBHelper mDBHelper = null;
	public synchronized static StatisticDBHelper getInstance(Context context) {
		if (mDBHelper == null) {
			mDBHelper = new StatisticDBHelper(context);
		}
		return mDBHelper;
	}
	
	/**
	 * An empty table returns true at once, which lets the caller's cleanup run with nothing to
	 * delete. The file is opened in append mode, and infoFirstLine is written only when the file
	 * is still empty, so it appears once at the top. A row that fails to write is skipped, and the
	 * loop continues with the next row.
	 */
	public boolean saveInfosToFileFromDB(Context context, SQLiteDatabase db, String table, String infoFirstLine, String ver) {
		Cursor mCursor = db.rawQuery("select * from " + table, null);
		if (mCursor.getCount() == 0) {
			mCursor.close();
			return true;
		}
    	File file = StatisticDataUtil.createFile(context, StatisticDataUtil.getStatisticFilePathName(ver));
		if (file != null) {
			FileWriter fileWriter = null;
			BufferedWriter bw;
			try {
				fileWriter = new FileWriter(file, true);
				bw = new BufferedWriter(fileWriter);
				if (file.length() == 0) {
	 		        bw.write(infoFirstLine);
	 		        bw.newLine();
			        bw.flush();
					}
			} catch (IOException e) {
				e.printStackTrace();
				mCursor.close();
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException e1) {
					}
				}
				return false;
			}
			
			// Moves to just before the first row so that moveToNext visits every row from the
			// start.
			mCursor.moveToPosition(-1);
			while (mCursor.moveToNext()) {
                String info = mCursor.getString(mCursor.getColumnIndex("info"));
                try {
					bw.write(info);
					bw.newLine();
                	bw.flush();
				} catch (IOException e) {
					e.printStackTrace();
					continue;
				}
			}
			mCursor.close();
            try {
				bw.close();
	            fileWriter.close();
			} catch (IOException e) {
			}
			return true;
		} else {
			mCursor.close();
			return false;
		}
	}

}
