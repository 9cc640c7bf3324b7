/*
 * Shows a swipeable full-screen gallery of images passed in as an extra, starting at a given
 * position. It also shows a "current/total" counter, a title for each image and a row of indicator
 * dots. init sizes everything from the image URL list, and setAdapter builds one page view and one
 * dot per image up front. The page-change listener keeps the counter, the title and the
 * highlighted dot in step with the pager. All page views stay in the views list for the activity's
 * lifetime; the adapter only attaches and detaches them.
 */
package com.android.law.lawyer.views.other.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseActivity;
import com.android.law.lawyer.model.request.ImageBrowseObject;
import com.android.law.lawyer.utils.BackgroundUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_imageview_browse)
public class ImageBrowseActivity extends BaseActivity {

    @ViewById
    ViewPager viewPager_image_browse;

    @ViewById
    TextView textView_title, textView_name;

    @ViewById
    LinearLayout layout_point_container;

    @Extra
    ImageBrowseObject imageBrowseObject;

    @Extra
    int index;

    /**
     * Holds every inflated page in the same order as the image URLs; it is filled once in
     * setAdapter and read by the adapter by position.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * Indicator dots, one for each image at the same index, created in setAdapter and restyled by
     * initPointColor.
     */
    private List<View> points;

    private LinearLayout.LayoutParams paramsSmall;
    private LinearLayout.LayoutParams paramsLarge;

    /**
     * Number of image URLs, cached in init because both the building loop and the modulo
     * arithmetic in the page listener depend on it.
     */
    private int size;

    @AfterViews
    void init() {
        points = new ArrayList<View>();
        // Both layout params are 20 by 20 with margins of 10, so the selected dot differs from the
        // others only by its drawable.
        paramsSmall = new LinearLayout.LayoutParams(20, 20);
        paramsSmall.setMargins(10, 10, 10, 10);
        paramsLarge = new LinearLayout.LayoutParams(20, 20);
        paramsLarge.setMargins(10, 10, 10, 10);
        // Must be set before setAdapter, whose page count and dot count come from it.
        size = imageBrowseObject.getImageUrls().size();
        setAdapter();
        // Positions are zero based while the counter is one based: index 2 of 5 images shows
        // "3/5".
        viewPager_image_browse.setCurrentItem(index);
        textView_title.setText((index + 1) + "/" + size);
        // The titles list may have no entry at index; the exception is caught so the screen still
        // opens, just without a name.
        try {
            textView_name.setText(imageBrowseObject.getTitles().get(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager_image_browse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // The modulo keeps the counter and the title lookup inside the list range;
                    // with 5 images, page 4 gives "5/5".
                    textView_title.setText(((i % size) + 1) + "/" + size);
                    textView_name.setText(imageBrowseObject.getTitles().get(i % size));
                    initPointColor(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private int index_i;

    /**
     * Inflates one page per image and adds a matching small dot, then highlights the starting dot
     * and attaches the adapter. The titles list must hold at least size entries, because it is
     * read here without a guard.
     */
    private void setAdapter() {
        for (int i = 0; i < size; i++) {
            index_i = i;
            final View view = LayoutInflater.from(this).inflate(R.layout.view_allimg, null, false);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView_img);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Bitmap bm = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    return false;
                }
            });
            // Entries without a title are local files
            if (imageBrowseObject.getTitles().get(i) == null || "".equals(imageBrowseObject.getTitles().get(i))) {
                ImageLoader.getInstance().displayImage("file://" + imageBrowseObject.getImageUrls().get(i), imageView);
            } else {
                ImageLoader.getInstance().displayImage(imageBrowseObject.getImageUrls().get(i), imageView, getOptions());
            }
            views.add(view);
            View v = new View(this);
            v.setLayoutParams(paramsSmall);
            layout_point_container.addView(v);
            points.add(v);
        }
        // Runs before the adapter is set, so the dot for the starting index is already highlighted
        // on first display.
        initPointColor(index);
        viewPager_image_browse.setAdapter(mPagerAdapter);
    }

    /**
     * instantiateItem returns the stored view itself as the page key, which is why
     * isViewFromObject compares by identity. destroyItem only detaches, so a revisited page
     * re-adds the same view with its already loaded image.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    };

    /**
     * 小圆点变色
     *
     * @param postion
     */
    public void initPointColor(int postion) {
        // Resets every dot to the unselected drawable and params, then marks the dot at postion %
        // size; with 5 dots, postion 7 marks dot 2. The size check avoids a modulo by zero when
        // there are no images.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                BackgroundUtils.setBackground(this, points.get(i), R.drawable.shape_circle_small_1);
                points.get(i).setLayoutParams(paramsSmall);
            }
            BackgroundUtils.setBackground(this, points.get(postion % size), R.drawable.shape_circle_small_2);
            points.get(postion % size).setLayoutParams(paramsLarge);
        }
    }

    /***
     * 弹出对话框
     *
     */
    public void DialogPhone(final Bitmap bitmap){
        // Builds a dialog with a single list item whose click handler is empty, so picking it only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle(null);
        final String[] cities = {"保存到相册"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Click(R.id.imageView_back)
    public void Click(View v) {
        // Only the back button is bound here, so any click finishes the activity.
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
