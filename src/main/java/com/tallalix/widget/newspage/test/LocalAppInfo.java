/*
 * Mutable holder for one launchable entry: its package, class, icon and title strings. It also
 * holds the JSON key names that JsonWirter writes these under. Every field stays null until its
 * setter runs.
 */
package com.tallalix.widget.newspage.test;

public class LocalAppInfo {

    public static final String CLASS_NAME = "class_name";
    public static final String PACKAGE_NAME = "package_name";
    public static final String TITLE_NAME = "title_name";
    public static final String ICON_NAME = "icon_name";
    public static final String ACTION_NAME = "action";


    /**
     * Package-private, so other code in this package can read or set these fields without the
     * accessors.
     */
    String packageName;
    String className;
    String iconName;
    String title;
    String action;

    public String getClassName() {
        return className;
    }
    public String getIconName() {
        return iconName;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getTitle() {
        return title;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setTitle(String title) {
        this.title = title;
    }

}
