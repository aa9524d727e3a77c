/*
 * Declares an empty package-private class with no members.
 */
package com.tallalix.themeclub.wallpaper;

class CategoryWallpaperAdapter$1 {
}
