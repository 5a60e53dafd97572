/*
 * A button that sweeps a diagonal gradient band across itself. onSizeChanged builds the shader
 * from the current width and starts UpdateThread. While the view is attached and running is true,
 * the thread sleeps for interval and calls postInvalidate. Each onDraw moves the gradient by step
 * under a 40 degree rotation, and sets interval. offset, interval, attached and running are shared
 * between the UI thread and that background thread.
 */
package minovex.daily.beatles.reminder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;

public class SlideShineButton extends AppCompatButton {

    private Matrix matrix;
    private Paint paint;
    private LinearGradient gradient;

    private UpdateThread shineThread;
    private boolean attached;
    private float width;
    /**
     * Horizontal shift of the gradient for the next draw, advanced by step and reset after a full
     * sweep.
     */
    private int offset = 0;
    private int step = 0;

    public SlideShineButton(Context context) {
        super(context);
        initPaint();
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);


    }

    private void initShader() {
        width = getWidth();
        // Integer division: a 200 px view gets a step of 10, while one under 20 px gets 0 and the
        // band does not move.
        step = getWidth() / 20;
        // The band spans x from -width/4 to 0, so it starts just left of the view and the
        // translation in onDraw carries it across; CLAMP extends the edge colours beyond it.
        gradient = new LinearGradient(-1.0f * width / 4, 0, 0, 0,
                new int[]{0xfafafa, 0x80fafafa, 0xfafafa},
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }


    /**
     * Sleep time of the update thread in milliseconds, rewritten by every onDraw.
     */
    private int interval = 20;

    /**
     * Once stop() clears this, the update thread leaves its loop after its current sleep.
     */
    private boolean running = true;

    public void stop() {
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Reattached at its old size, the view gets no onSizeChanged, so the thread starts here.
        if (shineThread == null && getWidth() > 0) {
            shineThread = new UpdateThread();
            shineThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Clearing the reference lets the next attach or onSizeChanged start a new thread; the old
        // one leaves its loop once it sees attached is false.
        shineThread = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        matrix.setTranslate(offset, 0);
        matrix.preRotate(40);
        gradient.setLocalMatrix(matrix);
        canvas.drawPaint(paint);
        offset += step;

        // With width 200 and step 10, offset passes 240 on reaching 250, after 25 draws; it goes
        // back to 0 and the next frame waits 400 ms instead of 20.
        if (offset > width * 6f / 5.0f) {
            offset = 0;
            //仅在循环时暂停一段时间
            interval = 400;
        } else {
            interval = 20;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is built only while no thread exists, so a later size change keeps the old
        // width, step and gradient.
        if(shineThread == null) {
            initShader();
            shineThread = new UpdateThread();
            shineThread.start();
        }
    }

    private class UpdateThread extends Thread {
        @Override
        public void run() {
            Log.d("SlideShineButton", "UpdateThread Start");
            try {
                while(attached && running) {
                    // attached and running are checked before each sleep, so a detach or stop is
                    // noticed at most one interval later; an interrupt ends the thread.
                    sleep(interval);
                    postInvalidate();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d("SlideShineButton", "UpdateThread Destroy");
        }
    }
}
