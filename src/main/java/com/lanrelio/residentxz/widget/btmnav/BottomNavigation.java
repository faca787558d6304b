/*
 * A horizontal row of tabs built in code, each a vertical icon-and-label item with an equal share
 * of the width. addTab appends a tab and keeps its views and looks in a Tab record. setCheckedTab
 * repaints every tab so only the one at the index shows its checked icon and colour. After
 * setupWithViewPager, a tap moves the pager without animation and a page change checks the
 * matching tab, keeping the two in step both ways.
 */
package com.lanrelio.residentxz.widget.btmnav;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：一排图标加文字的标签，选中的标签换成选中图标和颜色；
 * 与 ViewPager 绑定后，点标签切换页面，页面切换时选中对应标签
 */
public class BottomNavigation extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigation addTab(@DrawableRes int defIcon, @DrawableRes int checkedIcon, int defColor, int checkedColor, String text) {
        // Sizes in code are pixels, so density converts 24 dp: 24 × 3 = 72 pixels on a density-3
        // screen.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        item.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 splits the bar equally; four tabs each take a quarter.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        // Taken before the tab joins the list, so it equals the tab's position; tabs must be added
        // in the pager's page order.
        final int index = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is also checked directly below, so tapping updates the bar even with no
                // pager attached.
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
                setCheckedTab(index);
            }
        });
        Tab tab = new Tab(icon, label, defIcon, checkedIcon, defColor, checkedColor);
        tabs.add(tab);
        // A new tab starts unchecked; call setCheckedTab to mark the first selection.
        tab.show(false);
        return this;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is added rather than set, so each call registers one more listener on the
        // pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCheckedTab(position);
            }
        });
    }

    /**
     * An index outside the list leaves every tab unchecked.
     */
    public void setCheckedTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).show(i == index);
        }
    }

    /**
     * Holds one tab's views, its two icon resources and its two colours; the colours are colour
     * values passed straight to setTextColor, not resource ids.
     */
    private static class Tab {
        final ImageView icon;
        final TextView label;
        final int defIcon;
        final int checkedIcon;
        final int defColor;
        final int checkedColor;

        Tab(ImageView icon, TextView label, int defIcon, int checkedIcon, int defColor, int checkedColor) {
            this.icon = icon;
            this.label = label;
            this.defIcon = defIcon;
            this.checkedIcon = checkedIcon;
            this.defColor = defColor;
            this.checkedColor = checkedColor;
        }

        void show(boolean checked) {
            icon.setImageResource(checked ? checkedIcon : defIcon);
            label.setTextColor(checked ? checkedColor : defColor);
        }
    }
}
