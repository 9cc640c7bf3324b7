/*
 * Binds Fragment_1's annotated fields and click targets to its inflated layout, then runs its
 * init. onCreate registers this fragment with its own OnViewChangedNotifier. onViewCreated fires
 * that notifier, so onViewChanged looks up each view by id through internalFindViewById, attaches
 * listeners that forward to click, and finally calls init. onDestroyView drops the root view and
 * every bound field, so code still holding the fragment sees null views afterwards.
 * FragmentBuilder_ creates instances of this subclass that carry the builder's arguments.
 */
package com.android.law.lawyer.views.other.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.views.widget.GridViewInListView;
import com.android.law.lawyer.views.widget.pullToRefresh.PullToRefreshScrollView;
import com.xiaosu.VerticalRollingTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Fragment_1_
    extends Fragment_1
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. All lookups go through it, and it is null before creation and
     * after destroy.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it rather than with whichever
        // notifier was current, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when there is no view yet. onViewChanged turns that into null fields and
        // skipped listeners.
        return ((T)(contentView_ == null?null:contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the annotated layout only when the superclass supplied no view. attachToRoot
        // false leaves adding it to the container to the fragment framework.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fragment_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so Fragment_1 unregisters from EventBus before the fields are cleared.
        // Once viewPager_gallery is null, the banner runnable stops moving pages.
        super.onDestroyView();
        contentView_ = null;
        textView_title = null;
        textView_more = null;
        pullToRefreshScrollView = null;
        textView_gundong = null;
        viewPager_gallery = null;
        layout_home_wheel_container = null;
        gridView_message = null;
        layout_circle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, which is the earliest point at which onViewChanged can find
        // the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView_title = ((TextView) hasViews.internalFindViewById(R.id.textView_title));
        textView_more = ((TextView) hasViews.internalFindViewById(R.id.textView_more));
        pullToRefreshScrollView = ((PullToRefreshScrollView) hasViews.internalFindViewById(R.id.pullToRefreshScrollView));
        textView_gundong = ((VerticalRollingTextView) hasViews.internalFindViewById(R.id.textView_gundong));
        viewPager_gallery = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager_gallery));
        layout_home_wheel_container = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_home_wheel_container));
        gridView_message = ((GridViewInListView) hasViews.internalFindViewById(R.id.gridView_message));
        layout_circle = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_circle));
        // These ids have no field and are looked up only to attach click listeners. Each null
        // check below skips an id that is absent from the layout.
        View view_layout_lian = hasViews.internalFindViewById(R.id.layout_lian);
        View view_layout_jiufen = hasViews.internalFindViewById(R.id.layout_jiufen);
        View view_layout_chinalaw = hasViews.internalFindViewById(R.id.layout_chinalaw);
        View view_layout_wenda = hasViews.internalFindViewById(R.id.layout_wenda);
        View view_imageView_back = hasViews.internalFindViewById(R.id.imageView_back);
        if (view_layout_lian!= null) {
            view_layout_lian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        if (view_layout_jiufen!= null) {
            view_layout_jiufen.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        if (view_layout_chinalaw!= null) {
            view_layout_chinalaw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        if (view_layout_wenda!= null) {
            view_layout_wenda.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        if (view_imageView_back!= null) {
            view_imageView_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        // textView_more is both a bound field and a click target, so the field just assigned is
        // reused here.
        if (textView_more!= null) {
            textView_more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_1_ .this.click(view);
                }

            }
            );
        }
        // Called last so init finds every field and listener in place.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, Fragment_1>
    {


        @Override
        public Fragment_1 build() {
            Fragment_1_ fragment_ = new Fragment_1_();
            // The new fragment receives the arguments gathered by the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
