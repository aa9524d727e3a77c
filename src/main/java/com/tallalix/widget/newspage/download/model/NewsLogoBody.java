/*
 * Adds nothing to Body, so an instance carries only the inherited version and error code.
 */
package com.tallalix.widget.newspage.download.model;

public class NewsLogoBody extends Body {
}
