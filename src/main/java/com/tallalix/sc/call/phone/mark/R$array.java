/*
 * Holds the IDs of two array resources that share the cpm_tag_Type prefix.
 */
package com.tallalix.sc.call.phone.mark;

public final class R$array {
    public static final int cpm_tag_Type = 2131361800;
    public static final int cpm_tag_Type_HMT = 2131361814;
}
