/*
 * Holds the contents of one workspace screen: its items, its widgets and, keyed by id, the folders
 * among its items. addItem(ItemInfo) and removeItem keep the folder map in step with the item
 * list. findNextEmptyCell builds an occupancy grid from items and widgets on first use, then hands
 * out free cells row by row and marks each one taken. The grid stays cached until clear drops it,
 * so items added after it is built are not reflected in it.
 */
package com.tallalix.home;

import android.content.ComponentName;
import android.content.Context;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WorkspaceScreenData {
    private boolean fullScreen = false;
    private int mScreenId;
    private boolean[][] mOccupied;
    private ArrayList<LauncherAppWidgetInfo> mAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
    private ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    /**
     * Folders from mItems keyed by id, so they can be looked up without scanning the item list.
     */
    private HashMap<Long, FolderInfo> mFolders = new HashMap<Long, FolderInfo>();

    WorkspaceScreenData() {
    }

    /**
     * Unlike addItem(ItemInfo), inserting at an index does not register a folder in the folder
     * map.
     */
    public void addItem(int location, ItemInfo item) {
        mItems.add(location, item);
    }

    public boolean addItem(ItemInfo item) {
        if (item instanceof FolderInfo) {
            mFolders.put(item.id, (FolderInfo) item);
        }
        return mItems.add(item);
    }

    public boolean addWidget(LauncherAppWidgetInfo widget) {
        return mAppWidgets.add(widget);
    }

    /**
     * mOccupied is dropped, so findNextEmptyCell rebuilds the grid from the refilled data.
     */
    public void clear() {
        mOccupied = null;
        if (null != mItems) {
            mItems.clear();
        }
        if (null != mAppWidgets) {
            mAppWidgets.clear();
        }
        if (null != mFolders) {
            mFolders.clear();
        }
    }

    public boolean containsFolder(Long folderId) {
        return mFolders.containsKey(folderId);
    }

    public boolean containsItem(ItemInfo item) {
        return mItems.contains(item);
    }

    public boolean containsWidget(ItemInfo widget) {
        return mAppWidgets.contains(widget);
    }

    /**
     * Returns the first folder of the given type in HashMap iteration order, or null if none
     * match; with several matches, which one is returned is not defined.
     */
    protected FolderInfo filterFolder(int folderType) {
        FolderInfo targetFolder = null;
        Iterator<FolderInfo> iterator = mFolders.values().iterator();
        while (iterator.hasNext()) {
            FolderInfo folder = iterator.next();
            if (folderType == folder.getFolderType()) {
                targetFolder = folder;
                break;
            }
        }
        return targetFolder;
    }

    /**
     * Scans top-level shortcuts, and the shortcuts inside folders, from last to first for one
     * whose intent targets the component; a shortcut with no component never matches, since equals
     * with null is false.
     */
    protected boolean filterShortcut(ComponentName componentName) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo item = mItems.get(i);
            if (item instanceof ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                ComponentName cn = shortcutInfo.intent.getComponent();
                if (componentName.equals(cn)) {
                    return true;
                }
            } else if (item instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) item;
                ArrayList<ShortcutInfo> contents = folderInfo.contents;
                for (int j = contents.size() - 1; j >= 0; j--) {
                    ShortcutInfo shortcutInfo = contents.get(j);
                    ComponentName cn = shortcutInfo.intent.getComponent();
                    if (componentName.equals(cn)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes the first free cell, scanning row by row, into xy and marks it taken; with a null xy
     * it only reports whether a free cell exists, without claiming it. For example, on a 4x4 grid
     * with (0,0) and (1,0) taken, it returns (2,0).
     */
    protected boolean findNextEmptyCell(int[] xy, int cellX, int cellY) {
        if (mOccupied == null) {
            int[] dims = {cellX, cellY};
            mOccupied = (boolean[][]) Array.newInstance(boolean.class, dims);

            // According to the cellX and cellY, we set the occupied array to true
            for (ItemInfo info : mItems) {
                // Items are marked only at their origin cell, whatever their span; an origin
                // outside the cellX by cellY grid throws ArrayIndexOutOfBoundsException.
                mOccupied[info.cellX][info.cellY] = true;
            }

            final int xCount = cellX;
            final int yCount = cellY;
            for (LauncherAppWidgetInfo info : mAppWidgets) {
                int x = info.cellX;
                int y = info.cellY;
                int spanX = info.spanX;
                int spanY = info.spanY;
                // Widget spans are clipped to the grid: a 3-wide widget at x=3 on a 4-column grid
                // marks only column 3. Its origin must still lie inside the grid.
                for (int xx = x; xx < x + spanX && xx < xCount; xx++) {
                    for (int yy = y; yy < y + spanY && yy < yCount; yy++) {
                        mOccupied[xx][yy] = true;
                    }
                }
            }
        }

        for (int yy = 0; yy < cellY; yy++) {
            for (int xx = 0; xx < cellX; xx++) {
                if (!mOccupied[xx][yy]) {
                    if (xy != null) {
                        xy[0] = xx;
                        xy[1] = yy;
                        mOccupied[xx][yy] = true;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public FolderInfo getFolder(Long folderId) {
        return mFolders.get(folderId);
    }

    public HashMap<Long, FolderInfo> getFolders() {
        return mFolders;
    }

    /**
     * Walks items in order, matching a top-level entry of itemType 0 by componentName or a type-0
     * shortcut inside a folder by intent component, and returns null if nothing matches. Entries
     * of type 0 must be ApplicationInfo instances, or the cast throws.
     */
    public ApplicationInfo getItem(ComponentName componentName) {
        for (ItemInfo item : mItems) {
            if (item.itemType == 0) {
                ApplicationInfo appInfo = (ApplicationInfo) item;
                if (componentName.equals(appInfo.componentName)) {
                    return appInfo;
                }
            } else if (item instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) item;
                ArrayList<ShortcutInfo> contents = folder.contents;
                for (ShortcutInfo shortcutInfo : contents) {
                    if (shortcutInfo.itemType == 0) {
                        if (componentName.equals(shortcutInfo.intent.getComponent())) {
                            return (ApplicationInfo) shortcutInfo;
                        }
                    }
                }
            }
        }

        return null;
    }

    public ItemInfo getItem(int location) {
        return mItems.get(location);
    }

    public int getItemSize() {
        return mItems.size();
    }

    /**
     * Returns the list itself, so changes made through it bypass the folder map.
     */
    public ArrayList<ItemInfo> getItems() {
        return mItems;
    }

    protected int getScreenId() {
        return mScreenId;
    }

    public LauncherAppWidgetInfo getWidget(int location) {
        return mAppWidgets.get(location);
    }

    public int getWidgetSize() {
        return mAppWidgets.size();
    }

    public ArrayList<LauncherAppWidgetInfo> getWidgets() {
        return mAppWidgets;
    }

    public boolean isEmpty() {
        return (mAppWidgets.size() == 0 && mItems.size() == 0);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Reads the cached grid without building it, so before findNextEmptyCell has run every cell
     * reports as occupied.
     */
    public boolean isOccupied(int x, int y) {
        return mOccupied != null ? mOccupied[x][y] : true;
    }

    /**
     * The folder map entry is removed by id, while removal from the list relies on ItemInfo
     * equality.
     */
    public boolean removeItem(ItemInfo item) {
        if (item instanceof FolderInfo) {
            mFolders.remove(item.id);
        }

        return mItems.remove(item);
    }

    public void removeNullFolder(Context context) {
        // Iterates over a copy because mFolders is modified inside the loop, which would otherwise
        // throw ConcurrentModificationException.
        ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(mFolders.values());
        for (FolderInfo folder : folders) {
            // A folder with no contents is dropped from the item list and folder map, then deleted
            // from the database through LauncherModel using the given context.
            if (folder.contents.size() < 1) {
                mItems.remove(folder);
                mFolders.remove(folder.id);
                LauncherModel.deleteItemFromDatabase(context, folder);
            }
        }
    }

    public boolean removeWidget(ItemInfo widget) {
        return mAppWidgets.remove(widget);
    }

    protected void setScreenId(int screenId) {
        mScreenId = screenId;
    }
}
