package com.tallalix.sc.common.buried;

import android.app.Activity;

/**
 * Base of the security screens. While a session is being remembered (the security home sets it on
 * start), every screen that comes to the front counts one page for the session's statistics.
 */
public class C_GlobalActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        C_PageCounter.onPageShown();
    }

    public void setStartRemeber(boolean remember) {
        C_PageCounter.setStartRemeber(remember);
    }

    public void setStartTime(long time) {
        C_PageCounter.startTime = time;
    }

    public long getStartTime() {
        return C_PageCounter.startTime;
    }

    public int getPageCount() {
        return C_PageCounter.pageCount;
    }

    /** Ends the session: nothing is counted until the next setStartRemeber(true). */
    public void pageClean() {
        C_PageCounter.clean();
    }
}
