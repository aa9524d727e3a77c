/*
 * A CheckBoxPreference drawn with the shared tallalix_preference row. When that row holds a
 * SlidingSwitch, the switch is bound to the checked state. On binding, the control is set from
 * isChecked while its listener is detached, and then mListener is attached again. Finally,
 * CheckBoxPreference's syncSummaryView is called through reflection to update the summary.
 */
package com.tallalix.freemelite.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;

import com.tallalix.common.widget.SlidingSwitch;

import java.lang.reflect.Method;

public class TallalixCheckboxPreference extends CheckBoxPreference {
    private static final String TAG = "CheckboxPreference";
    private final TallalixCheckboxPreference$Listener mListener = new TallalixCheckboxPreference$Listener(this);

    /**
     * This constructor keeps the default layout; only the attribute constructor applies
     * tallalix_preference.
     */
    public TallalixCheckboxPreference(Context context) {
        super(context, null);
    }

    public TallalixCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.tallalix_preference);
    }

    protected void onBindView(View view) {
        super.onBindView(view);
        // The result may be null or a non-Checkable view; in that case nothing is synced.
        View checkboxView = view.findViewById(16908289);
        if (checkboxView != null && (checkboxView instanceof Checkable)) {
            // The listener is cleared first so that the state set from isChecked is not reported
            // back as if the user had toggled it.
            if (checkboxView instanceof SlidingSwitch) {
                ((SlidingSwitch) checkboxView).setOnCheckedChangeListener(null);
            }
            ((Checkable) checkboxView).setChecked(isChecked());
        }
        // This runs after setChecked, so only later changes reach mListener.
        if (checkboxView instanceof SlidingSwitch) {
            ((SlidingSwitch) checkboxView).setOnCheckedChangeListener(this.mListener);
        }
        try {
            // Any failure to look up or invoke the method is logged at info level and binding
            // still completes.
            Method method = CheckBoxPreference.class.getMethod("syncSummaryView", new Class[]{View.class});
            if (method != null) {
                method.invoke(this, new Object[]{view});
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception " + e.getMessage());
        }
    }
}
