/*
 * Hosts one CategoryThemesListFragment for a single category and takes its title from the "title"
 * extra. The boolean theme extra picks theme mode, with message code 100001, or lockscreen mode,
 * with 101001. The "subType" extra picks the category. A result code of 10000 from an activity
 * started here is passed on to the caller and closes this screen. It also tints the status and
 * navigation bars.
 */
package com.tallalix.themeclub.theme.onlinetheme;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.tallalix.themeclub.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class CategoryActivity extends Activity {
    
    private void setSystemBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(
                R.color.themeclub_custom_top_color));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on resultCode, not requestCode, so any started activity that returns 10000
        // has it passed up and this screen finishes.
        switch (resultCode) {

        case 10000:
            setResult(resultCode);
            CategoryActivity.this.finish();
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.themeclub_activity_category, null);
        setContentView(view);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        boolean isOnlineTheme_CategoryAct = intent.getBooleanExtra(CategoryThemesFragment.IS_ONLINE_THEMES, false);
        // After a configuration change the fragment manager restores the existing fragment, and
        // reusing it keeps a second one out of the container.
        CategoryThemesListFragment fragment = (CategoryThemesListFragment) fm.findFragmentById(R.id.fragment_container);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new CategoryThemesListFragment();
        }
        // These plain fields are set on every create because a restored fragment is rebuilt
        // through its no-argument constructor and comes back without them.
        fragment.serialNum = 4;
        fragment.isOnlineLockscreens = !isOnlineTheme_CategoryAct;
        fragment.isOnlineThemes = isOnlineTheme_CategoryAct;
		fragment.subType = intent.getStringExtra("subType");
        if (isOnlineTheme_CategoryAct) {
            fragment.msgCode = 100001;
        } else {
            fragment.msgCode = 101001;
        }
        
        if (!restored) {
            ft.add(R.id.fragment_container, fragment);
        }
        // Commits even when nothing was added; an empty transaction has no effect.
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

}
