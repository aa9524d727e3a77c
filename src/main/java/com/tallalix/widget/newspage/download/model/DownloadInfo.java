/*
 * Pairs one parsed Body with its Header and a model string. A caller can compare that string with
 * isModel before casting the body to a concrete subclass. The header starts as a new Header
 * object, while the body and model start null.
 */
package com.tallalix.widget.newspage.download.model;

import com.tallalix.widget.newspage.utils.Header;

public class DownloadInfo {
    public Body mBodyInfo;
    public Header mHeaderInfo = new Header();
    /** The address the data was fetched from, which tells what model the body is. */
    public String mModel;

    public Body getBody() {
        return mBodyInfo;
    }

    /**
     * False for a null argument; also false when mModel is still null, since equals on a non-null
     * string returns false for null.
     */
    public boolean isModel(String model) {
        return model != null && model.equals(mModel);
    }

    public String getVersion() {
        // Yields null until a body is set, instead of throwing.
        return mBodyInfo != null ? mBodyInfo.getVersion() : null;
    }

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
