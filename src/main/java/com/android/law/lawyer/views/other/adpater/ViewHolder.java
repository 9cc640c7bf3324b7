/*
 * Holds one inflated row for CommAdapter. get either inflates a new row and tags it with its
 * holder, or recovers the holder from a recycled row. getView finds child views by id and caches
 * them, so later lookups skip findViewById. All the setter helpers go through getView.
 */
package com.android.law.lawyer.views.other.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.law.lawyer.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for CommAdapter: caches the row's views by id.
 */
public class ViewHolder {

    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the list view adds the row itself; parent only supplies
        // the layout params.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row to its holder, so get can recover the holder when the row is
        // recycled.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // A recycled row brings back its holder, along with the views already cached in it.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The first request for an id searches the row; later requests are served from the
            // SparseArray.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so the caller's T must match the view's real class or a
        // ClassCastException occurs at the call site.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setImage(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        // loading_img is shown while loading, for an empty URL and on failure.
        ImageLoader.getInstance().displayImage(url, iv, ImageLoaderUtils.getDisplayImageOptionLoadImg());
    }

    /**
     * For avatars; the row's ImageView is expected to be a RoundImageView, which does the rounding.
     */
    public void setImageRound(int viewId, String url) {
        // Uses the default-avatar options, so a missing or failed avatar shows the default
        // picture.
        ImageView iv = getView(viewId);
        ImageLoader.getInstance().displayImage(url, iv, ImageLoaderUtils.getDisplayImageOption565Df());
    }
}
