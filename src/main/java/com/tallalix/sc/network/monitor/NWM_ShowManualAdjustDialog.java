/*
 * Shows a dialog-styled screen where the user corrects the mobile data used this month on one SIM,
 * or fills in SMS and call forms instead. onCreate reads the SIM index from the launching intent,
 * then setupView prefills the editor with that SIM's stored monthly total in MiB. Saving in
 * onClick converts the entry back to bytes and checks it against today's usage. It then stores it
 * through writeThisMonthUsed, which updates the traffic table and starts a service request, and
 * returns "ischange" to the caller. The SMS path passes the number, the content and an info string
 * to a service and closes; the call path opens the dialer.
 */
package com.tallalix.sc.network.monitor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.buried.utils.BS_WriteToSdcard;
import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_PhoneInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.text.DecimalFormat;

public class NWM_ShowManualAdjustDialog extends C_GlobalActivity implements
		View.OnClickListener {
	
	public final static String SHOW_ACTION = "com.tallalix.sc.network.monitor.nwm_tallalix_show_manual_adjust_dialog";
	/**
	 * Equals Activity.RESULT_OK, so callers can test the result with the platform constant; the
	 * cancel value 0 likewise equals RESULT_CANCELED.
	 */
	private final static int REQUSET_OK = -1;
	private final static int REQUSET_CANCEL = 0;
	
	EditText mEditValue;
	private ImageButton mDialogClose;
	private Button mLeftButton;
	private long mMonthUsed;
	private String mSimInfo;
	private String mDayUsed;
	/**
	 * Holds the monthly total in bytes from the last readThisMonthUsed call, and onClick falls
	 * back to it when the typed value cannot be parsed.
	 */
	private long mValue;
	boolean mEditDel;
	/**
	 * Points to the live screen from onCreate until onDestroy clears it, so it is null whenever no
	 * such screen exists.
	 */
	public static NWM_ShowManualAdjustDialog mInstance = null;
	/**
	 * Chosen from the launching intent and defaults to SIM1; every database read, write and
	 * service request in this class is keyed on it.
	 */
	private int mActiveSim;
	
	/**
	 * Intent extra key that onCreate reads to pick mActiveSim.
	 */
	public static final String ACTIVE_SIM_ID = "active_sim_id";
	private Button mSmsActionButton;
	private Button mCallActionButton;
	private EditText mSmsNumberEdit;
	private EditText mSmsContentEdit;
	private EditText mCallNumberEdit;
	private View mEditSmsLayout;
	private View mEditCallLayout ;
	private Button mSmsButton ;
	private Button mCallButton ;

	/**
	 * Looks up today's usage in bytes and renders it as a MiB string. For example, 3145728 bytes
	 * gives "3", 1572864 gives "1.50", 5243904 formats as "5.00" and is cut to "5", and 600 gives
	 * "0.01". The result may use a comma as decimal separator under some locales, which onClick
	 * replaces before parsing.
	 */
	private String readThisDayUsed() {
		long dayused = 0;
		if (mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
			NWM_TrafficModel model = NWM_DBTableDAO.getDao(this)
					.getTrafficTypeAndIdntify(
							NWM_Utils.getSim1SerialNumber(this),
							"mobile");
			if (model != null) {
				dayused = model.getDayUsed();
			}
		} else if (mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
			NWM_TrafficModel model = NWM_DBTableDAO.getDao(this)
					.getTrafficTypeAndIdntify(
							NWM_Utils.getSim2SerialNumber(this),
							"mobile");
			if (model != null) {
				dayused = model.getDayUsed();
			}
		}
		String allThisDayUsed = null;
		// Exact multiples above one MiB print as whole numbers. Exactly 1048576 fails the strict
		// test but still ends as "1" through the formatting branch below.
		if (dayused > 1024 * 1024 && dayused % (1024 * 1024) == 0) {
			allThisDayUsed = dayused / (1024 * 1024) + "";
		} else {
			if (dayused > 1024 * 1 || dayused == 1024 * 1) {
				double number1 = dayused;
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				if (dayused != 0) {
					// Values from 1 KiB up to 10 KiB would format as "0.00" or "0.01", so they are
					// reported as "0.01".
					if (dayused <= 10 * 1024) {
						allThisDayUsed = "0.01";
					} else {
						allThisDayUsed = decimalFormat.format(number1
								/ (1024 * 1024));
						int pos = allThisDayUsed.indexOf(".");
						if (pos != -1) {
							// Cuts the fraction whenever "00" appears after the point, so "2.00"
							// becomes "2".
							if (allThisDayUsed.indexOf("00", pos) != -1) {
								allThisDayUsed = allThisDayUsed.substring(0,
										pos);
							}
						}
					}
				} else {
					allThisDayUsed = "0";
				}
			} else if (dayused > 500) {
				allThisDayUsed = "0.01";
			} else {
				allThisDayUsed = "0";
			}
		}
		return allThisDayUsed;
	}

	/**
	 * Stores the result in mValue as well as returning it. A missing row or an unknown SIM index
	 * yields 0.
	 */
	private long readThisMonthUsed() {
		if (mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
			NWM_TrafficModel model = NWM_DBTableDAO.getDao(this)
					.getTrafficTypeAndIdntify(
							NWM_Utils.getSim1SerialNumber(this),
							"mobile");
			if (model != null) {
				mValue = model.getUsed();
			} else {
				mValue = 0;
			}
		} else if (mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
			NWM_TrafficModel model = NWM_DBTableDAO.getDao(this)
					.getTrafficTypeAndIdntify(
							NWM_Utils.getSim2SerialNumber(this),
							"mobile");
			if (model != null) {
				mValue = model.getUsed();
			} else {
				mValue = 0;
			}
		} else {
			mValue = 0;
		}
		return mValue;
	}

	private void setupView() {
		mEditCallLayout = findViewById(R.id.nwm_adjust_edit_call_layout);
		mEditSmsLayout = findViewById(R.id.nwm_adjust_edit_sms_layout);
		mEditValue = (EditText) findViewById(R.id.nwm_manual_adjust_edit);
		mSmsButton = (Button) findViewById(R.id.nwm_manual_adjust_sms_query_button);
		mCallButton = (Button) findViewById(R.id.nwm_manual_adjust_call_query_button);
		mLeftButton = (Button) findViewById(R.id.nwm_manual_adjust_pre_button);
		
		mSmsActionButton = (Button) findViewById(R.id.nwm_manual_adjust_sms_button);
		mCallActionButton = (Button) findViewById(R.id.nwm_manual_adjust_call_button);
		
		mDialogClose = (ImageButton) findViewById(R.id.nwm_setting_dialog_close_close);
		mSmsSendText = (TextView)findViewById(R.id.nwm_manual_adjust_sending_sms);
		mSmsSendText.setVisibility(View.INVISIBLE);
		
		mSmsNumberEdit = (EditText)findViewById(R.id.nwm_manual_adjust_edit_smsnumber); 
		mSmsContentEdit = (EditText)findViewById(R.id.nwm_manual_adjust_edit_smscontent);
		mCallNumberEdit = (EditText)findViewById(R.id.nwm_manual_adjust_edit_callnumber);
		
		mSmsNumberEdit.addTextChangedListener(new ContentTextWatcher());
		mSmsContentEdit.addTextChangedListener(new ContentTextWatcher());
		mCallNumberEdit.addTextChangedListener(new ContentTextWatcher());
		
		mSmsNumberEdit.setOnFocusChangeListener(onFocusAutoClearHintListener);
		mSmsContentEdit.setOnFocusChangeListener(onFocusAutoClearHintListener);
		mCallNumberEdit.setOnFocusChangeListener(onFocusAutoClearHintListener);
		
		// A total of 0 leaves the editor empty; otherwise 2097152 shows "2" and 1572864 shows
		// "1.50".
		mMonthUsed = readThisMonthUsed();
		if (mMonthUsed > 0) {
			String number = mMonthUsed / (1024 * 1024f) + "";
			String supposeTextView;
			if (mMonthUsed % (1024 * 1024) == 0) {
				supposeTextView = mMonthUsed / (1024 * 1024) + "";
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				supposeTextView = decimalFormat.format(mMonthUsed / (1024 * 1024f));
			}
			// Some locales format the decimal separator as a comma
			supposeTextView = supposeTextView.replaceAll(",", ".");
			mEditValue.setText(supposeTextView);
			mEditValue.setSelection(mEditValue.length());
		}
		// Attached after the prefill so that setText above does not pass through this watcher.
		mEditValue.addTextChangedListener(new AdjustTextWatcher());
		mSmsButton.setOnClickListener(this);
		mCallButton.setOnClickListener(this);
		mLeftButton.setOnClickListener(this);
		mSmsActionButton.setOnClickListener(this);
		mCallActionButton.setOnClickListener(this);
		mDialogClose.setOnClickListener(this);
		// Both views are hidden every time the screen is built.
		ImageView imageView=(ImageView)findViewById(R.id.nwm_manual_adjust_layout_imageview);
		imageView.setVisibility(View.GONE);
		LinearLayout relativeLayout = (LinearLayout)findViewById(R.id.nwm_manual_adjust_layout);
		relativeLayout.setVisibility(View.GONE);
	}

	
	public void showToast(String msg, int isLong) {
		Toast.makeText(getBaseContext(), msg, isLong).show();
		return;
	}
	private void startCallAction() {
		String phoneNumber = mCallNumberEdit.getText().toString();
		Intent intent = new Intent();
		if (NWM_PhoneInfoUtils.judeSoftWarePlatfrom() == NWM_GlobalConfig.PHONE_TYPE_MTK) {
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel://" + Uri.encode(phoneNumber)));
			intent.putExtra("simId", mActiveSim);
		} else {
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse( "tel:" + Uri.encode(phoneNumber)));
		}
		startActivity(intent);
	}

	private void startSmsAction() {
		String smsNumber = mSmsNumberEdit.getText().toString();
		String smsContent = mSmsContentEdit.getText().toString();
		// The info string is "<sim> <number> <millis>", for example "0 10086 1700000000000" if the
		// SIM index were 0. It is saved locally and also sent to the service.
		long time = System.currentTimeMillis();
		String info = (mActiveSim + " " + smsNumber + " "  + time);

		NWM_Utils.setAutoAdjustActiveData(this, info);
		Intent serviceIntent = C_SC_Service_Communication.getServiceIntent(6101); 
		serviceIntent.putExtra("sms", info);
		serviceIntent.putExtra("content", smsContent);
		serviceIntent.putExtra("number", smsNumber);
		serviceIntent.putExtra("id", mActiveSim);
		C_SC_Service_Communication.startServiceForIntent(this, serviceIntent); 
		// Closes right away, so the "sending" text shown by onClick is visible only until the
		// screen goes.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		// The launching intent is reused as the result intent; its action is cleared before it is
		// returned.
		Intent intent = getIntent();
		if(v.getId() == R.id.nwm_manual_adjust_sms_query_button){
			showEditSmsNumberLayout();
		}else if(v.getId() == R.id.nwm_manual_adjust_call_query_button){
			showEditPhoneNumberLayout();
		}else if (v.getId() == R.id.nwm_manual_adjust_pre_button) {

			// Despite its name, this holds the entered monthly total converted to bytes.
			long allThisDayUsed = 0;
			// Commas become points so that Double.parseDouble accepts locale-formatted input, and
			// the normalized text is written back to the field.
			String allThisMonthUsed = mEditValue.getText().toString()
					.replaceAll(",", ".");
			mEditValue.setText(allThisMonthUsed);
			if (allThisMonthUsed.length() == 0
					|| allThisMonthUsed.equals(".")) {
				return;
			}
			try {
				mDayUsed = readThisDayUsed();
				mDayUsed = mDayUsed.replaceAll(",", ".");

				// "1.5" becomes 1.5 × 1048576 = 1572864 bytes, truncated toward zero by the long
				// cast.
				allThisDayUsed = (long) (Double
						.parseDouble(allThisMonthUsed) * 1024 * 1024);
				// Today's usage is compared in bytes rebuilt from its rounded MiB string, so 600
				// bytes counts as "0.01", about 10485 bytes.
				double previousMonthUsed = Double.parseDouble(mDayUsed) * 1024 * 1024;
				// The monthly total cannot be lower than what was already used today
				if (allThisDayUsed < previousMonthUsed) {
					Toast.makeText(this,
							getString(R.string.nwm_please_reset_monthused_text),
							Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				allThisDayUsed = mValue;
			}

			if (mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {
				// The write happens only while that SIM reports as inserted; otherwise only a
				// toast is shown and the screen stays open.
				if (NWM_Utils.getSim1Insert(this)) {
                    writeThisMonthUsed(allThisDayUsed);
                    mBS_WriteToSdcard.setBuryAcId6("0203");
                    intent.putExtra("ischange", true);
                    intent.setAction(null);
                    setResult(REQUSET_OK, intent);
                    finish();
				} else {
					Toast.makeText(this, getString(R.string.nwm_sim1_invalid_text),
							Toast.LENGTH_LONG).show();
				}
			} else if (mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
				if (NWM_Utils.getSim2Insert(this)) {
                    writeThisMonthUsed(allThisDayUsed);
                    mBS_WriteToSdcard.setBuryAcId6("0203");
                    intent.putExtra("ischange", true);
                    intent.setAction(null);
                    setResult(REQUSET_OK, intent);
                    finish();
				} else {
					Toast.makeText(this, getString(R.string.nwm_sim2_invalid_text),
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(this, getString(R.string.nwm_sim_state_donot_know_text),
						Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.nwm_setting_dialog_close_close) {
			intent.setAction(null);
			setResult(REQUSET_CANCEL, intent);
			finish();
		}else if(v.getId() == R.id.nwm_manual_adjust_call_button){
			// The call form needs a number; the SMS form below needs both a number and content.
			String smsNumber = mCallNumberEdit.getText().toString();
			if(smsNumber.length() == 0){
				Toast.makeText(this, getString(R.string.nwm_please_confirm_content_text), Toast.LENGTH_SHORT).show();
			}else{
				startCallAction();
			}
		}else if(v.getId() == R.id.nwm_manual_adjust_sms_button){
			String smsNumber = mSmsNumberEdit.getText().toString();
			String smsContent = mSmsContentEdit.getText().toString();
			if(smsNumber.length() == 0 || smsContent.length() == 0){
				Toast.makeText(this, getString(R.string.nwm_please_confirm_content_text), Toast.LENGTH_SHORT).show();
			}else{
				mSmsSendText.setVisibility(View.VISIBLE);
				startSmsAction();
			}
		}
	}
	
	/**
	 * Updates the traffic row for the active SIM's serial with the given byte total and today's
	 * date, then asks the service (request 6100) to act on that SIM. An unknown SIM index returns
	 * before any write or service call.
	 */
	private void writeThisMonthUsed(long month) {
		Intent intent = null;

		if (mActiveSim == NWM_GlobalConfig.SIM1_INDEX) {

			NWM_DBTableDAO.getDao(this).adjustTraffic(
					NWM_Utils.getSim1SerialNumber(this), month,
					"mobile", NWM_DBUtils.getCurrentDate());
		} else if (mActiveSim == NWM_GlobalConfig.SIM2_INDEX) {
			NWM_DBTableDAO.getDao(this).adjustTraffic(
					NWM_Utils.getSim2SerialNumber(this), month,
					"mobile", NWM_DBUtils.getCurrentDate());
		} else {
			return;
		}
		intent = C_SC_Service_Communication.getServiceIntent(6100);
		intent.putExtra("simid", mActiveSim);

		C_SC_Service_Communication.startServiceForIntent(this, intent); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		final Intent intent = getIntent();
		// Must be read before setupView, because readThisMonthUsed selects the database row by
		// this index.
		mActiveSim = intent.getIntExtra(ACTIVE_SIM_ID, NWM_GlobalConfig.SIM1_INDEX);
		// Window features must be requested before setContentView, which the platform enforces.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.nwm_manualadjustdialog);
		// Set before setupView registers click handlers, since the save path records through it.
		mBS_WriteToSdcard = BS_WriteToSdcard.getInstance(this);
		setupView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInstance = null;
	}
	
	/**
	 * Swaps to the call form and highlights the call tab; showEditSmsNumberLayout below does the
	 * reverse and also hides the sending text.
	 */
	public void showEditPhoneNumberLayout(){
		mEditSmsLayout.setVisibility(View.GONE);
		mEditCallLayout.setVisibility(View.VISIBLE);
		mSmsButton.setBackgroundResource(R.drawable.nwm_setting_dialog_button_normal);
		mCallButton.setBackgroundResource(R.drawable.nwm_setting_dialog_button_press);
		mSmsButton.setTextColor(getResources().getColor(R.color.nwm_blue_grey_text_color));
		mCallButton.setTextColor(getResources().getColor(R.color.nwm_light_blue_text_color));
	}
	
	public void showEditSmsNumberLayout(){
		mEditSmsLayout.setVisibility(View.VISIBLE);
		mEditCallLayout.setVisibility(View.GONE);
		mCallButton.setBackgroundResource(R.drawable.nwm_setting_dialog_button_normal);
		mSmsButton.setBackgroundResource(R.drawable.nwm_setting_dialog_button_press);
		mCallButton.setTextColor(getResources().getColor(R.color.nwm_blue_grey_text_color));
		mSmsButton.setTextColor(getResources().getColor(R.color.nwm_light_blue_text_color));
		mSmsSendText.setVisibility(View.INVISIBLE);
	}
	
	// Hides the hint while the field has focus and restores it afterwards
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {  
         
        @Override  
        public void onFocusChange(View view, boolean hasFocus) {  
            // The hint is kept in the view's own tag, so this single static listener can serve all
            // three fields without mixing their hints.
            EditText textView = (EditText) view;  
            if (hasFocus) {  
                textView.setTag(textView.getHint().toString());  
                textView.setHint("");  
            } else {  
                textView.setHint(textView.getTag().toString());  
            }  
        }  
    };
    /**
     * Made invisible in setupView, shown when an SMS is handed off, and hidden again when the SMS
     * form is reselected.
     */
    private TextView mSmsSendText;
    /**
     * Assigned in onCreate and used to record "0203" after a successful save.
     */
    BS_WriteToSdcard mBS_WriteToSdcard = null;

	/**
	 * Added to the three SMS and call fields in setupView; each callback has an empty body.
	 */
	private class ContentTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Added to the monthly-total editor after it is prefilled; each callback has an empty body.
	 */
	private class AdjustTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
     
}
