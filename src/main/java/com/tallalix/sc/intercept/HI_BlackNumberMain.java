package com.tallalix.sc.intercept;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.tallalix.sc.common.buried.C_GlobalActivity;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDao;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberDataFile;
import com.tallalix.sc.common.db.harassment.HI_BlackNumberUtil;
import com.tallalix.sc.common.view.C_SwitchButton;
import com.tallalix.sc.common.view.C_TitleBar;
import com.tallalix.sc.common.view.C_Toast;
import com.tallalix.sc.intercept.adpater.HI_BlackNumber;
import com.tallalix.sc.intercept.adpater.HI_ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The blacklist: the reminder switch, the numbers with a delete button each, and an add menu that
 * takes a number typed by hand, ticked contacts (HI_ContactListActivity) or ticked call log rows
 * (HI_PhoneCallHistoryActivity). The extra "show" opens the add menu at once.
 */
public class HI_BlackNumberMain extends C_GlobalActivity implements View.OnClickListener, C_TitleBar.CallBack {

    static final int REQUEST_CONTACTS = 1;
    static final int REQUEST_CALLLOGS = 2;

    HI_BlackNumberDao dao;
    List<HI_BlackNumber> blacknumbers = new ArrayList<HI_BlackNumber>();
    HI_BlackNumberMain$BlackNumberAdapter adpater;

    private ListView hi_blacknumber_listview;
    private View hi_blacknumber_null_img;
    private View hi_add_menu;
    private View hi_add_single_number_line_id;
    private EditText hi_single_balcknumber_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_blacknumber_main);
        dao = new HI_BlackNumberDao(this);

        ((C_TitleBar) findViewById(R.id.hi_blacknum_title_id)).setOnCallBack(this);

        C_SwitchButton remindSwitch = (C_SwitchButton) findViewById(R.id.hi_interceptremind_switch);
        remindSwitch.setChecked(HI_BlackNumberDataFile.getNotificationSwitch(this));
        remindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HI_BlackNumberDataFile.setNotificationSwitch(HI_BlackNumberMain.this, isChecked);
            }
        });

        hi_blacknumber_listview = (ListView) findViewById(R.id.hi_blacknumber_listview);
        hi_blacknumber_null_img = findViewById(R.id.hi_blacknumber_null_img);
        hi_add_menu = findViewById(R.id.hi_buttom_layout);
        hi_add_single_number_line_id = findViewById(R.id.hi_add_single_number_line_id);
        hi_single_balcknumber_edit = (EditText) findViewById(R.id.hi_single_balcknumber_edit);

        findViewById(R.id.hi_addblacknumber_button).setOnClickListener(this);
        findViewById(R.id.hi_fromaddsingle_id).setOnClickListener(this);
        findViewById(R.id.hi_fromcallhistory_id).setOnClickListener(this);
        findViewById(R.id.hi_fromphonebook_id).setOnClickListener(this);
        findViewById(R.id.hi_cancel_menu_id).setOnClickListener(this);
        findViewById(R.id.hi_add_single_number_ok_id).setOnClickListener(this);

        adpater = new HI_BlackNumberMain$BlackNumberAdapter(this);
        hi_blacknumber_listview.setAdapter(adpater);
        loadBlackNumbers();

        if (getIntent().getBooleanExtra("show", false)) {
            showAddMenu(true);
        }
    }

    void loadBlackNumbers() {
        blacknumbers.clear();
        blacknumbers.addAll(dao.findAll());
        adpater.notifyDataSetChanged();
    }

    /**
     * The empty picture stands in for the list while the blacklist is empty.
     */
    void updateEmptyView() {
        boolean empty = blacknumbers.isEmpty();
        hi_blacknumber_null_img.setVisibility(empty ? View.VISIBLE : View.GONE);
        hi_blacknumber_listview.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void showAddMenu(boolean show) {
        hi_add_menu.setVisibility(show ? View.VISIBLE : View.GONE);
        hi_add_single_number_line_id.setVisibility(View.GONE);
    }

    /**
     * Adds one number unless it is empty or already listed; the contact name is looked up when
     * the caller has none. Returns the string id of the refusal, or 0 when the number was added.
     */
    int addBlackNumber(String number, String name) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.trim())) {
            return R.string.hi_blackbumber_isempty_string;
        }
        number = number.trim();
        if (dao.find(number)) {
            return R.string.hi_blackbumber_isexisted_string;
        }
        if (TextUtils.isEmpty(name)) {
            name = HI_BlackNumberUtil.getNameFromPhone(this, number);
        }
        if (!dao.add(number, name)) {
            return R.string.hi_blackbumber_addfail_string;
        }
        blacknumbers.add(0, new HI_BlackNumber(number, name));
        return 0;
    }

    private void toast(int stringId) {
        C_Toast.show(this, getString(stringId), false, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hi_addblacknumber_button) {
            showAddMenu(hi_add_menu.getVisibility() != View.VISIBLE);
        } else if (id == R.id.hi_cancel_menu_id) {
            showAddMenu(false);
        } else if (id == R.id.hi_fromaddsingle_id) {
            hi_single_balcknumber_edit.setText("");
            hi_add_single_number_line_id.setVisibility(View.VISIBLE);
        } else if (id == R.id.hi_add_single_number_ok_id) {
            int refusal = addBlackNumber(hi_single_balcknumber_edit.getText().toString(), null);
            if (refusal != 0) {
                toast(refusal);
                return;
            }
            adpater.notifyDataSetChanged();
            showAddMenu(false);
        } else if (id == R.id.hi_fromphonebook_id) {
            showAddMenu(false);
            startActivityForResult(new Intent(this, HI_ContactListActivity.class), REQUEST_CONTACTS);
        } else if (id == R.id.hi_fromcallhistory_id) {
            showAddMenu(false);
            startActivityForResult(new Intent(this, HI_PhoneCallHistoryActivity.class), REQUEST_CALLLOGS);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        int refusal = 0;
        int added = 0;
        if (requestCode == REQUEST_CONTACTS) {
            List<HI_ContactModel> contacts = (List<HI_ContactModel>) data.getSerializableExtra("Contacts");
            if (contacts != null) {
                for (HI_ContactModel model : contacts) {
                    int r = addBlackNumber(model.getPhoneNum(), model.getDisplay_name());
                    if (r == 0) added++; else refusal = r;
                }
            }
        } else if (requestCode == REQUEST_CALLLOGS) {
            String[] numbers = data.getStringArrayExtra(HI_PhoneCallHistoryActivity.RESULT_SELECT);
            if (numbers != null) {
                for (String number : numbers) {
                    int r = addBlackNumber(number, null);
                    if (r == 0) added++; else refusal = r;
                }
            }
        }
        if (added == 0 && refusal == 0) {
            refusal = R.string.hi_blackbumber_unchoice_string;
        }
        if (refusal != 0) {
            toast(refusal);
        }
        adpater.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (hi_add_menu.getVisibility() == View.VISIBLE) {
            showAddMenu(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onCenterClick() {
    }

    /**
     * The title's right button empties the blacklist.
     */
    @Override
    public void onRightClick() {
        for (HI_BlackNumber blackNumber : blacknumbers) {
            dao.delete(blackNumber.getNumber());
        }
        blacknumbers.clear();
        adpater.notifyDataSetChanged();
    }
}
