package com.android.law.lawyer.views.widget.pullToRefresh.internal;

import android.view.View;

/**
 * 方法访问类
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the <code>View</code>'s internal <code>setEmptyView()</code>
	 * method. This must be done so that the empty View's visibility is managed
	 * by the <code>PullToRefreshBase</code> Extending classes must override
	 * this method to call through to the Views method
	 * 
	 * @param emptyView
	 *            - Empty View to be used.
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Should call PullToRefreshBase.setEmptyView() which will then
	 * automatically call through to setEmptyViewInternal()
	 * 
	 * @param emptyView
	 *            - Empty View to be used.
	 */
	public void setEmptyView(View emptyView);

}
