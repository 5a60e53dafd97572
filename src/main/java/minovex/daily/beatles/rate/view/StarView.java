/*
 * Draws a row of star bitmaps for rating, with the first selectedCount stars full and the rest
 * empty, sized exactly to the bitmaps and the gap between them. A tap sets the count from the
 * touch position and reports it to the listener. With autoPlay on, each onDraw starts a fade-in of
 * the last full star, and when the fade ends the count advances by one and the view redraws, so
 * drawing and animating drive each other in a loop. If either bitmap fails to decode, nothing is
 * drawn and the view falls back to default measuring.
 */
package minovex.daily.beatles.rate.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.minovex.library.base.DensityUtil;

import minovex.daily.beatles.rate.R;

public class StarView extends View {
	private ValueAnimator alphaAnimator;
	private Paint        normalPaint;
	private Paint        highlightPaint;
	private Bitmap       emptyBitmap;
	private Bitmap       fullBitmap;
	private int          gap;
	private int          itemWidth;
	private int          starCount;
	/**
	 * Number of full stars; the star at index selectedCount - 1 is the one drawn with
	 * highlightPaint, so 0 means nothing is highlighted.
	 */
	private int          selectedCount;
	private boolean      autoPlay;
	private OnItemSelectedListener listener;

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public StarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Fades the highlight alpha from 150 to 255 over 150 ms, then waits another 150 ms and
	 * advances the count, wrapping past starCount to 0; with 5 stars the count runs 1, 2, 3, 4, 5,
	 * 0, 1 and so on.
	 */
	private void startAlphaAnimation() {
		if (alphaAnimator == null) {
			alphaAnimator = ValueAnimator.ofInt(150, 255);
			alphaAnimator.setDuration(150);
			alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					highlightPaint.setAlpha((Integer) animation.getAnimatedValue());
					postInvalidate();
				}
			});

			alphaAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							selectedCount++;
							selectedCount = selectedCount > starCount ? 0 : selectedCount;
							// Clearing the animator lets the redraw below start the next cycle;
							// while it is non-null the guard above stops onDraw from restarting a
							// fade in progress.
							alphaAnimator = null;
							postInvalidate();
						}
					}, 150);

				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			alphaAnimator.start();
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.StarView);
		if (typedArray != null) {
			normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			autoPlay = typedArray.getBoolean(R.styleable.StarView_autoPlay, false);
			starCount = typedArray.getInt(R.styleable.StarView_starCount, 5);
			gap = (int) typedArray.getDimension(R.styleable.StarView_gap, DensityUtil.dpToPx(context, 10));
			fullBitmap = BitmapFactory.decodeResource(context.getResources(),
					typedArray.getResourceId(R.styleable.StarView_fullBitmapId, -1));
			emptyBitmap = BitmapFactory.decodeResource(context.getResources(),
					typedArray.getResourceId(R.styleable.StarView_emptyBitmapId, -1));
			if (fullBitmap != null && emptyBitmap != null) {
				// itemWidth stays 0 unless both bitmaps decode, and every layout and hit
				// calculation depends on it.
				itemWidth = fullBitmap.getWidth();
			}
			typedArray.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (fullBitmap != null && emptyBitmap != null) {
			for (int i = 0; i < starCount; i++) {
				Paint paint = normalPaint;
				if (i == selectedCount - 1) {
					// The empty star goes underneath, so the full star fading in with
					// highlightPaint appears over an outline instead of over a blank area.
					canvas.drawBitmap(emptyBitmap, i * itemWidth + i * gap, 0, normalPaint);
					paint = highlightPaint;
				}
				canvas.drawBitmap(i < selectedCount ? fullBitmap : emptyBitmap, i * itemWidth + i * gap, 0, paint);
			}

			if (autoPlay) {
				startAlphaAnimation();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fullBitmap != null && emptyBitmap != null) {
			// With 5 stars 40 px wide and a 10 px gap, the width is 5 * 40 + 4 * 10 = 240 px; the
			// height is taken from the full bitmap alone.
			setMeasuredDimension(itemWidth * starCount + (starCount - 1) * gap, fullBitmap.getHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Each star owns its own width plus the gap after it; at x = 125 with 40 px stars and
			// a 10 px gap, 125 / 50 = 2.5 truncates to 2, giving a count of 3. In autoPlay the
			// running loop already redraws, so no invalidate is posted.
			selectedCount = (int) (event.getX() / (itemWidth + gap)) + 1;
			if (!autoPlay) {
				postInvalidate();
			}
			if (listener != null) {
				listener.onItemSelected(selectedCount);
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Only a false-to-true change triggers a redraw, which starts the animation loop from onDraw;
	 * turning it off lets the current cycle finish without starting another.
	 */
	public void setPlaying(boolean play) {
		boolean wasPlaying = autoPlay;
		autoPlay = play;
		if (!wasPlaying && autoPlay) {
			postInvalidate();
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int count);
	}
}
