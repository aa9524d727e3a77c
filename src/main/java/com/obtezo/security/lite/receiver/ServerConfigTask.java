/*
 * Runs one remote config fetch. doInBackground builds the request URL, downloads it and passes the
 * body through ConfigCodec.decode. onPostExecute then runs on the main thread, reads the result
 * field, and hands the text to ServerConfigUtils.handleResponse unless that field is -2.
 */
package com.obtezo.security.lite.receiver;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tallalix.sc.common.logs.SC_Log;
import com.obtezo.codec.ConfigCodec;

import org.json.JSONException;
import org.json.JSONObject;

//联网获取远端配置
class ServerConfigTask extends AsyncTask {
	final ServerConfigUtils utils;

    Context context;

	ServerConfigTask(ServerConfigUtils utils) {
		super();
		this.utils = utils;
	}

	protected String fetchInBackground(Object... params) {
		// The context must be params[0]; it is kept in a field because handleResult needs it later
		// for saving and broadcasting.
		context = (Context) params[0];
		String urlString = utils.buildRequestUrl(context, "samplebrand");
		String fetchResult = ServerConfigUtils.fetchConfig(urlString, "UTF-8", context);
		return ConfigCodec.decode(fetchResult);
	}

	protected void handleResult(String result) {
		SC_Log.logD("SC_ServerConfigFromNetUtils :  result from net data : " + result);
		if (!TextUtils.isEmpty(result)) {
			// If the JSON fails to parse or lacks an integer result, resultInt stays 0 and the
			// response is still handled.
			int resultInt = 0;
			try {
				JSONObject json2 = new JSONObject(result);
				resultInt = json2.getInt("result");
			} catch (JSONException e) {
				SC_Log.logE("SC_ServerConfigFromNetUtils : " + e.toString());
			}
			if (resultInt != -2) {
				utils.handleResponse(result, context);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchInBackground(params);
	}

	@Override
	protected void onPostExecute(Object object) {
		handleResult((String) object);
	}

}
