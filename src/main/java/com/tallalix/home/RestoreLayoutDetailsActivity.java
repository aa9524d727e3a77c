/*
 * Displays the restore_layout_details preferences inside the layout of the same name, whose
 * restore_detail_button closes the activity.
 */
package com.tallalix.home;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;

import com.tallalix.freemelite.cn.R;

public class RestoreLayoutDetailsActivity extends PreferenceActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.restore_layout_details);
		setContentView(R.layout.restore_layout_details);
		
		// The layout must contain this button, since findViewById returns null otherwise.
		Button button = (Button) findViewById(R.id.restore_detail_button);
		button.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
