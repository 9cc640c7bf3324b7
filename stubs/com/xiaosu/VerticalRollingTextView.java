// Stand-in for VerticalRollingTextView (com.xiaosu): a one-line text view that shows its adapter's texts one after
// another, rolling the next one in from below every 3 seconds after run(); a click reports the shown item.
package com.xiaosu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class VerticalRollingTextView extends TextView {

    private DataSetAdapter<?> adapter;
    private int index;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % adapter.getItemCount();
            setText(adapter.getText(index));
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(500);
            startAnimation(in);
            postDelayed(this, 3000);
        }
    };

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Starts rolling (again) from the shown item. */
    public void run() {
        removeCallbacks(roll);
        if (adapter.getItemCount() == 0)
            return;
        if (index >= adapter.getItemCount())
            index = 0;
        setText(adapter.getText(index));
        postDelayed(roll, 3000);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(VerticalRollingTextView.this, index);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(roll);
    }

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int position);
    }
}
