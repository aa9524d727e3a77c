/*
 * Lists contacts with a checkbox each, for picking entries from dataList. A row shows the display
 * name, or the phone number when the name is empty, and shows a letter header whenever its sort
 * letter differs from the row above. The selection list is only read here, to tick rows whose
 * model it contains. Both lists come from the caller and are held by reference.
 */
package com.tallalix.sc.intercept.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.sc.intercept.R;

import java.util.ArrayList;
import java.util.List;

public class HI_ContactAdapter extends BaseAdapter{
	private LayoutInflater inflater=null;

	private Context mCtx;

	/**
	 * The constructor replaces this empty list and may pass null; getView then treats every row as
	 * unselected.
	 */
	List<HI_ContactModel> mSelectList=new ArrayList<HI_ContactModel>();
    List<HI_ContactModel> dataList;
	//传递过来的数据
	
	class HI_Contact_ViewHolder{
		CheckBox hi_contact_listitem_cbx_id;
		TextView hi_contact_listitem_text_num_id;
		TextView hi_contact_listitem_text_letter_id;
		LinearLayout hi_contact_listitem_linear_letter_id;
	}
	public HI_ContactAdapter(Context mCtx, List<HI_ContactModel> dataList, List<HI_ContactModel> selectList) {
		super();
		this.mCtx = mCtx;
		inflater = LayoutInflater.from(mCtx);
		this.dataList = dataList;
		mSelectList=selectList;
	}

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HI_Contact_ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new HI_Contact_ViewHolder();
			convertView=inflater.inflate(R.layout.hi_contact_list_item, null);
			viewHolder.hi_contact_listitem_cbx_id=(CheckBox) convertView.findViewById(R.id.hi_contact_listitem_cbx_id);
			viewHolder.hi_contact_listitem_text_num_id=(TextView) convertView.findViewById(R.id.hi_contact_listitem_text_num_id);
			viewHolder.hi_contact_listitem_text_letter_id=(TextView) convertView.findViewById(R.id.hi_contact_listitem_text_letter_id);
			viewHolder.hi_contact_listitem_linear_letter_id=(LinearLayout) convertView.findViewById(R.id.hi_contact_listitem_linear_letter_id);

			convertView.setTag(viewHolder);
		}else{
			viewHolder=(HI_Contact_ViewHolder) convertView.getTag();
		}

		HI_ContactModel model=dataList.get(position);
		String disname=model.getDisplay_name();
		
		if(!TextUtils.isEmpty(disname)){
			viewHolder.hi_contact_listitem_text_num_id.setText(disname.toString());

		}else{
			// Fallback when the name is null or empty; calling toString on a String returns that
			// same string.
			viewHolder.hi_contact_listitem_text_num_id.setText(model.getPhoneNum().toString());
		}



		// 根据position获取首字母
		String curLetter = model.getSortLetters();
		String preLetter = null;
		// 获取前一个首字母
		if (position - 1 >= 0) {
			preLetter = dataList.get(position - 1).getSortLetters();
		} else {
			// A single-space sentinel, so the first row always shows its header unless its sort
			// letter is itself " ".
			preLetter = " ";
		}
		// With sort letters A, A, B, rows 0 and 2 show headers A and B and row 1 hides its header.
		if (!preLetter.equals(curLetter)) {

			viewHolder.hi_contact_listitem_linear_letter_id.setVisibility(View.VISIBLE);
			viewHolder.hi_contact_listitem_text_letter_id.setText(curLetter);
		} else {
			viewHolder.hi_contact_listitem_linear_letter_id.setVisibility(View.GONE);
		}
		
		boolean bRet = false;
		if(mSelectList != null){
			// contains relies on equals, which HI_ContactModel does not override, so only the same
			// object instances count as selected, not copies with equal fields.
			bRet = mSelectList.contains(model);
		}
		viewHolder.hi_contact_listitem_cbx_id.setChecked(bRet);
		return convertView;
	}
	/**
	 * Swaps in a new selection and redraws so the checkboxes match it.
	 */
	public void setSelectList(List<HI_ContactModel> list) {
		this.mSelectList = list;
		notifyDataSetChanged();
	}

}
