/*
 * Supplies a fixed list of views to a ViewPager as an endless sequence and, when given a
 * container, draws one indicator dot per view. getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps each position onto a view by taking it modulo the list size, so the same
 * view objects are reused. The three-argument constructor builds the dots through setPoint, which
 * highlights dot 0. Callers then pass the current page to initPointColor to move the highlight.
 */
package com.android.law.lawyer.views.other.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.law.lawyer.R;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.android.law.lawyer.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> list = null;
    private Context context;
    /**
     * Number of views, set only for a non-empty list. It is the modulus for both page positions
     * and dot indices.
     */
    private int size;
    private View view;
    private LinearLayout container;
    private LinearLayout.LayoutParams paramsSmall;//非选中状态
    private List<View> points;


    public ViewPagerAdapter(Context context, List<View> list, LinearLayout container) {
        this.context = context;
        this.container = container;
        this.list = list;
        // The dots, points and paramsSmall are set up only in this branch, so they exist only when
        // the list has items.
        if (ListUtil.isNotEmpty(this.list)) {
            this.size = list.size();
            points = new ArrayList<>();
            paramsSmall = new LinearLayout.LayoutParams(20, 20);
            paramsSmall.setMargins(10, 10, 10, 10);
            setPoint();
        }

    }

    public ViewPagerAdapter(List<View> list) {
        this.list = list;
        if (ListUtil.isNotEmpty(this.list)) {
            this.size = list.size();
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, position 7 maps to view 1.
        View view = list.get(position % size);
        // If the view still has a parent from an earlier position, addView throws. The catch
        // ignores that and the same view is returned as the page.
        try {
            container.addView(view);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Pages are never removed from the container. They stay attached and are handed out again by
     * instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 创建指示小圆点
     */
    private void setPoint() {
        // Clears any earlier dots, so repeated calls leave exactly one dot per view.
        container.removeAllViews();
        points.clear();
        for (int i = 0; i < size; i++) {
            view = new View(context);
            view.setLayoutParams(paramsSmall);
            container.addView(view);
            points.add(view);
        }
        initPointColor(0);
    }

    /**
     * 切换选中小圆点的背景
     */
    public void initPointColor(int index) {
        for (int i = 0; i < size; i++) {
            BackgroundUtils.setBackground(context, points.get(i), R.drawable.shape_circle_small_1);
            points.get(i).setLayoutParams(paramsSmall);
        }
        // index may exceed size, as a pager position does. With 4 dots, index 9 highlights dot 1.
        BackgroundUtils.setBackground(context, points.get(index % size), R.drawable.shape_circle_small_2);
        // Selected and unselected dots share paramsSmall, so only the background marks the
        // selection.
        points.get(index % size).setLayoutParams(paramsSmall);
    }
}
