/*
 * An EditText that paints a fixed set of gray horizontal lines, like notepad ruling, each time it
 * draws, then lets the normal text drawing run on top of them.
 */
package com.zx.smartvilla.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint({ "ResourceAsColor", "DrawAllocation" })
public class MyNote extends EditText{
	public MyNote(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	public MyNote(Context context,AttributeSet attrs){
		super(context, attrs);
		initPaint();
	}
	public MyNote(Context context) {
		super(context);
		initPaint();
	}
	private void initPaint(){
		
		
	}
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		// draws 12 ruled lines below the text, like a notepad
		Paint mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.LTGRAY);
		int skin_width = this.getLeft();
		int right_x = this.getRight();
		int line_start = getPaddingTop();
		int line_end = getPaddingRight();
		int line_height = getLineHeight();
		for (int i=0;i<12;i++) {
			// Lines start one line height below the top padding: with padding 10 and line height
			// 40, i=0 gives y=50 and i=11 gives y=490.
			int start_y = line_start + line_height * (i+1);
			int end_y = start_y;
			canvas.drawLine(skin_width/4, start_y, right_x-line_end, end_y, mPaint);
		}
		// Called after the lines are drawn, so the text is painted over them.
		super.onDraw(canvas);
	}
}
