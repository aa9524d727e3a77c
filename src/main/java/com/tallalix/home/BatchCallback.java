/*
 * Package-private callback interface whose single method passes an int count to the implementer.
 */
package com.tallalix.home;

interface BatchCallback {

    void updateBatchCount(int count);
}
