/*
 * Holds what is known about one APK file: its label, size, data string, version, icon, package
 * info and the selected, removed and state flags. Callers fill the fields through setters and read
 * them back through getters. getIcon is the only method that computes anything: it turns the
 * stored Drawable into PNG bytes each time it is called.
 */
package com.tallalix.sc.installation.utils;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tallalix.sc.common.utils.C_GC_Util;

import java.io.ByteArrayOutputStream;

public class IP_InstallApkInfo{

	//标题
	private String title;
	private long	size;
	private String data;
	private String version;
	private Drawable drawable;
	private int _id;
	private boolean selected;

	private PackageInfo pi;
	private int type;
	
	private	boolean isRemove;
	private boolean state;
	
		public String getData() {
		return data;
	}
	public Drawable getDrawable() {
		return drawable;
	}	
	/**
	 * The icon as PNG bytes, the form that Glide 3 loads (it has no loader for a Drawable); null
	 * while no icon is set.
	 */
	public byte[] getIcon() {
		// Nothing is cached, so every call runs the conversion and the compression again.
		Bitmap bitmap = C_GC_Util.drawable2Bitmap(drawable);
		if (bitmap == null) {
			// This is reached when the conversion yields no bitmap, for example when no drawable
			// has been set.
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value 100 for this format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
	/** The label shown for the file (its app label, else the media store title). */
	public String getName() {
		return title;
	}
	public PackageInfo getPi() {
		return pi;
	}
	/**
	 * Reads isRemove; the getter and setter drop the "is" prefix.
	 */
	public boolean getRemove() {
		return isRemove;
	}

	public boolean getSelected() {
		return selected;
	}	
	public long getSize() {
		return size;
	}
	public boolean getState(){
		return state;
	}	
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public String getVersion() {
		return version;
	}
	public int get_id() {
		return _id;
	}

	public void setData(String data) {
		this.data = data;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	
	public void setPi(PackageInfo pi) {
		this.pi = pi;
	}
	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void set_id(int _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		// The result leaves out the isRemove and state flags, so two objects that differ only in
		// those flags print the same.
		return "IP_InstallApkInfo [title=" + title + ", size=" + size
				+ ", data=" + data + ", version=" + version + ", drawable="
				+ drawable + ", _id=" + _id + ", selected=" + selected
				+ ", pi=" + pi + ", type=" + type + "]";
	}


}
