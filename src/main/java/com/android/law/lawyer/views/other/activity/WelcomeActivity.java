/*
 * Shows a guide the first time the app is opened. inject reads the IS_FIRST_OPEN flag (true by
 * default) before views exist and jumps to SplashActivity if it is false. Otherwise init builds
 * the ViewPager pages from a string array of drawable names: the first and last pages are inflated
 * layouts, and the middle entries become full-size images. clickButton lets the first page skip to
 * the last, and the last page stores the flag as false and moves on to SplashActivity.
 */
package com.android.law.lawyer.views.other.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.views.other.adpater.WelcomeViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 引导界面
 */
@EActivity(R.layout.activity_p_welcome)
public class WelcomeActivity extends BaseActivity {

    @ViewById
    ViewPager viewPager_welcome;
    @ViewById
    LinearLayout layout_welcome_container;


    private int[] imgIds = null;
    private ImageView[] dots = null;

    private List<View> list = null;

    @AfterInject
    void inject() {
        // The default true means a fresh install, with nothing stored yet, sees the guide.
        Boolean isOpen = (Boolean) SPUtils.getParam(this, "IS_FIRST_OPEN", true);
        // 判断是否是首次打开
        if (!isOpen) {
            jumpMain();
            finish();
        }
    }

    @AfterViews
    void init() {
        String[] imgNames = getResources().getStringArray(R.array.arr_welcome_image);
        imgIds = new int[imgNames.length];
        for (int i = 0; i < imgNames.length; i++) {
            // getIdentifier returns 0 for a name with no matching drawable.
            imgIds[i] = getResources().getIdentifier(imgNames[i], "drawable", getPackageName());
        }

        list = new ArrayList<View>();
        View firstview = getLayoutInflater().inflate(R.layout.item_p_viewpager_firstpager, null);
        list.add(firstview);
        // Only the middle names become image pages, e.g. 4 names give the first layout, images 1
        // and 2, then the last layout, so 4 pages in all.
        for (int i = 1; i < imgIds.length - 1; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgIds[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(imageView);
        }
        View view = getLayoutInflater().inflate(R.layout.item_p_viewpager_lastpager, null);
        list.add(view);

        viewPager_welcome.setAdapter(new WelcomeViewPagerAdapter(list));
        viewPager_welcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void jumpMain() {
        // 跳转至主界面
        SplashActivity_.intent(this).start();
        finish();

    }

    /**
     * 创建导航小圆点
     */
    private void initDots() {
        // Expects layout_welcome_container to have at least one ImageView child per image name;
        // each dot's tag is its page index, used by the click to jump there.
        dots = new ImageView[imgIds.length];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (ImageView) layout_welcome_container.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setTag(i);
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager_welcome.setCurrentItem((Integer) v.getTag());
                }
            });
        }
        // The first dot is disabled to mark the page shown at start.
        dots[0].setEnabled(false);
    }

    @SuppressWarnings("unused")
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.button_item_firstpager:
                // Skips straight to the last page, index list.size() - 1.
                viewPager_welcome.setCurrentItem(list.size() - 1);
                break;

            case R.id.button_item_lastpager:
                // The flag is written before leaving, so the next launch skips the guide in
                // inject.
                SPUtils.setParam(this, "IS_FIRST_OPEN", false);
                jumpMain();
                break;

        }
    }

}
