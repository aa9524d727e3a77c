/*
 * Shows a NewsPage view inflated from the news_page layout and forwards the activity's create,
 * resume and destroy calls to it through NewsPageCallback. The inner GetOnlineData task fetches a
 * string from the network off the main thread, passes non-empty data to ResultUtils for splitting,
 * and shows the raw string in the test text view.
 */
package com.tallalix.widget.newspage;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tallalix.widget.newspage.utils.NetworkUtils;
import com.tallalix.widget.newspage.utils.ResultUtils;
import com.tallalix.widget.newspage.view.NewsPage;

public class MainActivity extends Activity {
	public static final boolean DEBUG = false;
    NewsPageCallback newsPageCallback;
    TextView mTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent and attachToRoot false, inflate returns the layout's root, so the
        // cast holds only while that root is a NewsPage.
        NewsPage mView = (NewsPage) LayoutInflater.from(this).inflate(R.layout.news_page, null, false);
        setContentView(mView);
        // The view doubles as the lifecycle callback, so it must be assigned before onCreate(this)
        // is forwarded to it.
        newsPageCallback = mView;
        // The lookup works only after setContentView. If test_text is absent from news_page,
        // mTextView stays null and the task's callbacks throw.
        mTextView = (TextView)findViewById(R.id.test_text);
        newsPageCallback.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsPageCallback.onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        newsPageCallback.onResume();
    }

    public class GetOnlineData extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            String data = null;
            try {
                // An exception from the fetch or the split is caught and printed, so null reaches
                // onPostExecute whenever the fetch itself throws.
                data = NetworkUtils.getStringFromServer(141208);
                if (!TextUtils.isEmpty(data)) {
                    ResultUtils.splitSearchEngineServerData(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mTextView.setText(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so this placeholder shows until
            // onPostExecute replaces it.
            mTextView.setText("loading data");
        }
    }
}
