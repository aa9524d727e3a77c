/*
 * Keeps reported phone numbers, each with a type and a count, in one SQLite table behind a single
 * shared instance. Call getInstance first: it stores the application context and creates the open
 * helper that every other method uses. insertNum normalizes a number with getFilterNumber, checks
 * for it with queryNum, and inserts it only when it is absent. getListJson reads every row back,
 * and deleteData empties the table. Each method opens its own database handle and closes it in
 * finally, and it logs and swallows exceptions, so a failure shows up as false, 0 or null.
 */
package com.tallalix.sc.common.db.hmt.collect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：Android客户端SQLite数据库操作类--<上报骚扰电话>
 */
public class CPM_HmtDataDao {

	private String TAG = "CallPhoneMark";
	
	/**
	 * These are the prefixes getFilterNumber strips; "+86" must be tested before "+" or only the
	 * "+" would be removed.
	 */
	private final String Filter_START = "+86" ;
	private final String Filter_START_1 = "+"  ;
	private final String Filter_START_2 = "17951" ;
	
	private Context mCtx = null;
	
	private CPM_HmtCollectDBOpenHelper helper;
	
	private void Logi(String string) {
	}
	
	/**
	 * The instance is built when this holder class is first initialized, which is on the first
	 * getInstance call.
	 */
	private static class CPM_HmtDataDaoHolder {
		private final static CPM_HmtDataDao dao = new CPM_HmtDataDao() ;	
	}
	
	/**
	 * The context and helper are set only on the first call; contexts passed in later calls are
	 * ignored.
	 */
	public static CPM_HmtDataDao getInstance(Context ctx) {
		if (null == CPM_HmtDataDaoHolder.dao.mCtx) {
			CPM_HmtDataDaoHolder.dao.mCtx = ctx.getApplicationContext();
		}
		if (null == CPM_HmtDataDaoHolder.dao.helper) {
			CPM_HmtDataDaoHolder.dao.helper = new CPM_HmtCollectDBOpenHelper(ctx.getApplicationContext());
		}
		return CPM_HmtDataDaoHolder.dao;
	}
	
	CPM_HmtDataDao() {
		
	}
	
	/**
	 * <p>函数描述: 查询待插入的号码是否已存在
	 * 
	 */
	private boolean queryNum(String phoneNum) {
		boolean isExist = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try {
			// The number is normalized so the lookup matches the stored form.
			phoneNum = getFilterNumber(phoneNum) ;
			db = helper.getReadableDatabase();
			if(db.isOpen()){
				cursor = db.query(CPM_HmtUtils.TABLE, new String[]{CPM_HmtUtils.PHONENUM}, 
						CPM_HmtUtils.PHONENUM + "=?", new String[]{phoneNum}, null, null, null);
				// A successful moveToFirst means at least one row matched.
				if(null!=cursor && cursor.moveToFirst()){
					isExist = true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "queryNum-->err :"+e.toString());
		}finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return isExist;
	}
	
	/**
	 * <p>函数描述: 获取过滤后的号码
	 * 
	 */
	public String getFilterNumber(String num) {
		// Only one branch applies: "+8613800000000" becomes "13800000000", and "+1234" becomes
		// "1234". A null num throws and is not caught here.
		if (num.startsWith(Filter_START)) {
	           num = num.substring(Filter_START.length()) ;
	        } else if (num.startsWith(Filter_START_1)) {
	           num = num.substring(Filter_START_1.length()) ;
	        } else if (num.startsWith(Filter_START_2)) {
	        	// A bare "17951" is kept as it is, while "17951138" becomes "138".
	        	if (num.length() > Filter_START_2.length()) {
	        		num = num.substring(Filter_START_2.length()) ;
	        	}
	        } else {
	            // Spaces are removed only when no prefix matched, so "+86 138" becomes " 138".
	            if (num.contains(" ")) {
	                num = num.replace(" ", "") ;
	            }
	        }
		return num;
	}
	
	/**
	 * <p>函数描述: 删除所有号码数据
	 * 
	 */
	public int deleteData() {
		int count = 0;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db.isOpen()) {
				// A null where clause deletes every row, and the return value is the number of
				// rows removed.
				count = db.delete(CPM_HmtUtils.TABLE, null, null);
			}
		} catch (Exception e) {
			Log.e(TAG, "deleteData-->err:"+e.toString());
		} finally{
			if(db != null && db.isOpen()){
				db.close();
			}
		}
	    return count;
	}
	
	/**
	 * <p>函数描述: 插入号码数据
	 * 
	 */
	public boolean insertNum(String num, String type, int times) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		long row = 0L;
		try {
			//在插入之前，需先查看是否已存在此号码，不存在才插入。存在不处理
			num = getFilterNumber(num);
			boolean isExist = queryNum(num);
			db = helper.getWritableDatabase();
			Logi("insertNum->isExist = " + isExist + "\t num=" + num + "\t type=" + type + "\t times=" + times);
			// When the number already exists nothing is written and false is returned, so false
			// covers both duplicates and errors.
			if(db.isOpen() && !isExist){
				ContentValues values = new ContentValues();
				values.put(CPM_HmtUtils.PHONENUM, num);
				values.put(CPM_HmtUtils.TYPE, type);
				int timesTag = 1;
				// A count below 1 is stored as 1, so 0 or -3 becomes 1.
				if(times<timesTag){
					times = timesTag;
				}
				values.put(CPM_HmtUtils.TIMES, times);
				Logi("insertNum->values=" + values);
				row = db.insert(CPM_HmtUtils.TABLE, null, values);
				// insert returns -1 on failure, so only a positive row id counts as success.
				if(row > 0){
					isSuccess = true;
				}
				Logi("insertNum->values=" + values + "\t re=" + row);
			}
		} catch (Exception e) {
			Log.e(TAG, "insertNum-->err:"+e.toString());
		}finally {
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		return isSuccess;
	}
	
	/**
	 * <p>函数描述: 查询所有号码信息
	 * 
	 */
	public List<CPM_HmtUtils> getListJson() {
		List<CPM_HmtUtils> dataList = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			if(db.isOpen()){
				cursor = db.query(CPM_HmtUtils.TABLE, 
						new String[]{CPM_HmtUtils.PHONENUM, CPM_HmtUtils.TYPE, CPM_HmtUtils.TIMES}, 
						null, null, null, null, null);
				// dataList stays null for an empty table or on error, so callers get null rather
				// than an empty list.
				if(null!=cursor && cursor.moveToFirst()){
					cursor.getCount();
					dataList = new ArrayList<CPM_HmtUtils>();
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
						CPM_HmtUtils param = new CPM_HmtUtils();
						param.setPhoneNum(cursor.getString(cursor.getColumnIndex(CPM_HmtUtils.PHONENUM)));
						param.setType(cursor.getString(cursor.getColumnIndex(CPM_HmtUtils.TYPE)));
						param.setTimes(cursor.getInt(cursor.getColumnIndex(CPM_HmtUtils.TIMES)));
						dataList.add(param);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getListJson-->err:"+e.toString());
		}finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		Logi("insertNum->dataList=" + dataList);
		return dataList;
	}
	
}
