/*
 * Loads the marked-number list off the UI thread and pushes it into the entry activity's list
 * adapter and progress view. onPreExecute runs on the calling thread: it empties the activity's
 * list, creates the data access object, refresh callback and adapter when they are missing, and
 * sets the loading flag. doInBackground counts persons and builds the new list. onPostExecute
 * gives the list to the adapter, clears the flag and reports the count. It reads and writes the
 * activity's package-private fields directly, so the activity's views must already be bound before
 * execute is called.
 */
package com.tallalix.sc.call.phone.mark;

import android.os.AsyncTask;

import com.tallalix.sc.call.phone.mark.adapter.CPM_CallPhoneMarkListAdapter;
import com.tallalix.sc.call.phone.mark.utils.CPM_ListSource;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_PersonTableModel;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import java.util.ArrayList;
import java.util.List;

class CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData extends AsyncTask<Void, Void, List<CPM_PersonTableModel>> {
	
	/**
	 * The owning activity, whose fields every callback reads and replaces.
	 */
	final CPM_CallPhoneMarkEntryActivity cpm_callphonemarkentryactivity;
	
	
	CPM_CallPhoneMarkEntryActivity$CPM_AsyncTaskLoadData(CPM_CallPhoneMarkEntryActivity obj)
    {
        super();
        cpm_callphonemarkentryactivity = obj;
    }
    
	/**
	 * Written on the worker thread and read in onPostExecute; AsyncTask makes doInBackground's
	 * writes visible there.
	 */
	private long markNumCount = 0;

	@Override
	protected List<CPM_PersonTableModel> doInBackground(Void... params) {
		// mDal is never null here, since onPreExecute creates it when missing.
		markNumCount = cpm_callphonemarkentryactivity.mDal.getAllCountPerson();
		CPM_Util.e("CPM_AsyncTaskLoadData->doInBackground\t markNumCount = " + markNumCount);
		return CPM_ListSource.getSource(cpm_callphonemarkentryactivity.mContext);
	}

	@Override
	protected void onPostExecute(List<CPM_PersonTableModel> result) {
		super.onPostExecute(result);
		cpm_callphonemarkentryactivity.mDataList = result;
		CPM_Util.e("CPM_AsyncTaskLoadData->onPostExecute\t mDataList = " + cpm_callphonemarkentryactivity.mDataList);
		// Adapter errors are logged rather than thrown, so the person count still reaches the
		// progress view after this block.
		try {
			cpm_callphonemarkentryactivity.myCallSlidingAdapter.resetData(cpm_callphonemarkentryactivity.mDataList);
			cpm_callphonemarkentryactivity.isLoading = false;
			cpm_callphonemarkentryactivity.myCallSlidingAdapter.setLoadingState(cpm_callphonemarkentryactivity.isLoading);
		} catch (Exception e) {
			CPM_Util.e(cpm_callphonemarkentryactivity.mContext.getClass().toString() + "onProgressUpdate listview error:" + e.toString());
		}
		cpm_callphonemarkentryactivity.cpm_refrashData.onProgressUpdateView(markNumCount);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		CPM_Util.e("CPM_AsyncTaskLoadData->onPreExecute");
		cpm_callphonemarkentryactivity.isLoading = true;
		if (cpm_callphonemarkentryactivity.mDal == null) {
			cpm_callphonemarkentryactivity.mDal = CPM_TabDAL.getDal(cpm_callphonemarkentryactivity.mContext);
		}

		// The adapter built below starts from this empty list and is filled later by resetData in
		// onPostExecute.
		cpm_callphonemarkentryactivity.mDataList = new ArrayList<CPM_PersonTableModel>();
		if (cpm_callphonemarkentryactivity.cpm_refrashData == null) {
			cpm_callphonemarkentryactivity.cpm_refrashData = cpm_callphonemarkentryactivity.mProgress.getRefashData();
		}

		if (cpm_callphonemarkentryactivity.myCallSlidingAdapter == null) {
			if (cpm_callphonemarkentryactivity.mDataList != null) {
				cpm_callphonemarkentryactivity.myCallSlidingAdapter = new CPM_CallPhoneMarkListAdapter(cpm_callphonemarkentryactivity.mContext, cpm_callphonemarkentryactivity.mDataList,cpm_callphonemarkentryactivity.mImgListLine);
				cpm_callphonemarkentryactivity.mSlidingListView.setDivider(null);
				cpm_callphonemarkentryactivity.myCallSlidingAdapter.onListener(cpm_callphonemarkentryactivity);
				cpm_callphonemarkentryactivity.mSlidingListView.setAdapter	(cpm_callphonemarkentryactivity.myCallSlidingAdapter);
			}
		}

		cpm_callphonemarkentryactivity.myCallSlidingAdapter.setLoadingState(cpm_callphonemarkentryactivity.isLoading);
	}

}
