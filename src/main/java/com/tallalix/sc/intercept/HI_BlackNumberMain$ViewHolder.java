package com.tallalix.sc.intercept;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one blacklist row (HI_BlackNumberMain's inner class written out).
 */
class HI_BlackNumberMain$ViewHolder {
    TextView hi_name;
    TextView hi_number;
    View hi_delete;
}
