package com.tallalix.home;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An item on the home screen or in a folder: one row of the singledesktopitems table.
 */
public class ItemInfo {

    public static final int NO_ID = -1;

    /**
     * The id in the settings database for this item
     */
    public long id = NO_ID;

    /**
     * 0 application, 1 shortcut, 3 folder, 4 app widget (the itemType column).
     */
    public int itemType;

    /**
     * The id of the container that holds this item: -100 the desktop, -101 the dock, or a
     * folder's id.
     */
    public long container = NO_ID;

    /**
     * The screen the item is on, its cell and its span.
     */
    public int screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    /**
     * Whether the item was dropped at a given position.
     */
    int[] dropPos = null;

    public CharSequence title;

    /**
     * 1 while the app sits on external storage (the modelState column).
     */
    public int modelState = 0;

    /**
     * Count shown on the icon's unread badge.
     */
    public int unreadNum = 0;

    /**
     * 1 while the app counts as newly installed.
     */
    public int newinstalled = 0;

    /**
     * Hidden items are kept in the hidden-apps folder (the isHidden column).
     */
    public boolean isHidden = false;

    /**
     * Download address of a promoted app (the url column).
     */
    public String url;

    /**
     * How often and when the item was last launched (the called_num and last_called_time columns).
     */
    public int calledNum = 0;
    public long lastCalledTime = 0;

    public long installTime = 0;

    public ItemInfo() {
    }

    ItemInfo(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        modelState = info.modelState;
        unreadNum = info.unreadNum;
        newinstalled = info.newinstalled;
        isHidden = info.isHidden;
        url = info.url;
        calledNum = info.calledNum;
        lastCalledTime = info.lastCalledTime;
        installTime = info.installTime;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public Bitmap getIcon() {
        return null;
    }

    public int getScreenId() {
        return screenId;
    }

    /**
     * Write the fields of this item to the DB
     */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screenId", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("isHidden", isHidden ? 1 : 0);
        values.put("called_num", calledNum);
        values.put("last_called_time", lastCalledTime);
        if (title != null) {
            values.put("title", title.toString());
        }
        if (url != null) {
            values.put("url", url);
        }
    }

    void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    static byte[] flattenBitmap(Bitmap bitmap) {
        // Try go guesstimate how much space the icon will take when serialized
        // to avoid unnecessary allocations/copies during the write.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            byte[] data = flattenBitmap(bitmap);
            values.put("icon", data);
        }
    }

    /**
     * Drops what the item holds while it is bound to the screen.
     */
    void unbind() {
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " type=" + this.itemType + " container=" + this.container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX
                + " spanY=" + spanY + " dropPos=" + dropPos + ")";
    }
}
