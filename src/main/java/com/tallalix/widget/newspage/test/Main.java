/*
 * Builds four sample LocalAppInfo entries and passes them to JsonWirter, which prints the
 * resulting JSON to standard output. setFilePath is never called here, so nothing is written to
 * disk.
 */
package com.tallalix.widget.newspage.test;

import java.util.ArrayList;

public class Main {

    public static void main(String[] args) {
        ArrayList<LocalAppInfo> appArrayList = new ArrayList<LocalAppInfo>();

        LocalAppInfo freeWifi = new LocalAppInfo();
        freeWifi.setIconName("newspage_free_wifi_icon");
        freeWifi.setTitle("Free WiFi");
        freeWifi.setPackageName("test");
        freeWifi.setClassName("test");
        appArrayList.add(freeWifi);

        LocalAppInfo voiceAssistant = new LocalAppInfo();
        voiceAssistant.setIconName("newspage_obtezo_voiceassistant_icon");
        voiceAssistant.setTitle("yuyingzhushou");
        voiceAssistant.setPackageName("com.tallalix.voiceassistant");
        voiceAssistant.setClassName("com.tallalix.voiceassistant.ManMachinePanel");
        appArrayList.add(voiceAssistant);

        LocalAppInfo cloud = new LocalAppInfo();
        cloud.setIconName("newspage_obtezo_cloud_icon");
        cloud.setTitle("zhuoyicloud");
        cloud.setPackageName("com.obtezo.cloud");
        cloud.setClassName("com.obtezo.cloud.MyAandroid");
        appArrayList.add(cloud);

        LocalAppInfo market = new LocalAppInfo();
        market.setIconName("newspage_obtezo_market_icon");
        market.setTitle("zhuoyimarket");
        market.setPackageName("com.obtezo.market");
        market.setClassName("com.obtezo.market.Splash");
        appArrayList.add(market);

        // The order of entries added above is the order of objects in the "apps" array.
        JsonWirter jsonWriter = new JsonWirter(appArrayList);

        // The return value is dropped, because getJsonData prints the text itself: one object per
        // entry with the keys icon_name, title_name, package_name and class_name.
        jsonWriter.getJsonData();
    }

}
