// Stand-in for material-intro's InkPageIndicator (not served): a plain row of dots, one per page of a ViewPager,
// the current page's filled. pageChanging, selectedDotInPosition and resetState() are the members the app's copies
// of the indicator's animator listeners touch.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View {
	public boolean pageChanging;
	public boolean selectedDotInPosition = true;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;

	public InkPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		invalidate();
	}

	public void resetState() {
		pageChanging = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null)
			return;
		int count = viewPager.getAdapter().getCount();
		float r = getHeight() / 4f, gap = r * 4, x = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++, x += gap) {
			paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x, getHeight() / 2f, r, paint);
		}
	}
}
