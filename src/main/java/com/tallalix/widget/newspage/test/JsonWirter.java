/*
 * Turns a list of LocalAppInfo records into JSON text of the form {"apps":[...]}, with one object
 * per record, in list order, holding its icon, title, package and class names. getJsonData builds
 * that text, prints it and returns it, or returns null if the JSON library throws. setFilePath
 * fixes the target File and creates it if absent. writeData copies a string into that file in
 * 1024-char chunks, so setFilePath must run first.
 */
package com.tallalix.widget.newspage.test;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonWirter {


    /**
     * Null until setFilePath is called.
     */
    File saveFile;
    /**
     * Kept by reference, not copied, so entries the caller adds later still appear in getJsonData.
     */
    ArrayList<LocalAppInfo> apps;

    public JsonWirter(ArrayList<LocalAppInfo> apps) {
        super();
        this.apps = apps;
    }

    private void writeData(String date){
        try {
            BufferedReader buffread = new BufferedReader(new StringReader(
                    date));

            BufferedWriter buffwite = new BufferedWriter(new FileWriter(
                    saveFile));

            int read = -1;
            char[] temp = new char[1024];
            // Only the first read chars of temp are written each pass, since the last chunk can be
            // shorter: 2500 chars go out as 1024, 1024 and 452.
            while ((read = buffread.read(temp)) != -1) {
                buffwite.write(temp, 0, read);
            }
            buffwite.flush();
            buffwite.close();
            buffread.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public String getJsonData(){
        String result = null;
        try {
            StringBuilder builder = new StringBuilder();
            JSONArray array = new JSONArray();
            for(int i=0;i<apps.size();i++){
                LocalAppInfo info = apps.get(i);
                JSONObject object = new JSONObject();
                object.put(LocalAppInfo.ICON_NAME, info.getIconName());
                object.put(LocalAppInfo.TITLE_NAME, info.getTitle());
                object.put(LocalAppInfo.PACKAGE_NAME, info.getPackageName());
                object.put(LocalAppInfo.CLASS_NAME, info.getClassName());
                array.put(object);
            }
            builder.append(array.length()+"");
            // The array is wrapped under the single key "apps", so two entries give
            // {"apps":[{...},{...}]}.
            result = new JSONStringer().object()
                    .key("apps").value(array)
                    .endObject().toString();
            System.out.println(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null only when a JSONException was caught above.
        return result;
    }

    public void setFilePath(String path){
        saveFile = new File(path);
        try {
            // Leaves an existing file as it is; an IOException is only printed, and saveFile stays
            // set either way.
            saveFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
