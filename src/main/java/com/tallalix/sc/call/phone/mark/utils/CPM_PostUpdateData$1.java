/*
 * Declares an empty package-private class that holds no state and no behaviour.
 */
package com.tallalix.sc.call.phone.mark.utils;

class CPM_PostUpdateData$1 {
}
