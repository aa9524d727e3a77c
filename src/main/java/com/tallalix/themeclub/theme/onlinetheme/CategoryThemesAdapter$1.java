/*
 * Declares an empty package-private class with no members.
 */
package com.tallalix.themeclub.theme.onlinetheme;

 class CategoryThemesAdapter$1 {
}
