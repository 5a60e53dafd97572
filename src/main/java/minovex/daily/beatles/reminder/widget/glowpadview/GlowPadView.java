/*
 * Draws a ring of target drawables around a centre handle and reports drags through
 * OnTriggerListener. The constructor loads the drawables and their resource ids from the array
 * resource named by targetDrawables. targetX and targetY place the targets on a circle sized from
 * the view's smaller side, and both onDraw and the hit tests in onTouchEvent use them. A touch
 * grabs the handle only within one target size of the centre; the handle then follows the finger,
 * and on release the listener hears onReleased, onGrabbedStateChange(0), onTrigger for a hit
 * target on ACTION_UP, then onFinishFinalAnimation.
 */
package minovex.daily.beatles.reminder.widget.glowpadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import reminder.alarm.clock.todo.task.R;

/**
 * A handle in the centre that the user drags onto one of the targets placed around it. The targets
 * come from the targetDrawables array attribute; target i sits at angle i * 360 / count degrees,
 * counted from the right.
 */
public class GlowPadView extends View {

    /**
     * handle is 1 while the centre handle is held, 0 once it is let go.
     */
    public interface OnTriggerListener {
        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        /**
         * target is an index into the targetDrawables array; getResourceIdForTarget turns it back
         * into that entry's resource id.
         */
        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        void onFinishFinalAnimation();
    }

    /**
     * Index-aligned with targets; both stay empty when the attribute is missing, so the loops over
     * them do nothing.
     */
    private int[] targetResIds = new int[0];
    private Drawable[] targets = new Drawable[0];
    private OnTriggerListener onTriggerListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean grabbed;
    private float handleX;
    private float handleY;
    /**
     * At rest pulse is 1, which makes the ring's alpha 255 * (1 - 1) = 0, so the ring stays hidden
     * until ping runs.
     */
    private float pulse = 1f;

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GlowPadView);
        // 0 when the attribute is not set.
        int arrayId = a.getResourceId(R.styleable.GlowPadView_targetDrawables, 0);
        a.recycle();
        if (arrayId != 0) {
            TypedArray array = getResources().obtainTypedArray(arrayId);
            targetResIds = new int[array.length()];
            targets = new Drawable[array.length()];
            for (int i = 0; i < targetResIds.length; i++) {
                // An entry that is not a resource gives 0.
                targetResIds[i] = array.getResourceId(i, 0);
                targets[i] = array.getDrawable(i);
            }
            array.recycle();
        }
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        onTriggerListener = listener;
    }

    public int getResourceIdForTarget(int index) {
        // Any index outside the array gives 0.
        return index >= 0 && index < targetResIds.length ? targetResIds[index] : 0;
    }

    /**
     * Runs one pulse of the ring around the handle to draw the user's eye.
     */
    public void ping() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Over one second pulse goes from 0 to 1, so the ring grows from the handle's edge out to
        // the targets while fading to invisible.
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            pulse = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float targetSize() {
        // A 600 by 900 view gives targets 100 px across.
        return Math.min(getWidth(), getHeight()) / 6f;
    }

    private float ringRadius() {
        // For a 600 px side: 300 - 100 / 2 = 250, so the targets' outer edges touch the view's
        // edge.
        return Math.min(getWidth(), getHeight()) / 2f - targetSize() / 2f;
    }

    float targetX(int i) {
        // Target 0 sits right of centre; with 4 targets they sit at 0, 90, 180 and 270 degrees.
        return getWidth() / 2f + ringRadius() * (float) Math.cos(2 * Math.PI * i / targets.length);
    }

    float targetY(int i) {
        // Subtracting because screen y grows downward, so the angle runs counter-clockwise and
        // target 1 of 4 sits above the centre.
        return getHeight() / 2f - ringRadius() * (float) Math.sin(2 * Math.PI * i / targets.length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab radius is one full target size, twice the radius of the drawn handle.
                grabbed = Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) <= targetSize();
                if (grabbed && onTriggerListener != null) {
                    onTriggerListener.onGrabbed(this, 1);
                    onTriggerListener.onGrabbedStateChange(this, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only falls through to the position update below.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!grabbed) {
                    // Releasing a touch that never grabbed the handle is ignored.
                    return true;
                }
                grabbed = false;
                int hit = -1;
                // When targets overlap the last matching index wins.
                for (int i = 0; i < targets.length; i++) {
                    if (Math.hypot(x - targetX(i), y - targetY(i)) <= targetSize()) {
                        hit = i;
                    }
                }
                if (onTriggerListener != null) {
                    onTriggerListener.onReleased(this, 1);
                    onTriggerListener.onGrabbedStateChange(this, 0);
                    // A cancelled gesture never triggers, even over a target.
                    if (hit >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTriggerListener.onTrigger(this, hit);
                    }
                    onTriggerListener.onFinishFinalAnimation();
                }
                invalidate();
                return true;
            default:
                return true;
        }
        // Down and move store the finger as the handle position; onDraw uses it only while
        // grabbed.
        handleX = x;
        handleY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = targetSize();
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != null) {
                // Each drawable gets a square of the target size centred on its point.
                int left = (int) (targetX(i) - size / 2);
                int top = (int) (targetY(i) - size / 2);
                targets[i].setBounds(left, top, left + (int) size, top + (int) size);
                targets[i].draw(canvas);
            }
        }
        float cx = grabbed ? handleX : getWidth() / 2f;
        float cy = grabbed ? handleY : getHeight() / 2f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // Fades with the pulse: at pulse 0.5 the alpha is 127.
        paint.setAlpha((int) (255 * (1 - pulse)));
        // With size 100 and ring radius 250, pulse 0.5 gives a radius of 50 + 0.5 * 200 = 150.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2 + pulse * (ringRadius() - size / 2), paint);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, size / 2, paint);
    }
}
