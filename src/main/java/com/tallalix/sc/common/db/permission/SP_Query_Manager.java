/*
 * Reads a configuration table and a per-package permission table through a content provider and
 * turns cursor rows into model objects. getInstance keeps one manager per application context in a
 * static map, and resetCache empties that map so the next call builds a new manager. getConfigs
 * yields one SP_ConfigModel, getHashMapPermissions keys package models by package name, and
 * queryPermissions lists them in cursor order. Each query catches any exception, logs it, closes
 * the cursor in finally and returns what it built before the failure.
 */
package com.tallalix.sc.common.db.permission;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.tallalix.sc.common.logs.SP_Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限管理，包名表和配置表的查询管理类
 */
public class SP_Query_Manager {

    /**
     * Keyed by application context, because getInstance always looks up and stores
     * context.getApplicationContext(), not the caller's context.
     */
    private static Map<Context, SP_Query_Manager> sInstanceMap = new HashMap<Context, SP_Query_Manager>();

    private ContentResolver mContentResolver;

    private String TAG = "Query_Manager";

    private SP_Query_Manager(){
    }

    private SP_Query_Manager(Context context) {
    	// Only getInstance calls this, passing the application context whose resolver every query
    	// of this instance uses.
    	mContentResolver = context.getContentResolver();
    }
    
    public static SP_Query_Manager getInstance(Context context) {
        // The first request for an application creates the manager; later calls with any context
        // of that application get the same one back.
        if (sInstanceMap.get(context.getApplicationContext()) == null) {
        	sInstanceMap.put(context.getApplicationContext(), new SP_Query_Manager(context.getApplicationContext()));
        }

        return sInstanceMap.get(context.getApplicationContext());
    }

    /**
     * 配置表查询，查询配置文件的频度和版本
     */
    public SP_ConfigModel getConfigs() {
        SP_ConfigModel configs = null;

        Cursor mCursor = null;

        try {
            // Null projection, selection and sort order request every column of every row in the
            // provider's default order.
            mCursor = mContentResolver.query(SP_SmartPermissionDef.CONTENT_COFING_URI,
                    null, null, null, null);

            if (null != mCursor) {
                // Only a table with exactly one row yields a model; an empty or multi-row table
                // leaves configs null, and with one row the loop body runs once.
                if (mCursor.getCount() == 1) {
                    while (mCursor.moveToNext()) {
                        configs = new SP_ConfigModel();
                        configs.setFrequency(mCursor.getInt(mCursor.getColumnIndex("frequency")));
                        configs.setVersion(mCursor.getInt(mCursor.getColumnIndex("version")));
                    }
                }
            }
        } catch (Exception e) {
            // A failure is logged and the method returns configs, which is null if it failed
            // before the model was made and partly filled if it failed afterwards.
            SP_Log.logE(TAG + "::" + e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return configs;
    }

    /**
     * 权限表查询，查询所有包名和对应权限
     */
    public Map<String, SP_PackageNameModel> getHashMapPermissions() {
        // Starts as an empty map, so a null cursor gives an empty map and a failure gives the rows
        // read so far, never null.
        Map<String, SP_PackageNameModel> maps = new HashMap<String, SP_PackageNameModel>();
        SP_PackageNameModel pKG;
        Cursor mCursor = null;

        try {
            mCursor = mContentResolver.query(
                    SP_SmartPermissionDef.CONTENT_PERMISSIONS_URI, null, null, null,
                    null);
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    pKG = new SP_PackageNameModel();
                    // Columns are found by name on each row, so the provider's column order does
                    // not matter.
                    pKG.set_id(mCursor.getLong(mCursor.getColumnIndex("_id")));
                    pKG.setAl(mCursor.getInt(mCursor.getColumnIndex("al")));
                    pKG.setBm(mCursor.getInt(mCursor.getColumnIndex("bm")));
                    pKG.setCm(mCursor.getInt(mCursor.getColumnIndex("cm")));
                    pKG.setCp(mCursor.getInt(mCursor.getColumnIndex("cp")));
                    pKG.setFw(mCursor.getInt(mCursor.getColumnIndex("fw")));
                    pKG.setMn(mCursor.getInt(mCursor.getColumnIndex("mn")));
                    pKG.setMr(mCursor.getInt(mCursor.getColumnIndex("mr")));
                    pKG.setNf(mCursor.getInt(mCursor.getColumnIndex("nf")));
                    pKG.setPl(mCursor.getInt(mCursor.getColumnIndex("pl")));
                    pKG.setPn(mCursor.getString(mCursor.getColumnIndex("pn")));
                    pKG.setRc(mCursor.getInt(mCursor.getColumnIndex("rc")));
                    pKG.setRm(mCursor.getInt(mCursor.getColumnIndex("rm")));
                    pKG.setRps(mCursor.getInt(mCursor.getColumnIndex("rps")));
                    pKG.setSm(mCursor.getInt(mCursor.getColumnIndex("sm")));
                    pKG.setSs(mCursor.getInt(mCursor.getColumnIndex("ss")));
                    pKG.setWn(mCursor.getInt(mCursor.getColumnIndex("wn")));
                    pKG.setMr(mCursor.getInt(mCursor.getColumnIndex("mr")));
                    // A later row with the same package name replaces the earlier entry, and a
                    // null pn is stored under HashMap's null key.
                    maps.put(pKG.getPn(), pKG);
                }
            }
        } catch (Exception e) {
            SP_Log.logE(TAG + "::" + "getHashMapPermissions() err:" + e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return maps;
    }

    /**
     * 权限表查询，查询所有包名和对应权限
     */
    public ArrayList queryPermissions() {
    	// Unlike getHashMapPermissions, this keeps every row in cursor order, including rows that
    	// share a package name.
    	ArrayList arrayList=new ArrayList();
        SP_PackageNameModel pKG;
        Cursor mCursor = null;

        try {
            mCursor = mContentResolver.query(
                    SP_SmartPermissionDef.CONTENT_PERMISSIONS_URI, null, null, null,
                    null);
            // A null cursor leaves the list empty.
            if (null != mCursor) {
                while (mCursor.moveToNext()) {
                    pKG = new SP_PackageNameModel();
                    pKG.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
                    pKG.setAl(mCursor.getInt(mCursor.getColumnIndex("al")));
                    pKG.setBm(mCursor.getInt(mCursor.getColumnIndex("bm")));
                    pKG.setCm(mCursor.getInt(mCursor.getColumnIndex("cm")));
                    pKG.setCp(mCursor.getInt(mCursor.getColumnIndex("cp")));
                    pKG.setFw(mCursor.getInt(mCursor.getColumnIndex("fw")));
                    pKG.setMn(mCursor.getInt(mCursor.getColumnIndex("mn")));
                    pKG.setMr(mCursor.getInt(mCursor.getColumnIndex("mr")));
                    pKG.setNf(mCursor.getInt(mCursor.getColumnIndex("nf")));
                    pKG.setPl(mCursor.getInt(mCursor.getColumnIndex("pl")));
                    pKG.setPn(mCursor.getString(mCursor.getColumnIndex("pn")));
                    pKG.setRc(mCursor.getInt(mCursor.getColumnIndex("rc")));
                    pKG.setRm(mCursor.getInt(mCursor.getColumnIndex("rm")));
                    pKG.setRps(mCursor.getInt(mCursor.getColumnIndex("rps")));
                    pKG.setSm(mCursor.getInt(mCursor.getColumnIndex("sm")));
                    pKG.setSs(mCursor.getInt(mCursor.getColumnIndex("ss")));
                    pKG.setWn(mCursor.getInt(mCursor.getColumnIndex("wn")));
                    pKG.setMr(mCursor.getInt(mCursor.getColumnIndex("mr")));
                    
                    arrayList.add(pKG);
                }
            }
        } catch (Exception e) {
            // After a failure, the list holds the models added before the exception.
            SP_Log.logE(TAG + "::" + "queryPermissions() err:" + e.toString());
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Clears the managers cached for every application context, not only this one; managers
     * already held keep working, and the next getInstance creates a new one.
     */
    public void resetCache() {
    	sInstanceMap.clear();
    }
}
