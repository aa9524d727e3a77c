/*
 * Holds a launcher folder's member shortcuts and title, and pushes each add, remove and title
 * change to every registered FolderListener, with add and remove also followed by an
 * onItemsChanged call. A folder may carry a default type whose title comes from resources.
 * Renaming such a folder adds FOLDER_TYPE_NUM to the stored type, and renaming it back to the
 * default name takes it off again, so getFolderType reports the base type. onAddToDatabase writes
 * the title and the raw type, marker included.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

/**
 * Represents a folder containing shortcuts or apps.
 */
public class FolderInfo extends ItemInfo {

    /**
     * Whether this folder has been opened
     */
    boolean opened;
    ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();
    /**
     * Default folder type; values of FOLDER_TYPE_NUM and above mark a renamed default folder.
     */
    private int folderType = -1;
    public static final int FOLDER_TYPE_TOOLKIT = 50;
    public static final int FOLDER_TYPE_NUM = 100;

    public FolderInfo() {
        spanY = 1;
        spanX = 1;
        itemType = 3;
    }

	/**
	 * Add an app or shortcut
	 */
    public void add(ShortcutInfo item) {
        contents.add(item);
        for (FolderListener listener : listeners) {
            listener.onAdd(item);
        }
        itemsChanged();
    }

	/**
	 * Remove an app or shortcut. Does not change the DB.
	 */
    public void remove(ShortcutInfo item) {
        contents.remove(item);
        for (FolderListener listener : listeners) {
            listener.onRemove(item);
        }
        itemsChanged();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        for (FolderListener listener : listeners) {
            listener.onTitleChanged(title);
        }
    }

	/**
	 * Returns null when the type is neither FOLDER_TYPE_TOOLKIT nor a valid index into
	 * default_folder_names, for example -1 or any value of 100 or more.
	 */
	private String getDefaultTitle(Context context, int folderType) {
		String mTitle = null;
		if (folderType == FOLDER_TYPE_TOOLKIT) {
			mTitle = context.getResources().getString(R.string.folder_name_toolkit);
		} else {
			String[] folderNames = context.getResources().getStringArray(R.array.default_folder_names);
			if (folderType >= 0 && folderType < folderNames.length) {
				mTitle = folderNames[folderType];
			}
		}
		return mTitle;
	}
	
	/**
	 * The type is stored even when it has no default name, and in that case the current title is
	 * kept.
	 */
	public void setFolderType(Context context, int folderType) {
		String mTitle = getDefaultTitle(context, folderType);
		if (mTitle != null) {
			this.title = mTitle;
		}
		this.folderType = folderType;
	}
	
	/**
	 * Only updates the renamed marker; the title itself is not changed here. Example: type 2 with
	 * title A and newTitle B becomes 102, and a later newTitle equal to the type-2 default name
	 * turns 102 back into 2.
	 */
	public void editDefaultFolder(Context context, String newTitle) {
		if (folderType < 0) return;
		
		if (folderType < FOLDER_TYPE_NUM) {
			if (!title.equals(newTitle)) {
				folderType += FOLDER_TYPE_NUM;
			}
		} else {
			String mTitle = getDefaultTitle(context, getFolderType());
			if (mTitle != null && mTitle.equals(newTitle)) {
				folderType %= FOLDER_TYPE_NUM;
			}
		}
	}
	
	/**
	 * Strips the renamed marker, so 102 gives 2; -1 stays -1 because Java's % keeps the sign of
	 * the left operand.
	 */
	public int getFolderType() {
		return folderType % FOLDER_TYPE_NUM;
	}
	
	/**
	 * Items whose intent has no explicit component are skipped rather than matched.
	 */
	public boolean findInfoForPackage(String pkg) {
		for (ShortcutInfo info : contents) {
			ComponentName cn = info.intent.getComponent();
			if (cn != null && cn.getPackageName().equals(pkg)) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first occurrence of the listener.
     */
    void removeListener(FolderListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    void unbind() {
        super.unbind();
        listeners.clear();
    }

    void clearListener() {
        listeners.clear();
    }

    void itemsChanged() {
        for (FolderListener listener : listeners) {
            listener.onItemsChanged();
        }
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // The raw folderType is stored, so the renamed marker is written along with the base type.
        values.put(LauncherSettings.BaseLauncherColumns.TITLE, title.toString());
        values.put("folderType", folderType);
    }

    public FolderInfo(String title) {
        this();
        this.title = title;
    }

    /** Told when the folder's contents or title change (the folder and its icon). */
    interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged();
    }
}
