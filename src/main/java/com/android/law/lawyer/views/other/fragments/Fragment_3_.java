/*
 * Subclass of Fragment_3 that does the view lookups and click wiring its annotations ask for, then
 * calls init. onCreate installs this fragment's own notifier and registers on it, and onCreateView
 * keeps the root view. onViewCreated fires the notifier, which calls onViewChanged to assign every
 * view field, attach listeners that forward to click, and finally run init. onDestroyView drops
 * the root and all view fields after the parent has unregistered from EventBus. FragmentBuilder_
 * creates instances of this subclass with the builder's arguments.
 */
package com.android.law.lawyer.views.other.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.law.lawyer.R;
import com.android.law.lawyer.views.widget.RoundImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instances must be of this subclass, not Fragment_3, for the view fields and click handling to be
 * set up; builder() returns one.
 */
public final class Fragment_3_
    extends Fragment_3
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's view-changed listeners; onViewCreated is what fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own, so the registration in
        // init_ lands on it. The previous one is restored afterwards, and init_ runs before
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null, and the null checks in onViewChanged skip the wiring.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked here; a view of the wrong type fails with a ClassCastException at
        // the explicit cast in onViewChanged.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. Only when it is null is the fixed layout
        // inflated, and it is not attached to the container because the framework adds the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fragment_3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so Fragment_3 unregisters from EventBus while the fields are still
        // set. Then every view reference is cleared, so the fragment no longer holds the destroyed
        // hierarchy.
        super.onDestroyView();
        contentView_ = null;
        ralyout_main = null;
        textView_title = null;
        imageView_headimg = null;
        textView_username = null;
        textView_renzheng = null;
        textView_law = null;
        textView_rzstatus = null;
        driving_ratingbar = null;
        textView_ordernum = null;
        textView_quannum = null;
        textView_xieyinum = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to this
        // fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super, and it is the only trigger for onViewChanged and therefore for init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starting point for creating this fragment with arguments through the builder.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the current root; an id absent from the layout
        // leaves that field null.
        ralyout_main = ((LinearLayout) hasViews.internalFindViewById(R.id.ralyout_main));
        textView_title = ((TextView) hasViews.internalFindViewById(R.id.textView_title));
        imageView_headimg = ((RoundImageView) hasViews.internalFindViewById(R.id.imageView_headimg));
        textView_username = ((TextView) hasViews.internalFindViewById(R.id.textView_username));
        textView_renzheng = ((TextView) hasViews.internalFindViewById(R.id.textView_renzheng));
        textView_law = ((TextView) hasViews.internalFindViewById(R.id.textView_law));
        textView_rzstatus = ((TextView) hasViews.internalFindViewById(R.id.textView_rzstatus));
        driving_ratingbar = ((RatingBar) hasViews.internalFindViewById(R.id.driving_ratingbar));
        textView_ordernum = ((TextView) hasViews.internalFindViewById(R.id.textView_ordernum));
        textView_quannum = ((TextView) hasViews.internalFindViewById(R.id.textView_quannum));
        textView_xieyinum = ((TextView) hasViews.internalFindViewById(R.id.textView_xieyinum));
        // Click targets are kept in locals only. Their ids match the list on click, and each
        // listener below just forwards the tapped view there.
        View view_imageView_back = hasViews.internalFindViewById(R.id.imageView_back);
        View view_textView_share = hasViews.internalFindViewById(R.id.textView_share);
        View view_layout_userinfo = hasViews.internalFindViewById(R.id.layout_userinfo);
        View view_rlayout_ziliao = hasViews.internalFindViewById(R.id.rlayout_ziliao);
        View view_rlayout_myorder = hasViews.internalFindViewById(R.id.rlayout_myorder);
        View view_rlayout_law = hasViews.internalFindViewById(R.id.rlayout_law);
        View view_rlayout_myquan = hasViews.internalFindViewById(R.id.rlayout_myquan);
        View view_rlayout_myxieyi = hasViews.internalFindViewById(R.id.rlayout_myxieyi);
        View view_rlayout_service = hasViews.internalFindViewById(R.id.rlayout_service);
        View view_rlayout_baoxian = hasViews.internalFindViewById(R.id.rlayout_baoxian);
        View view_rlayout_set = hasViews.internalFindViewById(R.id.rlayout_set);
        View view_rlayout_tuiguang = hasViews.internalFindViewById(R.id.rlayout_tuiguang);
        View view_rlayout_sug = hasViews.internalFindViewById(R.id.rlayout_sug);
        // A missing view is skipped instead of failing, so that row simply gets no listener.
        if (view_imageView_back!= null) {
            view_imageView_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_textView_share!= null) {
            view_textView_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_layout_userinfo!= null) {
            view_layout_userinfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_ziliao!= null) {
            view_rlayout_ziliao.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_myorder!= null) {
            view_rlayout_myorder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_law!= null) {
            view_rlayout_law.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_myquan!= null) {
            view_rlayout_myquan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_myxieyi!= null) {
            view_rlayout_myxieyi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_service!= null) {
            view_rlayout_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_baoxian!= null) {
            view_rlayout_baoxian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_set!= null) {
            view_rlayout_set.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_tuiguang!= null) {
            view_rlayout_tuiguang.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        if (view_rlayout_sug!= null) {
            view_rlayout_sug.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Fragment_3_.this.click(view);
                }

            });
        }
        // This comes last, after every field and listener is set, so initView finds its views
        // bound and any reply it triggers can fill them.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , Fragment_3 >
    {


        /**
         * Always returns this subclass, carrying the arguments collected by the builder.
         */
        @Override
        public Fragment_3 build() {
            Fragment_3_ fragment_ = new Fragment_3_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
