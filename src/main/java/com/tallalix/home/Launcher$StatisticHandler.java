/*
 * Statistics handler. Message 1 builds a record stamped with the current time and stores it
 * through mStatisticDBHelper under launcher_statistic_info. Every other message is ignored.
 */
package com.tallalix.home;

import android.os.Handler;
import android.os.Message;

import com.tallalix.statisticdata.StatisticUtil;

class Launcher$StatisticHandler
  extends Handler
{
  final Launcher launcher;

  Launcher$StatisticHandler(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      String statisticInfo = StatisticUtil.saveStatisticInfo("2", "0003", System.currentTimeMillis());
      this.launcher.mStatisticDBHelper.insertToDb(this.launcher, "launcher_statistic_info", statisticInfo, null, "001006", false);
      break;
    default: 
      break;
    }
  }
}
