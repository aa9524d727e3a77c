/*
 * Holds a single public constant with a permission name string.
 */
package com.tallalix.sc.network.monitor;

public final class Manifest$permission {
       public static final String permission = "com.obtezo.security_center.net.permission";
}
