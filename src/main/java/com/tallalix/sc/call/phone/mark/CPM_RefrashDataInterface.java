/*
 * Single-method callback that receives a long value for a progress view update.
 */
package com.tallalix.sc.call.phone.mark;

public interface CPM_RefrashDataInterface {
	
    void onProgressUpdateView(long num);

}
