/*
 * Holds the id of the single integer resource, read through Resources.getInteger.
 */
package com.tallalix.sc.intercept;

public final class R$integer {
	public static final int hi_anim_duration = 0x7f0b004d;
}
