/*
 * Horizontal row of clickable keyword labels. setKeywordList rebuilds the row from a list, adding
 * one single-line TextView per KeyWord and storing the KeyWord as the view's tag. A click reads
 * the tag back and opens the keyword's website URL in the browser. When that URL is empty, it
 * opens a search URL built from the keyword's name instead.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.download.model.KeyWord;
import com.tallalix.widget.newspage.utils.DownloadUtils;
import com.tallalix.widget.newspage.utils.Utils;

import java.util.ArrayList;

public class KeyWordsView extends LinearLayout implements View.OnClickListener {

	public KeyWordsView(Context context) {
		this(context, null);
	}

	public KeyWordsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyWordsView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	private void addKeywordText(KeyWord keyword,int gravity){
		TextView textView = new TextView(getContext());
		textView.setText(keyword.getName());
		textView.setTag(keyword);
		textView.setGravity(gravity);
		textView.setEllipsize(TruncateAt.END);
		textView.setSingleLine();
		// Width is capped at 5 ems; longer names are cut with an ellipsis at the end.
		textView.setMaxEms(5);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.newspage_key_words_textsize));
		textView.setTextColor(getResources().getColor(R.color.newspage_keywords_textcolor));
		textView.setOnClickListener(this);
		int padding = getResources().getDimensionPixelOffset(R.dimen.newspage_key_words_text_horizontal_padding);
		textView.setPadding(padding, 0, padding, 0);
		// Every label gets the same weight of 1.0, so the labels share the row's width evenly.
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(textView, params);
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Views without a KeyWord tag are ignored.
		if(obj != null && obj instanceof KeyWord){
			KeyWord keyword = (KeyWord)obj;
			String url = keyword.getWebsiteUrl();
			if(TextUtils.isEmpty(url)){
				Utils.startBrowser(getContext(), DownloadUtils.getSearchUrl(keyword.getName()), false);
			}else{
				Utils.startBrowser(getContext(), url, false);
			}
		}
	}

	public void setKeywordList(ArrayList<KeyWord> keywordList){
		// Old labels are always removed first, so a null or empty list leaves the row empty.
		removeAllViews();
		if(keywordList != null && keywordList.size() > 0){
			int size = keywordList.size();
			for(int i = 0; i < keywordList.size() ; i++){
				KeyWord keyword = keywordList.get(i);
				// All three branches pass CENTER, so each label is centred whatever its position
				// in the row.
				if(i == 0){
					addKeywordText(keyword, Gravity.CENTER);
				}else if(i == size -1){
					addKeywordText(keyword, Gravity.CENTER);
				}else{
					addKeywordText(keyword, Gravity.CENTER);
				}
			}
		}
	}

}
