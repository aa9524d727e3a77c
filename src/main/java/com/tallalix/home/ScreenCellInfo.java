/*
 * An empty class with no fields or methods of its own.
 */
package com.tallalix.home;

public class ScreenCellInfo {
}
