package com.evrovan.hmt.sdk.data;

/**
 * Stand-in for the number-marking vendor SDK's store of extra parameters that ride along with the
 * next query (ex=) and are cleared once a query has carried them. Nothing in the app adds any.
 */
public final class ExtraParamStore {
    private static final ExtraParamStore INSTANCE = new ExtraParamStore();
    private String extra = "";

    private ExtraParamStore() {
    }

    public static ExtraParamStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getExtra() {
        return extra;
    }

    /** Clears what was sent, unless something newer has been added meanwhile. */
    public synchronized void clearExtra(String sent) {
        if (extra.equals(sent)) {
            extra = "";
        }
    }
}
