/*
 * Binds the views of LawyerAttestionActivity to its fields and click handlers, and offers a
 * builder for starting that screen. onCreate registers this object with its own
 * OnViewChangedNotifier, runs the parent onCreate, then sets the activity_lawyerattention layout.
 * Each setContentView override fires the notifier, which calls onViewChanged. onViewChanged looks
 * up every view through internalFindViewById, sends every click to the parent's click(View), and
 * only then calls init(), so init sees the fields already filled. The static intent methods return
 * an IntentBuilder_ that remembers whether a Context, a platform Fragment or a support Fragment
 * created it, and startForResult launches through that caller.
 */
package com.android.law.lawyer.views.ower.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.law.lawyer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LawyerAttestionActivity_
    extends LawyerAttestionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it and the setContentView overrides
     * fire it, so view binding is tied to this activity rather than to whatever notifier was
     * current before onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration in init_
        // attaches to it; the previous notifier is put back after super.onCreate, leaving the
        // static current notifier as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs before this class sets its layout at the next steps; the view
        // fields are filled only once a setContentView call fires the notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and then calls
        // init().
        setContentView(R.layout.activity_lawyerattention);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast to the caller's T is unchecked, so a wrong T is not caught here and fails with
        // ClassCastException at the caller's assignment instead.
        return((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at this point, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the parent has installed the view, so
        // the lookups in onViewChanged find the new hierarchy; calling setContentView again reruns
        // the binding and init().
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

    /**
     * Entry points for launching this screen: the Context, Fragment or support Fragment given here
     * decides how startForResult launches it.
     */
    public static LawyerAttestionActivity_ .IntentBuilder_ intent(Context context) {
        return new LawyerAttestionActivity_ .IntentBuilder_(context);
    }

    public static LawyerAttestionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LawyerAttestionActivity_ .IntentBuilder_(fragment);
    }

    public static LawyerAttestionActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LawyerAttestionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view by id in the current content view; an id missing from the layout
        // leaves that field null, and the null checks below then skip attaching its listener.
        textView_title = ((TextView) hasViews.internalFindViewById(R.id.textView_title));
        textView_more = ((TextView) hasViews.internalFindViewById(R.id.textView_more));
        editText_name = ((EditText) hasViews.internalFindViewById(R.id.editText_name));
        editText_idcard = ((EditText) hasViews.internalFindViewById(R.id.editText_idcard));
        editText_jigou = ((EditText) hasViews.internalFindViewById(R.id.editText_jigou));
        editText_address = ((EditText) hasViews.internalFindViewById(R.id.editText_address));
        textView_area = ((TextView) hasViews.internalFindViewById(R.id.textView_area));
        textView_employmentYear = ((TextView) hasViews.internalFindViewById(R.id.textView_employmentYear));
        textView_practiceAreas = ((TextView) hasViews.internalFindViewById(R.id.textView_practiceAreas));
        editText_zhiyez = ((EditText) hasViews.internalFindViewById(R.id.editText_zhiyez));
        layout_1 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_1));
        layout_2 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_2));
        layout_3 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_3));
        layout_4 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_4));
        layout_5 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_5));
        layout_image1 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image1));
        layout_image2 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image2));
        layout_image3 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image3));
        layout_image4 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image4));
        layout_image5 = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image5));
        imageView_1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView_1));
        imageView_2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView_2));
        imageView_3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView_3));
        imageView_4 = ((ImageView) hasViews.internalFindViewById(R.id.imageView_4));
        imageView_5 = ((ImageView) hasViews.internalFindViewById(R.id.imageView_5));
        // These four views are needed only for their click listeners, so they are kept as locals
        // rather than fields.
        View view_imageView_back = hasViews.internalFindViewById(R.id.imageView_back);
        View view_ralyout_selectarea = hasViews.internalFindViewById(R.id.ralyout_selectarea);
        View view_layout_employmentYear = hasViews.internalFindViewById(R.id.layout_employmentYear);
        View view_layout_practiceAreas = hasViews.internalFindViewById(R.id.layout_practiceAreas);
        // Every listener below forwards to the same click(View) of the parent class, passing the
        // clicked view along.
        if (view_imageView_back!= null) {
            view_imageView_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (textView_more!= null) {
            textView_more.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (view_ralyout_selectarea!= null) {
            view_ralyout_selectarea.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_1 != null) {
            layout_1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_2 != null) {
            layout_2 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_3 != null) {
            layout_3 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_4 != null) {
            layout_4 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_5 != null) {
            layout_5 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_image1 != null) {
            layout_image1 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_image2 != null) {
            layout_image2 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_image3 != null) {
            layout_image3 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_image4 != null) {
            layout_image4 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (layout_image5 != null) {
            layout_image5 .setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (view_layout_employmentYear!= null) {
            view_layout_employmentYear.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        if (view_layout_practiceAreas!= null) {
            view_layout_practiceAreas.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LawyerAttestionActivity_ .this.click(view);
                }

            }
            );
        }
        // Called last, so init() runs with all fields and listeners in place; it runs again
        // whenever setContentView is called again.
        init();
    }

    /**
     * Builds the Intent for LawyerAttestionActivity_ and records which kind of caller created it,
     * which startForResult uses to choose how the launch is done.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LawyerAttestionActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; both stay null when the
         * Context constructor is used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LawyerAttestionActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context and keeps the fragment, so the
            // result is delivered back to the fragment.
            super(fragment.getActivity(), LawyerAttestionActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LawyerAttestionActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch preference is support fragment, then platform fragment, then an Activity
            // context through ActivityCompat; any other Context falls back to startActivity, which
            // carries no request code, so no result comes back for requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
