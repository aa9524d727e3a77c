package com.tallalix.freemelite.cn;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tallalix.freemelite.cn.permission.C2D_MESSAGE";

        /**
         * Prefixed com.tallalix.home, unlike this package's own permission name above.
         */
        public static final String START_UPDATE_SELF_SERVICE = "com.tallalix.home.permission.START_UPDATE_SELF_SERVICE";
    }
}
