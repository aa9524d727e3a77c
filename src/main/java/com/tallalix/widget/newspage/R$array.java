/*
 * Holds int identifiers for four array resources; the sites logo and url entries take the
 * consecutive values 2131361839 and 2131361840.
 */
package com.tallalix.widget.newspage;

public final class R$array {
    public static final int deafault_sites_name = 2131361818;
    public static final int newspage_deafault_sites_logo = 2131361839;
    public static final int newspage_deafault_sites_url = 2131361840;
    public static final int newspage_default_hot_words = 2131361804;
}
