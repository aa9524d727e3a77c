/*
 * Declares an empty package-private class with no members.
 */
package com.tallalix.sc.common.db.hmt.collect;

class CPM_HmtDataDao$1 {}
