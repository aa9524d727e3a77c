/*
 * Abstract base holding a version string and an error code, which each body subclass here inherits
 * before adding its own payload fields.
 */
package com.tallalix.widget.newspage.download.model;

public abstract class Body {
    private String ver;
    private String errorCode;

    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Reads the field ver, so the stored value and the setter's parameter name differ only in
     * spelling.
     */
    public String getVersion() {
        return this.ver;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setVersion(String version) {
        this.ver = version;
    }
}
