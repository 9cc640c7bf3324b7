/*
 * Subclass of CaseAddActivity that binds its layout's views to the parent's fields, routes their
 * clicks to the parent's click(View), and offers a builder for launching it. In onCreate the
 * instance's own notifier is made current, so registering itself as listener lands there. Once the
 * layout is set, that notifier calls onViewChanged, which looks up every view, attaches listeners
 * and finally calls the parent's init(). The static intent(...) methods return an IntentBuilder_
 * that remembers whether it came from a plain context, a framework fragment or a support fragment,
 * and starts the activity through that same source.
 */
package com.android.law.lawyer.views.home.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaseAddActivity_ extends CaseAddActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate; every setContentView overload fires it, so
     * the views are bound again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one before init_ registers
        // the listener, and restored after super.onCreate, so registrations made in this window
        // belong to this activity only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the registration above, because setting the content view fires
        // onViewChanged; a layout set before registration would leave every view field null and no
        // click listener attached.
        setContentView(com.android.law.lawyer.R.layout.activity_caseadd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type T decides the view's type, so a mismatched
        // field type fails with ClassCastException at the assignment, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs the lookups in onViewChanged after the parent has inflated the layout, so the views
        // exist when they are searched for.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CaseAddActivity_.IntentBuilder_ intent(Context context) {
        return new CaseAddActivity_.IntentBuilder_(context);
    }

    public static CaseAddActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CaseAddActivity_.IntentBuilder_(fragment);
    }

    public static CaseAddActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CaseAddActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the current layout; the null checks
        // below then skip attaching a listener for that view.
        textView_title = hasViews.internalFindViewById(com.android.law.lawyer.R.id.textView_title);
        textView_more = hasViews.internalFindViewById(com.android.law.lawyer.R.id.textView_more);
        textView_type = hasViews.internalFindViewById(com.android.law.lawyer.R.id.textView_type);
        editText_title = hasViews.internalFindViewById(com.android.law.lawyer.R.id.editText_title);
        editText_content = hasViews.internalFindViewById(com.android.law.lawyer.R.id.editText_content);
        layout_addvideo = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_addvideo);
        layout_addimg = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_addimg);
        textVieW_addvideo = hasViews.internalFindViewById(com.android.law.lawyer.R.id.textVieW_addvideo);
        textVieW_addimg = hasViews.internalFindViewById(com.android.law.lawyer.R.id.textVieW_addimg);
        imageView_1 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.imageView_1);
        imageView_2 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.imageView_2);
        imageView_3 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.imageView_3);
        layout_1 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_1);
        layout_2 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_2);
        layout_3 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_3);
        layout_image1 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_image1);
        layout_image2 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_image2);
        layout_image3 = hasViews.internalFindViewById(com.android.law.lawyer.R.id.layout_image3);
        {
            // The back button is not kept in a field; it only gets a listener that routes to
            // click(View), like every clickable view here, so the parent tells them apart by view
            // id.
            View view = hasViews.internalFindViewById(com.android.law.lawyer.R.id.imageView_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CaseAddActivity_.this.click(view);
                    }
                });
            }
        }
        if (textView_more != null) {
            textView_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_1 != null) {
            layout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_2 != null) {
            layout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_3 != null) {
            layout_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (textVieW_addvideo != null) {
            textVieW_addvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (textVieW_addimg != null) {
            textVieW_addimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_image1 != null) {
            layout_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
            layout_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_image2 != null) {
            layout_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
            layout_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (layout_image3 != null) {
            layout_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
            layout_image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        if (textView_type != null) {
            textView_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseAddActivity_.this.click(view);
                }
            });
        }
        // Called last so that the parent's setup sees every field bound and every listener
        // attached.
        init();
    }

    /**
     * Builder for the launch Intent; at most one of the two fragment fields is set, chosen by the
     * constructor, and that field decides who starts the activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<CaseAddActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CaseAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; a null fragment throws
            // NullPointerException here.
            super(fragment.getActivity(), CaseAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CaseAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then the context; starting through
            // a fragment delivers the result to that fragment's onActivityResult. The support
            // fragment path passes no launch options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode is
                    // dropped and the activity is simply started with the options.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the context, whichever of the three paths started the
            // activity.
            return new PostActivityStarter(context);
        }
    }
}
