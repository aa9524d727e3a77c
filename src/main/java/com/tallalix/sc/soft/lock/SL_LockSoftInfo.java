package com.tallalix.sc.soft.lock;

/**
 * One locked app: its package and whether it must be locked the next time it comes to the front
 * ("true"/"false"; the security service sets "false" once the right PIN is entered).
 */
public class SL_LockSoftInfo {
    private final String packageName;
    private String needLock = "true";

    public SL_LockSoftInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNeedLock() {
        return needLock;
    }

    public void setNeedLock(String needLock) {
        this.needLock = needLock;
    }
}
