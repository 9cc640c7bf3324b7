/*
 * Subclass of Fragment_0 that finds its views, attaches the click handlers and calls init once the
 * view exists. onCreate registers this fragment with its own OnViewChangedNotifier. onViewCreated
 * fires that notifier, which calls onViewChanged to look up each view by id, send the three
 * clickable views to click, and run init. internalFindViewById searches only contentView_, so it
 * returns null before onCreateView and after onDestroyView. builder creates instances with their
 * arguments set.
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
import com.android.law.lawyer.views.widget.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Fragment_0_ extends Fragment_0
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that the static registration lands on this
        // fragment's notifier. The previous notifier is then restored for other users.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout when the superclass returns no view. attachToRoot is false because
        // the fragment manager adds the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fragment_0, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so Fragment_0 unregisters from EventBus before the view fields are
        // cleared. Clearing them drops the references to the detached views.
        super.onDestroyView();
        contentView_ = null;
        textView_title = null;
        textView_more = null;
        pagerSlidingTabStrip = null;
        viewPager = null;
        layout_login = null;
        layout_login_no = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and through it init, each time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textView_title = (TextView) hasViews.internalFindViewById(R.id.textView_title);
        textView_more = (TextView) hasViews.internalFindViewById(R.id.textView_more);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        layout_login = (LinearLayout) hasViews.internalFindViewById(R.id.layout_login);
        layout_login_no = (LinearLayout) hasViews.internalFindViewById(R.id.layout_login_no);
        View view_imageView_back = hasViews.internalFindViewById(R.id.imageView_back);
        View view_textView_login = hasViews.internalFindViewById(R.id.textView_login);
        // Each listener is attached only if its view exists in the layout. All three forward to
        // click, which switches on the view id.
        if (view_imageView_back != null) {
            view_imageView_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment_0_.this.click(view);
                }
            });
        }
        if (textView_more != null) {
            textView_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment_0_.this.click(view);
                }
            });
        }
        if (view_textView_login != null) {
            view_textView_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment_0_.this.click(view);
                }
            });
        }
        // init runs after binding, because initView reads the bound views.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, Fragment_0> {


        @Override
        public Fragment_0 build() {
            // Builds the subclass, so fragments made by the builder get the view binding above.
            Fragment_0_ fragment_ = new Fragment_0_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
