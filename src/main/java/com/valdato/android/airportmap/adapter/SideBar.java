/*
 * Draws the fixed letter column in equal vertical slots and turns touches into letter picks. A
 * press or drag reports a letter to the listener and shows it in the dialog TextView only when the
 * finger enters a new slot. Lifting or cancelling clears the highlight and hides the dialog. Both
 * setters must be called before the first touch.
 */
package com.valdato.android.airportmap.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引栏
 */
public class SideBar extends View {

	/**
	 * 分组可能的首字母，从上到下
	 */
	private static final String LETTERS = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With 28 letters and a height of 560, each slot is 20 high and the text is 14. Letter i
		// sits on baseline 20 × (i + 0.8), so A is at 36.
		float singleHeight = getHeight() / (float) LETTERS.length();
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.7F);
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			String letter = String.valueOf(LETTERS.charAt(i));
			canvas.drawText(letter, (getWidth() - paint.measureText(letter)) / 2, singleHeight * (i + 0.8F), paint);
		}
	}

	/**
	 * Consumes every event. The slot is y / height × 28, truncated, so y 45 of 560 gives 2.25,
	 * slot 2, B. Up and cancel reset whatever the slot.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		//手指下的字母
		int c = (int) (event.getY() / getHeight() * LETTERS.length());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			mTextDialog.setVisibility(View.INVISIBLE);
		} else if (c != choose && c >= 0 && c < LETTERS.length()) {
			String letter = String.valueOf(LETTERS.charAt(c));
			onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
			mTextDialog.setText(letter);
			mTextDialog.setVisibility(View.VISIBLE);
			choose = c;
		}
		invalidate();
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
