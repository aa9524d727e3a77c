/*
 * Holds one integer resource ID as a compile-time constant.
 */
package com.obtezo.security.lite;

public final class IntegerRes {

	public static final int resId = 2131427342;
}
