package com.tallalix.widget.newspage.download.model;

import com.tallalix.widget.newspage.utils.Header;

/**
 * Pairs one header with one body; the header starts set, the body starts null.
 */
public class DownloadInfo {
    public Body mBodyInfo;
    public Header mHeaderInfo = new Header();

    public Body getBodyInfo() {
        return mBodyInfo;
    }

    public Header getHeaderInfo() {
        return mHeaderInfo;
    }

    public void setBodyInfo(Body bodyInfo) {
        mBodyInfo = bodyInfo;
    }

    public void setHeaderInfo(Header headerInfo) {
        mHeaderInfo = headerInfo;
    }
}
