package com.tallalix.sc.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obtezo.security.lite.R;

/**
 * A screen shown as a dialog: title, message, a position line (where to find the setting) and two
 * buttons, the white one (c_l_dialog_ok) and the green one (c_l_dialog_cancel). Both report to
 * onClick of the subclass.
 */
public abstract class C_L_Dialog extends Activity implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private TextView positionView;
    private Button whiteButton;
    private Button greenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_l_dialog);
        titleView = (TextView) findViewById(R.id.c_l_dialog_title);
        messageView = (TextView) findViewById(R.id.c_l_dialog_message);
        positionView = (TextView) findViewById(R.id.c_l_dialog_position);
        whiteButton = (Button) findViewById(R.id.c_l_dialog_ok);
        greenButton = (Button) findViewById(R.id.c_l_dialog_cancel);
        whiteButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPosition(String position) {
        positionView.setText(position);
        positionView.setVisibility(View.VISIBLE);
    }

    public void setButtonWhite(String text) {
        whiteButton.setText(text);
    }

    public void setButtonGreen(String text) {
        greenButton.setText(text);
    }
}
