/*
 * Shows two product values, read through DownloadUtils.getProductData under the keys "cp" and
 * "td", in two text views, with an up button that closes the screen.
 */
package com.tallalix.widget.newspage;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.tallalix.widget.newspage.utils.DownloadUtils;

public class ChannelActivity extends Activity {
    private TextView mChannelId;
    private TextView mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newspage_channel_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        mChannelId = (TextView) findViewById(R.id.newspage_channel_id);
        mCustomerId = (TextView) findViewById(R.id.newspage_customer_id);

        mChannelId.setText(DownloadUtils.getProductData(this, "cp"));
        mCustomerId.setText(DownloadUtils.getProductData(this, "td"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; the call still falls through to super for
        // default handling.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
