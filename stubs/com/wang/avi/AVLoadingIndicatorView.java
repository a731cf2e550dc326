// Stand-in for AVLoadingIndicatorView (com.wang.avi, not served): a plain indeterminate spinner in the indicator colour.
package com.wang.avi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public void setIndicatorColor(int color) {
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
