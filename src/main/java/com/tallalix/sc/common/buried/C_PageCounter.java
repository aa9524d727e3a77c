package com.tallalix.sc.common.buried;

/**
 * The page count of the security session, shared by C_GlobalActivity and
 * C_GlobalFragmentActivity (they have different bases).
 */
final class C_PageCounter {
    static boolean remember = false;
    static long startTime = 0;
    static int pageCount = 0;

    private C_PageCounter() {
    }

    static synchronized void setStartRemeber(boolean start) {
        remember = start;
        pageCount = 0;
    }

    static synchronized void onPageShown() {
        if (remember) {
            pageCount++;
        }
    }

    static synchronized void clean() {
        remember = false;
        startTime = 0;
        pageCount = 0;
    }
}
