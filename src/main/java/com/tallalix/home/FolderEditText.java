package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The name field of an open folder. Back while it is edited ends the editing (keeping the name)
 * instead of closing the folder; the time is kept so the launcher ignores the same back press.
 */
public class FolderEditText extends EditText {
    /** When back last ended an editing (ms); the launcher skips a back press within 200 ms. */
    static long sBackPressCurTime = 0;

    private BaseFolder mFolder;

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(BaseFolder folder) {
        mFolder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mFolder != null
                && mFolder.isEditingName()) {
            mFolder.doneEditingFolderName(true);
            sBackPressCurTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
