/*
 * An empty package-private class that declares no fields or methods.
 */
package com.tallalix.sc.call.phone.mark.utils;

class CPM_TempleDownload$1 {
}
