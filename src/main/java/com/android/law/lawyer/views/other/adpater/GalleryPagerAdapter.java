package com.android.law.lawyer.views.other.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.law.lawyer.R;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages endlessly through listObjects. getCount reports Integer.MAX_VALUE (0 with no items), and
 * each position wraps onto one of the ImageViews built in initView. One indicator dot per item is
 * added to the container.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private LinearLayout layout_point_container;
    private List<ImageView> lists;
    private List<View> points;
    private Context context;
    private String goodsid;
    private LinearLayout.LayoutParams imageViewParams;
    private LinearLayout.LayoutParams paramsSmall;
    private LinearLayout.LayoutParams paramsLarge;
    private DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions565(R.drawable.loading_img);
    private List<String> listObjects;

    private void initView() {
        lists = new ArrayList<>();
        points = new ArrayList<>();
        imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsSmall = new LinearLayout.LayoutParams(20, 20);
        paramsSmall.setMargins(10, 10, 10, 10);
        paramsLarge = new LinearLayout.LayoutParams(20, 20);
        paramsLarge.setMargins(10, 10, 10, 10);
        if (listObjects != null && listObjects.size() > 0) {
            for (int i = 0; i < listObjects.size(); i++) {
                final int index = i % listObjects.size();
                ImageView imageView = null;
                imageView = new ImageView(context);
                imageView.setLayoutParams(imageViewParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                lists.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                View point = new View(context);
                point.setLayoutParams(paramsSmall);
                layout_point_container.addView(point);
                points.add(point);
            }
        }
        // Marks the first dot as selected. With a null or empty list no dots exist, and
        // initPointColor does nothing.
        initPointColor(0);
    }

    /**
     * 切换选中小圆点的背景
     */
    public void initPointColor(int index) {
        int size = listObjects == null ? 0 : listObjects.size();
        if (listObjects != null && size > 0) {
            for (int i = 0; i < size; i++) {
                BackgroundUtils.setBackground(context, points.get(i), R.drawable.shape_circle_small_1);
                points.get(i).setLayoutParams(paramsSmall);
            }
            // index % size wraps pager positions onto a dot. For example, index 7 with 3 items
            // selects dot 1.
            BackgroundUtils.setBackground(context, points.get(index % size), R.drawable.shape_circle_small_2);
            points.get(index % size).setLayoutParams(paramsLarge);
        }
    }

    /**
     * @param containerView 包裹小圆点的容器
     */
    public GalleryPagerAdapter(Context context, LinearLayout containerView, List<String> listObjects) {
        this.context = context;
        this.layout_point_container = containerView;
        this.listObjects = listObjects;
        this.goodsid = goodsid;
        initView();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The huge count lets the pager scroll without reaching an end. Positions are reduced
        // modulo the item count in instantiateItem; with no items there are no pages.
        return lists.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Views are left attached here. instantiateItem detaches a reused view before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position onto the list, and the sign check keeps the index non-negative. Only
        // called with at least one item, since getCount is 0 for an empty list.
        position = position % lists.size();
        if (position < 0) {
            position = position + lists.size();
        }
        ImageView view = lists.get(position);
        ImageLoader.getInstance().displayImage("http://203.0.113.10:8088/fo-web/download?id=" + listObjects.get(position), view, options);
        // Every position with the same remainder shares one ImageView, so it may still sit in the
        // pager. Removing it from its parent first avoids the IllegalStateException addView throws
        // for a child that already has a parent.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

}
