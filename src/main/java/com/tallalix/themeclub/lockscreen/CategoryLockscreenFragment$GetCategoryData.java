/*
 * Loads the lockscreen category list off the UI thread and appends it to the owning fragment's
 * grid. With no connection it reads the list cached in LockscreenCategory.cfg; otherwise it posts
 * a JSON request with type "02" to the server and writes the reply back to that cache. Each parsed
 * entry gets an isDownloaded flag from an install check by package name. onPostExecute then hides
 * the loading view and either shows the grid with the new entries or, when parsing gave nothing
 * and the grid is still empty, shows the refresh panel.
 */
package com.tallalix.themeclub.lockscreen;

import android.os.AsyncTask;

import com.tallalix.themeclub.theme.onlinetheme.util.MessageCode;
import com.tallalix.themeclub.theme.onlinetheme.util.NetworkUtil;
import com.tallalix.themeclub.theme.onlinetheme.util.OnlineThemesUtils;
import com.tallalix.themeclub.theme.onlinetheme.util.ResultUtil;
import com.tallalix.themeclub.util.LCDUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CategoryLockscreenFragment$GetCategoryData extends AsyncTask<Object, Object, List<Map<String, Object>>> {
  final CategoryLockscreenFragment fragment;

  public CategoryLockscreenFragment$GetCategoryData(CategoryLockscreenFragment fragment) {
    this.fragment = fragment;
  }

  protected List<Map<String, Object>> doInBackground(Object[] params) {
    String result = null;
    // A connected type of -1 counts as offline, so the cached text is read and the cache is not
    // written.
    if (NetworkUtil.getConnectedType(this.fragment.getActivity()) == -1) {
      // offline: fall back to the cached category list
      result = OnlineThemesUtils.getListViewData("LockscreenCategory.cfg");
    } else {
      try
      {
        JSONObject body = new JSONObject();
        body.put("type", "02");
        body.put("lcd", LCDUtil.getLCD(this.fragment.getActivity()));
        JSONObject request = new JSONObject();
        request.put("head", NetworkUtil.buildHeadData(103005));
        request.put("body", body.toString());
        result = NetworkUtil.accessNetworkByPost(MessageCode.SERVER_URL, request.toString());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // This runs after the try whether or not the request succeeded, so result may be null here.
      OnlineThemesUtils.saveListViewData(result, "LockscreenCategory.cfg");
    }
    List<Map<String, Object>> list = ResultUtil.splitCategoryServerListData(result, false);
    if (list != null)
      for (int i = 0; i < list.size(); i++) {
        list.get(i).put("isDownloaded", Boolean.valueOf(OnlineThemesUtils.checkInstalled(this.fragment.getActivity(), (String) list.get(i).get("packageName"))));
      }
    return list;
  }

  protected void onPostExecute(List<Map<String, Object>> list)
  {
    if (list != null)
    {
      // 8 and 0 are the values of View.GONE and View.VISIBLE.
      this.fragment.mSearch_loading.setVisibility(8);
      this.fragment.mRefresh_linearLayout_id.setVisibility(8);
      if (this.fragment.gridView.getVisibility() == 8)
        this.fragment.gridView.setVisibility(0);
      for (int i = 0; i < list.size(); i++)
      {
        this.fragment.mListData.add(list.get(i));
      }
      this.fragment.adapter.notifyDataSetChanged();
    }
    else
    {
      this.fragment.mSearch_loading.setVisibility(8);
      // After a failed load, entries that are already there stay visible; the refresh panel takes
      // the grid's place only when there is nothing to show.
      if (this.fragment.mListData.size() == 0)
      {
        this.fragment.mRefresh_linearLayout_id.setVisibility(0);
        this.fragment.gridView.setVisibility(8);
      }
      else
      {
        this.fragment.mRefresh_linearLayout_id.setVisibility(8);
      }
    }
    super.onPostExecute(list);
  }
}
