/*
 * Style and theme resource IDs of type 0x7f0a, given to setTheme, to dialog constructors or to
 * style attributes in XML. An underscore in a constant name stands for the dot in the XML style
 * name. So ResourceBrowser_ListItem refers to the style ResourceBrowser.ListItem, and
 * Theme_Resource_Theme_Wallpaper refers to Theme.Resource.Theme.Wallpaper.
 */
package com.tallalix.themeclub;

/**
 * Helper class for accessing application resources.
 */
public final class R$style {
    public static final int ActionBarStyle_Default=0x7f0a005b;
    public static final int AppBaseTheme=0x7f0a0032;
    public static final int Common_Dialog=0x7f0a0000;
    public static final int ResourceBrowser=0x7f0a0056;
    public static final int ResourceBrowser_ListItem=0x7f0a0057;
    public static final int ResourceBrowser_ResourceImage=0x7f0a0058;
    public static final int ResourceBrowser_ResourceProperty=0x7f0a0055;
    public static final int ResourceBrowser_ResourceProperty_Content=0x7f0a0054;
    public static final int ResourceBrowser_ResourceProperty_Title=0x7f0a0053;
    public static final int ThemeClubBaseTheme2=0x7f0a005a;
    public static final int Theme_Resource_Theme_Wallpaper=0x7f0a0059;
    public static final int WidgetActionBarStyle=0x7f0a002b;
    public static final int WidgetTheme=0x7f0a0051;
    public static final int progressBar_activity_wait=0x7f0a0052;
}
