package com.tallalix.sc.clean.task;

import android.text.format.Formatter;
import android.widget.CompoundButton;

/**
 * Check listener for one row. mType 0 is the process list (checkProSize, proPkg, selAll); any
 * other type is the cache list (checkCacheSize in bytes, trPkg, trSelAll).
 */
class CT_MainActivity$AppListAdapter$1 implements CompoundButton.OnCheckedChangeListener {
	final CT_MainActivity$AppListAdapter adapter;
	final int position;
	
	CT_MainActivity$AppListAdapter$1(CT_MainActivity$AppListAdapter listAdapter, int pos) {
	    this.adapter = listAdapter;
	    this.position = pos;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
		    int size;
			// Read before the counters change, so the button is enabled only on the first
			// selection.
			if ((this.adapter.activity.checkProSize == 0) && (this.adapter.activity.checkCacheSize == 0))
			    this.adapter.activity.mCleanBtn.setBackgroundResource(R.drawable.c_btn_enable_bg_state);
			size = this.adapter.mAppList.size();
			if (this.adapter.mType == 0) {
				this.adapter.activity.checkProSize += 1;
				this.adapter.activity.mProNum.setText("(" + this.adapter.activity.checkProSize + ")");
				this.adapter.mAppList.get(this.position).setmProState(1);
				// all items checked unless one is still unchecked
				boolean allChecked = true;
				for (int i = 0; i < size; i++) {
					if (this.adapter.mAppList.get(i).getmProState() == 0) {
						allChecked = false;
						break;
					}
				}
				if (!this.adapter.activity.proPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
					this.adapter.activity.proPkg.add(this.adapter.mAppList.get(this.position).getmPkgName());
				if (allChecked)
					this.adapter.activity.selAll.setChecked(true);
				return;
			}
			// Adds this row's cache bytes; unchecking the row subtracts the same amount.
			this.adapter.activity.checkCacheSize += this.adapter.mAppList.get(this.position).getmSpace();
			if (this.adapter.activity.checkCacheSize == 0)
				this.adapter.activity.mCacheSize.setText("(0)");
			else
				this.adapter.activity.mCacheSize.setText("(" + Formatter.formatFileSize(this.adapter.activity.mContext, this.adapter.activity.checkCacheSize) + ")");
			this.adapter.mAppList.get(this.position).setmState(1);
			boolean allChecked = true;
			for (int i = 0; i < size; i++) {
				if (this.adapter.mAppList.get(i).getmState() == 0) {
					allChecked = false;
					break;
				}
			}
			if (!this.adapter.activity.trPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
				this.adapter.activity.trPkg.add(this.adapter.mAppList.get(this.position).getmPkgName());
			if (allChecked)
				this.adapter.activity.trSelAll.setChecked(true);
			return;
		} else {
			if (this.adapter.mType == 0) {
				this.adapter.activity.checkProSize -= 1;
				this.adapter.activity.mProNum.setText("(" + this.adapter.activity.checkProSize + ")");
				this.adapter.mAppList.get(this.position).setmProState(0);
				if (this.adapter.activity.proPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
					this.adapter.activity.proPkg.remove(this.adapter.mAppList.get(this.position).getmPkgName());
				// Any unchecked row clears the matching select-all box.
				this.adapter.activity.selAll.setChecked(false);
			} else {
				this.adapter.activity.checkCacheSize -= this.adapter.mAppList.get(this.position).getmSpace();
				if (this.adapter.activity.checkCacheSize == 0)
				    this.adapter.activity.mCacheSize.setText("(0)");
				else
					this.adapter.activity.mCacheSize.setText("(" + Formatter.formatFileSize(this.adapter.activity.mContext, this.adapter.activity.checkCacheSize) + ")");
				this.adapter.mAppList.get(this.position).setmState(0);
				if (this.adapter.activity.trPkg.contains(this.adapter.mAppList.get(this.position).getmPkgName()))
					this.adapter.activity.trPkg.remove(this.adapter.mAppList.get(this.position).getmPkgName());
				this.adapter.activity.trSelAll.setChecked(false);
			}
			// Read after the decrement, so the button is disabled once nothing is left selected.
			if ((this.adapter.activity.checkProSize == 0) && (this.adapter.activity.checkCacheSize == 0))
			    this.adapter.activity.mCleanBtn.setBackgroundResource(R.drawable.c_btn_disable_bg_state);
		}
	}
}
