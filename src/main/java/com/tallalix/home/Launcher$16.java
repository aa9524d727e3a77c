package com.tallalix.home;

import com.tallalix.statisticdata.StatisticUtil;

class Launcher$16
  extends Thread
{
  final Launcher launcher;

  Launcher$16(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  @Override
  public void run()
  {
    this.launcher.mStatisticDBHelper.insertToDb(this.launcher, "launcher_statistic_info", null, StatisticUtil.getCommonInfoJsonStr(this.launcher), "001006", true);
  }
}
