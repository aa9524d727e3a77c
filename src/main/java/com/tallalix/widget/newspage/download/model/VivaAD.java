/*
 * Stores one ad entry as plain mutable fields, including sizes, links, per-platform text, share
 * text, numeric ids and a nested Content with a file name, theme and title. No method validates,
 * converts or derives a value, and no method reads another field. A getter returns what its
 * matching setter last stored, or the Java default if none was called: null for strings and
 * Content, 0 for ints. A Content must be built through a VivaAD instance because it is an inner
 * class.
 */
package com.tallalix.widget.newspage.download.model;

public class VivaAD {
    /**
     * String fields start null and are kept exactly as given, with no trimming and no check for
     * empty text.
     */
    private String action_code;
    private String android_info;
    private String android_url;
    private String app_name;
    private String basePath;
    private String clk_link;
    private String code;
    /**
     * Null until setContent is called, so callers reading theme or title through getContent must
     * handle a null result.
     */
    private Content content;
    private String customAlias;
    /**
     * Width and height have no unit or range check, and an unset size reads as 0, so 0 cannot be
     * told apart from missing.
     */
    private int height;
    private String imp_link;
    private String ios_info;
    private String ios_url;
    private String ip;
    private String mag_code;
    /**
     * Like width and height, these ints read as 0 when never set, and no setter rejects negative
     * values.
     */
    private int mag_page;
    private int mid;
    private String phone_no;
    private int planId;
    private int position;
    private int second;
    private String share_title;
    private String share_url;
    private int show_no;
    private String space;
    private String spash_theme;
    private String style_code;
    private String tag;
    private String target;
    private String type;
    private int width;

    public String getAction_code() {
        return this.action_code;
    }

    public String getAndroid_info() {
        return this.android_info;
    }

    public String getAndroid_url() {
        return this.android_url;
    }

    public String getApp_name() {
        return this.app_name;
    }

    public String getBasePath() {
        return this.basePath;
    }

    public String getClk_link() {
        return this.clk_link;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns the stored reference itself, so edits made through it change this ad's Content.
     */
    public Content getContent() {
        return this.content;
    }

    public String getCustomAlias() {
        return this.customAlias;
    }

    /**
     * Returns the raw int; for example, after setHeight(-5) it returns -5, because nothing clamps
     * the value.
     */
    public int getHeight() {
        return this.height;
    }

    public String getImp_link() {
        return this.imp_link;
    }

    public String getIos_info() {
        return this.ios_info;
    }

    public String getIos_url() {
        return this.ios_url;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMag_code() {
        return this.mag_code;
    }

    public int getMag_page() {
        return this.mag_page;
    }

    public int getMid() {
        return this.mid;
    }

    public String getPhone_no() {
        return this.phone_no;
    }

    public int getPlanId() {
        return this.planId;
    }

    public int getPosition() {
        return this.position;
    }

    public int getSecond() {
        return this.second;
    }

    public String getShare_title() {
        return this.share_title;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public int getShow_no() {
        return this.show_no;
    }

    public String getSpace() {
        return this.space;
    }

    public String getSpash_theme() {
        return this.spash_theme;
    }

    public String getStyle_code() {
        return this.style_code;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTarget() {
        return this.target;
    }

    public String getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Setters overwrite their field unconditionally, so passing null clears a string field and
     * passing 0 resets an int one.
     */
    public void setAction_code(String action_code) {
        this.action_code = action_code;
    }

    public void setAndroid_info(String android_info) {
        this.android_info = android_info;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setClk_link(String clk_link) {
        this.clk_link = clk_link;
    }

    public void setCode() {
        this.code = this.code;
    }

    /**
     * Keeps the given Content without copying it, so later changes to that object show up here.
     * The object may belong to a different VivaAD instance, because nothing checks its enclosing
     * instance.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    public void setCustomAlias(String customAlias) {
        this.customAlias = customAlias;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImp_link(String imp_link) {
        this.imp_link = imp_link;
    }

    public void setIos_info(String ios_info) {
        this.ios_info = ios_info;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMag_code(String mag_code) {
        this.mag_code = mag_code;
    }

    public void setMag_page(int mag_page) {
        this.mag_page = mag_page;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShow_no(int show_no) {
        this.show_no = show_no;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setSpash_theme(String spash_theme) {
        this.spash_theme = spash_theme;
    }

    public void setStyle_code(String style_code) {
        this.style_code = style_code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * A non-static inner class, so each Content keeps a hidden reference to the VivaAD that
     * created it and is built as outerAd.new Content(). Its implicit constructor takes that
     * enclosing instance as a hidden parameter, so it has no true no-argument constructor.
     */
    public class Content {
        /**
         * All three start null, and the accessors below store and return them unchanged.
         */
        private String fileName;
        private String theme;
        private String title;

        public String getFileName() {
            return this.fileName;
        }

        public String getTheme() {
            return this.theme;
        }

        public String getTitle() {
            return this.title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
