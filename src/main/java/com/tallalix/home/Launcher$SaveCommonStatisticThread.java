/*
 * Thread that stores StatisticUtil's common info JSON through mStatisticDBHelper under
 * launcher_statistic_info with code 001006, off the thread that starts it.
 */
package com.tallalix.home;

import com.tallalix.statisticdata.StatisticUtil;

class Launcher$SaveCommonStatisticThread
  extends Thread
{
  final Launcher launcher;

  Launcher$SaveCommonStatisticThread(Launcher launcher)
  {
    this.launcher = launcher;
  }

  @Override
  public void run()
  {
    this.launcher.mStatisticDBHelper.insertToDb(this.launcher, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(this.launcher), "001006", true);
  }
}
