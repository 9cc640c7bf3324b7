/*
 * Setters that a pull-to-refresh loading header or footer implements so callers can change its
 * drawable, its pull, release and refreshing labels, its text typeface and its last-updated text.
 */
package com.android.law.lawyer.views.widget.pullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	/**
	 * be used to set draw of LoadingDrawable
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * be used to set the label shown when pull to refresh
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * be used to set the label shown when refreshing
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);
	
	/**
	 * be used to set the label shown when release to refresh
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	
	/**
	 * Sets the typeface used for the layout's text labels.
	 */
	public void setTextTypeface(Typeface tf);
	
	
	public void setLastUpdatedLabel(CharSequence label);


}
