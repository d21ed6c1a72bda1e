/*
 * A ListView that measures to the full height of every item rather than scrolling, so it can sit
 * inside a scrolling parent.
 */
package cn.com.solvidex.frame.impl.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Mylistview extends ListView
{
	public Mylistview(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public Mylistview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Mylistview(Context context)
	{
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The shift by two keeps the size clear of the two mode bits in MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
