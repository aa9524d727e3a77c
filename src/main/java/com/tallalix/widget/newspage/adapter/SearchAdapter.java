/*
 * Backs a sticky-header list of search results, in which each SearchItem's type (0, 1 or 2)
 * chooses both its row look and its header string. Adjacent items with the same type share one
 * header, because getHeaderId is the type. As a SectionIndexer, every row counts as its own
 * section, labelled with its type number. refresh swaps the list and rebuilds both section arrays
 * before notifying.
 */
package com.tallalix.widget.newspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.tallalix.widget.newspage.R;
import com.tallalix.widget.newspage.search.model.SearchItem;

import java.util.List;

public class SearchAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private Context mContext ;
	private List<SearchItem> tasks;
	private String[] sectionHeaders;
	private int[] sectionIndices;
	private LayoutInflater layoutInflater;

	public SearchAdapter(Context context, List<SearchItem> tasks) {
		layoutInflater = LayoutInflater.from(context);
		this.mContext = context ;
		this.tasks = tasks;
		// sectionHeaders is derived from sectionIndices, so the indices must be built first;
		// refresh keeps the same order.
		sectionIndices = getSectionIndices();
		sectionHeaders = getSectionHeaders();
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.newspage_task_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.item);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            // The layout's original padding is saved once per view, so each bind can restore it
            // after type 1 overwrote it on a recycled view.
            holder.namePadding = new int[]{holder.name.getPaddingLeft(), holder.name.getPaddingTop(),
                    holder.name.getPaddingRight(), holder.name.getPaddingBottom()};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchItem text = this.tasks.get(position);
        holder.name.setText(text.getmName());
        // Type 0 shows the item's own drawable, type 1 hides the icon and indents the name, and
        // type 2 shows the website icon. Other types leave the recycled view's icon as it was.
        holder.name.setPadding(holder.namePadding[0], holder.namePadding[1], holder.namePadding[2], holder.namePadding[3]);
        switch(text.getmType()){
        case 0:
        	holder.icon.setVisibility(View.VISIBLE);
        	holder.icon.setImageDrawable(text.getIconDrawabale());
        	break;
        case 1:
        	holder.icon.setVisibility(View.GONE);
        	holder.name.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.newspage_search_result_paddingLeft), 0, 0, 0);
        	break;
        case 2:
        	holder.icon.setVisibility(View.VISIBLE);
        	holder.icon.setImageResource(R.drawable.newspage_search_sites_icon);
        	break;
        }
        return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The item type doubles as the header id, so consecutive items of one type fall under a
		// single header.
		return this.tasks.get(position).getmType();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = layoutInflater.inflate(R.layout.newspage_task_header,
					null);
			holder.tvHeader = (TextView) convertView
					.findViewById(R.id.tvHeader);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		if (this.tasks.get(position).getmType() == 0) {
			
		}

		// For types outside 0 to 2, a recycled header keeps its old text.
		switch (this.tasks.get(position).getmType()) {
		case 0:
			holder.tvHeader.setText(mContext.getResources().getString(R.string.newspage_title_app));
			break;
		case 1:
			holder.tvHeader.setText(mContext.getResources().getString(R.string.newspage_title_contact));
			break;
		case 2:
			holder.tvHeader.setText(mContext.getResources().getString(R.string.newspage_title_web));
			break;
		}
		return convertView;
	}

	/**
	 * One section per item, so n items give indices 0, 1, …, n-1.
	 */
	private int[] getSectionIndices() {
		int[] sectionIndices = new int[tasks.size()];
		for (int i = 0; i < tasks.size(); i++) {
			sectionIndices[i] = i ;
		}
		return sectionIndices;
	}

	/**
	 * Labels are the type numbers as strings; items of types 0, 0 and 2 give "0", "0" and "2".
	 */
	private String[] getSectionHeaders() {
		String[] sections = new String[sectionIndices.length];
		for (int i = 0; i < sectionIndices.length; i++) {
			sections[i] = tasks.get(sectionIndices[i]).getmType() + "";
		}
		return sections;
	}
	
	public void refresh(List<SearchItem> searchItemList) {
		this.tasks = searchItemList ;
		sectionIndices = getSectionIndices();
		sectionHeaders = getSectionHeaders();
		
		notifyDataSetChanged() ;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped; with 5 items, section 9 becomes 4 and section -2
		// becomes 0.
		if (section >= sectionIndices.length) {
			section = sectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the index just before the first entry greater than position; with 5 items,
		// position 3 stops at entry 4 and returns 3, while position 4 finds none and returns 4.
		for (int i = 0; i < sectionIndices.length; i++) {
			if (position < sectionIndices[i]) {
				return i - 1;
			}
		}
		return sectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionHeaders;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		int[] namePadding;
	}

	class HeaderViewHolder {
		TextView tvHeader;
	}
}
