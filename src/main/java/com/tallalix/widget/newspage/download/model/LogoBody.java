/*
 * Body for the logo payload, holding one list of HeaderLogo entries.
 */
package com.tallalix.widget.newspage.download.model;

import java.util.ArrayList;

public class LogoBody extends Body {
    ArrayList<HeaderLogo> logoList = new ArrayList();

    public ArrayList<HeaderLogo> getLogoList() {
        return this.logoList;
    }

    public void setLogoList(ArrayList<HeaderLogo> logoList) {
        this.logoList = logoList;
    }
}
