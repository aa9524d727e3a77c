/*
 * Single-method callback an adapter calls with the clicked position and a button index.
 */
package com.tallalix.sc.call.phone.mark;

public interface CPM_AdapterOnItemClickListener {

    void onAdapterClick(int position, int whichbuton);

}
