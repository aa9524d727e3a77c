/*
 * Keeps the activity's selection sets in step with one row checkbox: checking or unchecking marks
 * the item and adds it to or removes it from the installed or uninstalled set chosen by the row's
 * key, then refreshes the delete button.
 */
package com.tallalix.sc.installation;

import android.widget.CompoundButton;

import com.tallalix.sc.common.logs.IP_Log;
import com.tallalix.sc.installation.utils.IP_InstallApkInfo;

class IP_MyApkCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final IP_ListApkActivity activity;
    final String key;
    final IP_InstallApkInfo info;
    IP_MyApkCheckedChangeListener(IP_ListApkActivity activity, String key, IP_InstallApkInfo info)
    {
        this.activity = activity;
        this.key = key;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // A key that is neither "install" nor "uninstall" changes no set, but the delete button is
        // still refreshed.
        if(key.equals("install"))
        {
            if(flag)
            {
                info.setState(true);
                activity.mSelectList.add(info);
            } else
            {
                info.setState(false);
                activity.mSelectList.remove(info);
            }
        } else
        if(key.equals("uninstall"))
            if(flag)
            {
                info.setState(true);
                activity.mSelectListUn.add(info);
            } else
            {
                info.setState(false);
                activity.mSelectListUn.remove(info);
            }
        IP_Log.logII((new StringBuilder()).append("onCheckedChanged mSelectList=").append(activity.mSelectList).toString());
        IP_Log.logII((new StringBuilder()).append("onCheckedChanged mSelectListUn=").append(activity.mSelectListUn).toString());
        // The delete button is only updated while at least one group exists.
        if(activity.mGroupList.size() > 0)
            activity.setDeleteState(activity.ip_list_apk_delete_all_btn);
    }
}
