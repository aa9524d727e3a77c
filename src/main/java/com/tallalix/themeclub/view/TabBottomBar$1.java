package com.tallalix.themeclub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

class TabBottomBar$1 implements View.OnClickListener {
    final TabBottomBar this$0;
    final Context val$context;
    final TabBottomBarItem val$item;
    final int val$position;
    final ViewPager val$viewPager;

    TabBottomBar$1(TabBottomBar tabBottomBar, TabBottomBarItem tabBottomBarItem, Context context, ViewPager viewPager, int i) {
        this.this$0 = tabBottomBar;
        this.val$item = tabBottomBarItem;
        this.val$context = context;
        this.val$viewPager = viewPager;
        this.val$position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!this.val$item.isSelected()) {
            this.this$0.reset(this.val$context);
            this.val$item.setSelected(true);
            this.val$item.setResource(this.val$context);
            this.val$viewPager.setCurrentItem(this.val$position);
        }
    }
}
