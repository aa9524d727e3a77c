/*
 * Runs the launcher settings screen: a grid-layout list, an app-label size dialog, circular-slide
 * and shake-theme toggles, and backup, restore and reset entries. Layout and label-size choices
 * are committed to the launcher's SharedPreferences, and then the app's own process is killed
 * after a short delay; restore and reset do the same only when the helper reports success. The two
 * nested DialogFragments call back into the hosting activity to run their actions and to clear
 * mIsDialogShowing, a flag that stops a second dialog from opening while one is up. onResume
 * copies the stored values back into the preferences and refreshes the backup summary.
 */
package com.tallalix.freemelite.settings;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallalix.freemelite.common.CommonDialog;
import com.tallalix.home.R;
import com.tallalix.home.Utilities;
import com.tallalix.home.settings.Setting;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import java.text.DateFormat;
import java.util.Calendar;

public class LauncherSettingPreferenceActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener,LauncherDataBackupHelper.OnBackupAndRestoreListener
{
    /**
     * Launcher preferences, loaded in onCreate; every method that reads or writes settings relies
     * on it being set first.
     */
    private SharedPreferences mSharedPrefs = null;

    // Launcher layout mode
    private int mLauncherLayoutMode = -1;
    private ListPreference mLauncherLayoutListPreference = null;
    /**
     * Indexed by layout mode id, each row holds {cell count x, cell count y}; for example mode 2
     * stores x = 5 and y = 4. Mode ids outside 0 to 3 would throw ArrayIndexOutOfBoundsException
     * in saveLauncherLayoutArgs.
     */
    private static int[][] LAUNCHER_LAYOUT_ARGS = new int[][] {
        { 4, 5 }, { 4, 4 }, { 5, 4 }, { 5, 5 },
    };
    public static final String LAUNCHER_LAYOUT_MODE_EXTRA = "launcher_layout_mode";
    public static final String LAUNCHER_CELL_COUNT_X_EXTRA = "launcher_cell_count_x";
    public static final String LAUNCHER_CELL_COUNT_Y_EXTRA = "launcher_cell_count_y";
    public static final String LAUNCHER_LABEL_SIZE_MODE_EXTRA = "launcher_label_size_mode";
    public static final String LAUNCHER_LABEL_SIZE_EXTRA = "launcher_label_size";

    // App name text size
    public static final int ICON_TEXT_SIZE_DIALOG = 0;
    /**
     * Values for LAUNCHER_LABEL_SIZE_MODE_EXTRA; the label dialog's click handler passes 0 and 1
     * directly, so these must stay 0 and 1.
     */
    public static final int LABLE_SIZE_MODE_DEFAULT = 0;
    public static final int LABLE_SIZE_MODE_CUSTOM = 1;
    private Preference mIconTextSizePref = null;

    private TallalixCheckboxPreference mCircular = null;
    /**
     * Local copies of the toggle states; onPreferenceChange flips them instead of reading the new
     * value, so onResume must sync them with the stored values first.
     */
    private boolean mIsCircularOpen = true;

    // shake theme
    private boolean mIsShakeOpen = true;
    private TallalixCheckboxPreference mShakeTheme = null;

    // backup setting menu
    private Preference mBackupPref = null;
    private Preference mRestorePref = null;
    private Preference mResetPref = null;
    private LauncherDataBackupHelper mDataBackupHelper;
    
    private Handler mHandler = new Handler();
    
    /**
     * True from the moment a clickable preference opens a dialog until a dialog fragment cancels
     * or dismisses and calls dismissDialog().
     */
    private boolean mIsDialogShowing = false;

    /**
     * Must run after addPreferencesFromResource, since findPreference only searches the inflated
     * hierarchy; each key must exist in the XML or the listener call throws NullPointerException.
     */
    private void findAllPreferences() {
        mLauncherLayoutListPreference = (ListPreference) findPreference("launcher_layout");
        mLauncherLayoutListPreference.setOnPreferenceChangeListener(this);

        mIconTextSizePref = findPreference("launcher_text_size");
        mIconTextSizePref.setOnPreferenceClickListener(this);

        mCircular = (TallalixCheckboxPreference) findPreference("circular_slide");
        mCircular.setOnPreferenceChangeListener(this);

        mBackupPref = findPreference("launcher_backup");
        mBackupPref.setOnPreferenceClickListener(this);

        mRestorePref = findPreference("launcher_restore");
        mRestorePref.setOnPreferenceClickListener(this);

        mResetPref = findPreference("launcher_reset");
        mResetPref.setOnPreferenceClickListener(this);

        mShakeTheme = (TallalixCheckboxPreference) findPreference("shake_theme");
        mShakeTheme.setOnPreferenceChangeListener(this);

    }

    /**
     * Writes the mode and its x and y cell counts in one committed edit, then restarts; an
     * unchanged mode returns early so no restart happens.
     */
    private void saveLauncherLayoutArgs(int modeId) {
        if (mLauncherLayoutMode == modeId) {
            return;
        }

        mLauncherLayoutMode = modeId;
        int[] args = LAUNCHER_LAYOUT_ARGS[modeId];
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(LAUNCHER_LAYOUT_MODE_EXTRA, modeId);
        editor.putInt(LAUNCHER_CELL_COUNT_X_EXTRA, args[0]);
        editor.putInt(LAUNCHER_CELL_COUNT_Y_EXTRA, args[1]);
        editor.commit();

        sendMessageToRestartLauncher();
    }

    /**
     * Shows the stored mode (0 if unset) as both the list selection and the summary; the list
     * entries must have an item at that index.
     */
    private void updateLauncherLayoutSummary() {
        final int value = mSharedPrefs.getInt(LAUNCHER_LAYOUT_MODE_EXTRA, 0);
        mLauncherLayoutListPreference.setValueIndex(value);
        CharSequence[] entries = mLauncherLayoutListPreference.getEntries();
        mLauncherLayoutListPreference.setSummary(entries[value]);
    }

    /**
     * The three actions below are called from BackupRestoreFragment and do nothing if the helper
     * has not been created yet.
     */
    public void actionBackup() {
        if (mDataBackupHelper != null) {
            mDataBackupHelper.dataBackup();
        }
    }

    public void actionReset() {
        if (mDataBackupHelper != null) {
            mDataBackupHelper.dataReset();
        }
    }

    public void actionRestore() {
        if (mDataBackupHelper != null) {
            mDataBackupHelper.dataRecover();
        }
    }

    public void dismissDialog() {
    	mIsDialogShowing = false;
    }
    
    // Formats a time in milliseconds as a localized date and time string
    public String getTimeAndDateDisplay(Context context, long whenMillis) {
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(whenMillis);
        String dateString = dateFormat.format(c.getTime()) + " "
                + android.text.format.DateFormat.getTimeFormat(this).format(c.getTime());
        return dateString;
    }

    /**
     * Called by the backup helper after a backup; refreshes the restore entry and summary whether
     * or not it succeeded.
     */
    @Override
    public void onBckup(boolean success) {
        updatePreferenceState();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Custom title must be requested before super.onCreate and before any content is set, as
        // the Window API requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_settings);
        Utilities.addCustomActionBar(this);
        mSharedPrefs = LauncherSharedPrefs.getLauncherPrefs(this);
        // The whole custom action bar acts as a back button and closes the screen on click.
        ViewGroup customActionBarContainer = (ViewGroup) findViewById(com.tallalix.home.R.id.settings_action_bar);
        customActionBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        ImageView iconView = (ImageView) customActionBarContainer.findViewById(com.tallalix.home.R.id.action_bar_icon);
        iconView.setImageResource(R.drawable.ic_action_arrow_back);
        
        TextView titleView = (TextView) customActionBarContainer.findViewById(com.tallalix.home.R.id.action_bar_title);
        titleView.setText(R.string.launcher_settings);
        findAllPreferences();

        mLauncherLayoutMode = mSharedPrefs.getInt(LAUNCHER_LAYOUT_MODE_EXTRA, 0);

        // Created after the preferences are found, because its callbacks update mBackupPref and
        // mRestorePref.
        mDataBackupHelper = new LauncherDataBackupHelper(this);
        mDataBackupHelper.setOnBackupAndRestoreListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true lets the framework persist the preference's own value too, in addition to the
     * extra keys written here.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == mLauncherLayoutListPreference) {
            // The list value string must parse as an int mode id, for example "3" for the {5, 5}
            // grid.
            int newLauncherLayoutMode = Integer.parseInt(newValue.toString());
            updateLauncherLayoutSummary();
            saveLauncherLayoutArgs(newLauncherLayoutMode);
        } else if (preference == mCircular) {
            // Toggles the cached state, stores it under a separate key, pushes it to Setting and
            // sets the checkbox to match.
            mIsCircularOpen = !mIsCircularOpen;
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putBoolean("support_circular_slide", mIsCircularOpen);
            editor.commit();
            Setting.setSupportCircularSlide(mIsCircularOpen);
            mCircular.setChecked(mIsCircularOpen);
        } else if (preference == mShakeTheme) {
            mIsShakeOpen = !mIsShakeOpen;
            final SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putBoolean("support_shake_theme", mIsShakeOpen);
            editor.commit();
            Setting.setSupportShakeTheme(mIsShakeOpen);
            mShakeTheme.setChecked(mIsShakeOpen);
        } 
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Ignore clicks while a dialog is already open; still returns true as the click is
        // consumed.
        if(mIsDialogShowing) {
        	return true;
        }
        // Set before branching, so each of the four click-registered preferences must open a
        // dialog whose cancel or dismiss clears the flag.
        mIsDialogShowing = true;
        if (preference == mIconTextSizePref) {
            DialogFragment nameSizeFragment = AppNameTextSizeFragment.newInstance();
            nameSizeFragment.show(getFragmentManager(), "AppNameTextSizeFragment");
        } else if (preference == mBackupPref) {
            // Argument 0, 1 or 2 selects backup, restore or reset in BackupRestoreFragment.
            DialogFragment newFragment = BackupRestoreFragment.newInstance(0);
            newFragment.show(getFragmentManager(), "BackupFragment");
        } else if (preference == mRestorePref) {
            DialogFragment newFragment = BackupRestoreFragment.newInstance(1);
            newFragment.show(getFragmentManager(), "RestoreFragment");
        } else if (preference == mResetPref) {
            DialogFragment newFragment = BackupRestoreFragment.newInstance(2);
            newFragment.show(getFragmentManager(), "ResetFragment");
        }
        return true;
    }

    /**
     * On failure nothing happens and the screen stays open.
     */
    @Override
    public void onReset(boolean success) {
        if (success) {
            sendMessageToRestartLauncher();
        }
    }

    @Override
    public void onRestore(boolean success) {
        if (success) {
            sendMessageToRestartLauncher();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLauncherLayoutSummary();
        mIsCircularOpen = Setting.supportCircularSlide();
        mCircular.setChecked(mIsCircularOpen);
        mIsShakeOpen = mSharedPrefs.getBoolean("support_shake_theme", false);
        mShakeTheme.setChecked(mIsShakeOpen);
        updatePreferenceState();
    }

    /**
     * Shows the restart notice, then ends the process from the main-thread handler 50 ms later,
     * letting the current callback and its commit return first.
     */
    public void sendMessageToRestartLauncher() {
        Toast.makeText(this, R.string.need_to_restart, Toast.LENGTH_SHORT).show();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Kill the process so the launcher starts again with the new settings
                android.os.Process.sendSignal(android.os.Process.myPid(),
                        android.os.Process.SIGNAL_KILL);
            }
        }, 50);
        
    }

    /**
     * Restore is enabled only when the helper reports a restore time above zero; that time then
     * appears in the backup summary, otherwise a no-backup summary is shown.
     */
    public void updatePreferenceState() {
        long time = mDataBackupHelper.getLastestRestoreTime();
        if (time > 0) {
            mRestorePref.setEnabled(true);
            mBackupPref.setSummary(getString(R.string.backup_latest_restore_time,
                    getTimeAndDateDisplay(this, time)));
        } else {
            mRestorePref.setEnabled(false);
            int summaryRes = R.string.backup_summary_no_backup;
            mBackupPref.setSummary(summaryRes);
        }
    }

    /**
     * Dialog for choosing the default label size or a custom size picked on a SeekBar whose range
     * is offset by the minimum size.
     */
    public static class AppNameTextSizeFragment extends DialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        private FrameLayout mLabelSizeDefault = null;
        private FrameLayout mLabelSizeCustom = null;
        private View mLabelSizeCustomDetails = null;
        private SeekBar mCustomSizeSeekBar = null;
        private TextView mCustomMinSizeText = null;
        private TextView mCustomMaxSizeText = null;
        private TextView mCurrentCustomSizeText = null;
        private RadioButton mCustomRadioButton;
        private String mCustomDetails = null;

        RadioButton mDefaultRadioButton;
        /**
         * Mode and size read from preferences when the dialog is built; mLabelSize then follows
         * the SeekBar.
         */
        private int mLabelSizeMode = -1;
        private int mLabelSize = -1;
        private int mDefaultLabelSize = -1;
    
        /**
         * Pixel bounds of the custom size range; SeekBar progress 0 maps to minTextSize.
         */
        private int minTextSize = 0;
        private int maxTextSize = 0;
        
        private SharedPreferences mSharedPrefs = null;
        
        /**
         * Clears the activity's open-dialog flag; the null check covers a fragment that is no
         * longer attached.
         */
        private void dismissDialog() {
        	if(getActivity() != null) {
        		((LauncherSettingPreferenceActivity) getActivity()).dismissDialog();
        	}
        }
        
        public static AppNameTextSizeFragment newInstance() {
        	AppNameTextSizeFragment frag = new AppNameTextSizeFragment();
            frag.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light);
            return frag;
        }
    
        /**
         * Only re-choosing default while default is already stored shows a "same" toast and skips
         * the write; otherwise the mode, plus the custom size for custom mode, is committed and
         * the process restarts, even for an unchanged custom size. With min 10 and progress 4, the
         * stored size is 14.
         */
        final void saveLabelSizeMode(int modeId) {
            if (mLabelSizeMode == LABLE_SIZE_MODE_DEFAULT && mLabelSizeMode == modeId) {
                Toast.makeText(getActivity(), R.string.label_size_same,
                        Toast.LENGTH_SHORT).show();
            }else{
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putInt(LAUNCHER_LABEL_SIZE_MODE_EXTRA,modeId);
                switch(modeId) {
                case LABLE_SIZE_MODE_CUSTOM:
                    editor.putInt(LAUNCHER_LABEL_SIZE_EXTRA,mCustomSizeSeekBar.getProgress()+minTextSize);
                    break;
                }
                editor.commit();
                ((LauncherSettingPreferenceActivity) getActivity()).sendMessageToRestartLauncher();
            }
        }
        
        @Override
        public void onCancel(DialogInterface dialog) {
        	super.onCancel(dialog);
        	dismissDialog();
        }

        @Override
        public void onClick(View view) {
            // Tapping either row switches radio buttons and the custom panel; the choice is saved
            // only on OK.
            switch (view.getId()) {
                case R.id.size_default: {
                    updateLabelSizeMode(0);
                    break;
                }
        
                case R.id.size_custom: {
                    updateLabelSizeMode(1);
                    break;
                }
                
                default:
                    break;
            }
        }
        
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView;
            CommonDialog.Builder builder;
            Dialog dialog;

            mSharedPrefs = LauncherSharedPrefs.getLauncherPrefs(getActivity());
            // The default size comes from getDimension truncated to int; custom mode overrides it
            // with the stored size, falling back to that default.
            mLabelSize = mDefaultLabelSize = (int) getResources().getDimension(
                    R.dimen.default_label_text_size);
            mCustomDetails = getString(R.string.label_size_custom_size);
            mLabelSizeMode = mSharedPrefs.getInt(LAUNCHER_LABEL_SIZE_MODE_EXTRA, 0);
            if (mLabelSizeMode == LABLE_SIZE_MODE_CUSTOM) {
                mLabelSize = mSharedPrefs.getInt(LAUNCHER_LABEL_SIZE_EXTRA, mDefaultLabelSize);
            }
            customView = getActivity().getLayoutInflater().inflate(
                    R.layout.launcher_label_size_select, null, false);
            mLabelSizeDefault = (FrameLayout) customView.findViewById(R.id.size_default);
            mDefaultRadioButton = (RadioButton) mLabelSizeDefault.findViewById(R.id.default_label_size);
            mLabelSizeCustom = (FrameLayout) customView.findViewById(R.id.size_custom);
            mCustomRadioButton = (RadioButton) mLabelSizeCustom.findViewById(R.id.custom_label_size);

            mLabelSizeCustomDetails = customView.findViewById(R.id.custom_details);
            mCustomSizeSeekBar = (SeekBar) customView.findViewById(R.id.seek_size);
            mCustomMinSizeText = (TextView) customView.findViewById(R.id.custom_min);
            mCustomMaxSizeText = (TextView) customView.findViewById(R.id.custom_max);
            mCurrentCustomSizeText = (TextView) customView.findViewById(R.id.current_custom_size);
            Resources res = getResources();
            minTextSize = res.getDimensionPixelSize(R.dimen.min_label_text_size);
            maxTextSize = res.getDimensionPixelSize(R.dimen.max_label_text_size);
            
            mCustomMinSizeText.setText("" + minTextSize);
            mCustomMaxSizeText.setText("" + maxTextSize);
            // Progress is size minus minimum, so a stored size of 14 with min 10 gives progress 4;
            // ProgressBar clamps values outside 0 to max.
            mCustomSizeSeekBar.setMax(maxTextSize - minTextSize);
            mCustomSizeSeekBar.setProgress(mLabelSize - minTextSize);
            mLabelSizeDefault.setOnClickListener(this);
            mLabelSizeCustom.setOnClickListener(this);
            mCustomSizeSeekBar.setOnSeekBarChangeListener(this);
            // Must come after the views and range are set up, since custom mode sets progress and
            // the label text.
            updateLabelSizeMode(mLabelSizeMode);
            builder = new CommonDialog.Builder(getActivity());
            dialog = builder.create();
            builder.setTitle(R.string.label_size_text);
            builder.setContentView(customView);
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
            });
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancel runs first and clears the activity flag; the radio buttons
                            // are still readable through the fields.
                            dialog.cancel();
                            if(mDefaultRadioButton.isChecked())
                            {
                                saveLabelSizeMode(LABLE_SIZE_MODE_DEFAULT);
                            }
                            else
                            {
                                saveLabelSizeMode(LABLE_SIZE_MODE_CUSTOM);
                            }
                        }
            });
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        	super.onDismiss(dialog);
        	dismissDialog();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keeps mLabelSize current so switching rows or saving uses the dragged size, and
            // shows it after the custom label text.
            mLabelSize = minTextSize + progress;
            mCurrentCustomSizeText.setText(mCustomDetails + "  " + mLabelSize);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
        
        /**
         * Modes other than 0 and 1 leave the views unchanged.
         */
        public void updateLabelSizeMode(int mode) {
            switch (mode) {
                case LABLE_SIZE_MODE_DEFAULT: {
                    mDefaultRadioButton.setChecked(true);
                    mCustomRadioButton.setChecked(false);
                    mLabelSizeCustomDetails.setVisibility(View.GONE);
                    break;
                }

                case LABLE_SIZE_MODE_CUSTOM: {
                    mDefaultRadioButton.setChecked(false);
                    mCustomRadioButton.setChecked(true);
                    mLabelSizeCustomDetails.setVisibility(View.VISIBLE);
                    mCustomSizeSeekBar.setProgress(mLabelSize - minTextSize);
                    mCurrentCustomSizeText.setText(mCustomDetails + "  " + mLabelSize);
                    break;
                }
        
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Confirmation dialog whose type argument (0 backup, 1 restore, anything else reset) decides
     * both the warning text and the action run.
     */
    public static class BackupRestoreFragment extends DialogFragment {
        private void dismissDialog() {
        	if(getActivity() != null) {
        		((LauncherSettingPreferenceActivity) getActivity()).dismissDialog();
        	}
        }
    	
        public static BackupRestoreFragment newInstance(int type) {
            BackupRestoreFragment frag = new BackupRestoreFragment();
            // The type is kept in the arguments bundle, which the framework retains when the
            // fragment is recreated.
            Bundle args = new Bundle();
            args.putInt("type", type);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        	super.onCancel(dialog);
        	dismissDialog();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setCancelable(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int type = getArguments().getInt("type");
            final CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            final CommonDialog dialog = builder.create();
            builder.showSingleButton();
            builder.setTitle(R.string.settings_launcher_filed_data);

            // Any type other than 0 or 1 is treated as reset.
            if (type == 0) {
                builder.setMessage(R.string.backup_warning);
            } else if (type == 1) {
                builder.setMessage(R.string.restore_warning);
            } else {
                builder.setMessage(R.string.reset_warning);
            }
            // The only button is set as the negative one with the OK label; clicking it dismisses
            // the dialog and then calls the matching activity action.
            builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    LauncherSettingPreferenceActivity activity = (LauncherSettingPreferenceActivity) getActivity();
                    if (type == 0) {
                        activity.actionBackup();
                    } else if (type == 1) {
                        activity.actionRestore();
                    } else {
                        activity.actionReset();
                    }
                }
            });
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        	super.onDismiss(dialog);
        	dismissDialog();
        }
    }
}
