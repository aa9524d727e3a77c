package com.tallalix.themeclub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

class InnerNavigation$1 implements View.OnClickListener {
    final InnerNavigation this$0;
    final Context val$context;
    final InnerNavigationItem val$item;
    final int val$position;
    final ViewPager val$viewPager;

    InnerNavigation$1(InnerNavigation innerNavigation, InnerNavigationItem innerNavigationItem, Context context, ViewPager viewPager, int i) {
        this.this$0 = innerNavigation;
        this.val$item = innerNavigationItem;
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
