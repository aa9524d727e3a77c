/*
 * Fetches the theme category list in the background and appends it to the owning fragment's grid.
 * Offline, it reuses the text cached in ThemeCategory.cfg; online, it posts a request whose body
 * has type "01" and the lcd value, then caches whatever came back. Fresh and cached text go
 * through the same parser. Each entry is then flagged isDownloaded by checking its packageName. On
 * the UI thread the loading view is hidden and the grid or the refresh panel is shown, depending
 * on whether parsing produced a list and whether mListData already holds entries.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.os.AsyncTask;
import android.view.View;

import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CategoryThemesFragment$GetCategoryData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
  final CategoryThemesFragment fragment;

  public CategoryThemesFragment$GetCategoryData(CategoryThemesFragment fragment) {
    this.fragment = fragment;
  }

  protected List<Map<String, Object>> doInBackground(Object[] params) {
    String result = null;
    if (NetworkUtil.getConnectedType(this.fragment.getActivity()) == -1) {
      // offline: fall back to the cached category list
      result = OnlineThemesUtils.getListViewData("ThemeCategory.cfg");
    } else {
      try {
        JSONObject body = new JSONObject();
        body.put("type", "01");
        body.put("lcd", LCDUtil.getLCD(this.fragment.getActivity()));
        JSONObject request = new JSONObject();
        request.put("head", NetworkUtil.buildHeadData(103005));
        // The body is put in as its string form, so the request carries it as an escaped text
        // value rather than a nested object.
        request.put("body", body.toString());
        result = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, request.toString());
      } catch (Exception e) {
        e.printStackTrace();
      }
      OnlineThemesUtils.saveListViewData(result, "ThemeCategory.cfg");
    }
    // A null list here, from a failed request or an empty cache, sends onPostExecute to its
    // failure branch.
    List<Map<String, Object>> list = ResultUtil.splitCategoryServerListData(result, false);
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        // put replaces any isDownloaded value the parser may have set, and stores a Boolean.
        list.get(i).put("isDownloaded", Boolean.valueOf(OnlineThemesUtils.checkInstalled(this.fragment.getActivity(), (String) list.get(i).get("packageName"))));
      }
    }
    return list;
  }

  protected void onPostExecute(List<Map<String, Object>> list) {
    if (list != null) {
      this.fragment.mSearch_loading.setVisibility(View.GONE);
      this.fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
      if (this.fragment.gridView.getVisibility() == View.GONE) {
        this.fragment.gridView.setVisibility(View.VISIBLE);
      }

      // Entries are appended to mListData rather than replacing it, so each run adds to what is
      // already shown.
      for (int i = 0; i < list.size(); i++) {
        this.fragment.mListData.add(list.get(i));
      }

      this.fragment.adapter.notifyDataSetChanged();

    } else {
      this.fragment.mSearch_loading.setVisibility(View.GONE);
      // A failed load keeps an earlier list on screen; the refresh panel appears only when
      // mListData is empty.
      if (this.fragment.mListData.size() == 0) {
        this.fragment.mRefresh_linearLayout_id.setVisibility(View.VISIBLE);
        this.fragment.gridView.setVisibility(View.GONE);
      } else {
        this.fragment.mRefresh_linearLayout_id.setVisibility(View.GONE);
      }
    }
    super.onPostExecute(list);
  }
}
