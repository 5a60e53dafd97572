/*
 * A FrameLayout row whose first child is the content and whose second child is a menu laid out
 * just past the right edge. ViewDragHelper drags either child horizontally, and
 * onViewPositionChanged moves the other by the same dx so they stay side by side. On release the
 * row settles open or closed depending on whether the content passed half the menu width, and
 * computeScroll keeps the slide animating. state records 1 open, 2 closed or 0 in between, and
 * OnSwipeListener is told about touch-down, open and close.
 */
package minovex.daily.beatles.reminder.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    ViewDragHelper dragHelper;

    /**
     * Taken from children 0 and 1 in onFinishInflate; open, close and the drag callbacks
     * dereference both, so the layout must be inflated with two children.
     */
    private View contentView;
    private View menuView;

    /**
     * Touch-down point; onTouchEvent compares later movement against it to tell a horizontal swipe
     * from a vertical scroll.
     */
    float downX;
    float downY;


    /**
     * onViewPositionChanged also sets 0 between the ends; open and close act only when state
     * differs, so from 0 either of them runs.
     */
    private int state = 2; //1 open 2 close
    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dragCallback is an instance field initializer, which Java runs before this constructor
        // body, so it is already set when the helper is created.
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    /**
     * The listener is told right away, before the slide ends; once the content reaches -menu
     * width, onViewPositionChanged can report onOpened again.
     */
    public void open() {
        if(state!=1) {
            state = 1;
            // 设置View弹出的位置
            dragHelper.smoothSlideViewTo(contentView, -menuView.getMeasuredWidth(), 0);
            // 通知系统重绘
            ViewCompat.postInvalidateOnAnimation(this);
            if(listener != null){
                listener.onOpened(this);
            }
        }

    }

    public void close() {
        if(state!=2) {
            state = 2;
            // 设置View回到初始位置
            dragHelper.smoothSlideViewTo(contentView, 0, 0);
            // 通知系统重绘
            ViewCompat.postInvalidateOnAnimation(this);
            if(listener != null){
                listener.onClosed(this);
            }
        }

    }

    ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        // 根据返回结果决定当前child是否可以拖拽。

        /**
         *
         * @param child 当前被拖拽的View
         * @param pointerId 区分多点触摸的id
         * @return 返回true:可以拖动    false:不可以拖动
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Both children may be captured, so the row can be dragged by the content or by the
            // menu.
            return true;

        }

        // 当被拖动的view的位置要发生改变的时候，回调的方法

        /**
         *
         * @param child 被拖动到的view
         * @param left 移动到达的 x轴 距离
         * @param dx 建议移动的x距离
         * @return 横向坐标
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content is held within [-menu width, 0] and the menu, which sits at this layout's
            // width when closed, within [width - menu width, width]. With a 120 px menu, a proposed
            // content left of -150 becomes -120 and 30 becomes 0.
            Log.e("left:", "left:" + left + "  dx:" + dx);
            if(child == contentView){
                if(left > 0){
                    return 0;
                }
                if(left<-menuView.getMeasuredWidth()){
                    left = -menuView.getMeasuredWidth();
                }
            }
            else if (child == menuView) {
                if(left > getWidth()){
                    return getWidth();
                }
                if(left<getWidth()-menuView.getMeasuredWidth()){
                    left = getWidth()-menuView.getMeasuredWidth();
                }
            }
            return left;
        }

        /**
         *
         * @param capturedChild 被拖动的view
         * @param left  当前left值 第一次是 capturedChild 的left值,当需要滑动的时候系统会根据触摸事件自动进行修改
         * @param top  当前top值 第一次是 capturedChild 的top值
         * @param dx   此次拖动的增量  增量即两次滑动之间的差值
         * @param dy   此次拖动的增量  增量即两次滑动之间的差值
         */
        @Override
        public void onViewPositionChanged(View capturedChild, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(capturedChild, left, top, dx, dy);
            // The other child is re-laid out by the dx of this step, keeping its measured width and
            // current bottom.
            if (capturedChild == contentView) {
                int menuLeft = menuView.getLeft() + dx;
                Log.e("Changed:", "left:" + menuLeft);
                menuView.layout(menuLeft, 0, menuLeft + menuView.getMeasuredWidth(), menuView.getBottom());
            } else if (capturedChild == menuView) {
                int contentLeft = contentView.getLeft() + dx;
                contentView.layout(contentLeft,0, contentLeft + contentView.getMeasuredWidth() ,contentView.getBottom());
            }

            // This runs on every position change, including each frame of a settle, so listeners
            // hear onClosed or onOpened whenever the content lands exactly at 0 or at -menu width.
            if(contentView.getLeft()==0){
                state = 2;
                if (listener != null) {
                    listener.onClosed(SwipeLayout.this);
                }
            }else if(contentView.getLeft() == -menuView.getMeasuredWidth()){
                state = 1;
                if (listener != null) {
                    listener.onOpened(SwipeLayout.this);
                }
            }else{
                // Between the two ends, so the release below still settles with open() or close().
                state = 0;
            }
        }

        /**
         * 当view 被释放的时候 回调的方法
         * @param releasedChild 被释放的 view
         * @param xvel  X 轴上的 速度
         * @param yvel  Y 轴上的 速度
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            Log.d(tag,"menu Width:"+menuView.getMeasuredWidth());
            // Velocity is ignored. With a 120 px menu the threshold is -60: a content left of -50
            // closes and -70 opens.
            if(contentView.getLeft() > -menuView.getMeasuredWidth()/2){
                close();
                Log.d(tag,"onViewReleased close");
            }else{
                open();
                Log.d(tag,"onViewReleased open");
            }

        }



        @Override
        public int getViewHorizontalDragRange(View child) {
            //返回的值不为0就可以了
            return 1;
        }

    };

    String tag = "SwipeLayout";

    // 平滑滚动未结束时继续重绘
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    // 把事件拦截给我们弄的ViewDragHelper的去进行判断是否事件拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Replaces FrameLayout placement: content at the left padding and the menu at this
        // layout's measured width, off-screen until dragged. Both use only their top margin, and
        // every layout pass puts both back at these closed positions.
        if (contentView != null) {
            View child = contentView;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

            int childLeft = getPaddingLeft();
            int childTop = getPaddingTop() + lp.topMargin;

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
        if (menuView != null) {
            View child = menuView;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();


            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

            int childTop = getPaddingTop() + lp.topMargin;

            int childLeft = getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is measured to at most the full width and exactly the content's height; with no
        // content height it reuses its own previous measured height.
        int maxHeight = 0;
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxHeight = contentView.getMeasuredHeight();
        }
        if (this.menuView != null) {
            View child = this.menuView;

            int fillHeight = maxHeight;
            if (maxHeight == 0) {
                fillHeight = child.getMeasuredHeightAndState();
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),

                    MeasureSpec.AT_MOST);

            int childHeightSpec = MeasureSpec.makeMeasureSpec(fillHeight, MeasureSpec.EXACTLY);

            child.measure(childWidthSpec, childHeightSpec);
        }

        // A positive content height sets the row height; otherwise the size from FrameLayout's own
        // measure pass stands.
        if (maxHeight > 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event reaches dragHelper, and returning true keeps this view receiving the rest of
        // the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if(listener!=null){
                    listener.onDown(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                float dx = moveX - downX;
                float dy = moveY - downY;
                //禁止父控件，scrollView 拦截事件
                if(Math.abs(dx)>Math.abs(dy)){
                    // For example 30 px right and 10 px down from the touch-down point counts as
                    // horizontal, and parents stop intercepting for the rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                }

                break;

        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    private OnSwipeListener listener;

    /**
     * Stored and called from open, close, the drag callbacks and ACTION_DOWN; null disables the
     * notifications.
     */
    public void setOnSwipeListener(OnSwipeListener listener){
        this.listener = listener;
    }

    public interface OnSwipeListener{
        void onOpened(SwipeLayout swipeLayout);
        void onClosed(SwipeLayout swipeLayout);
        void onDown(SwipeLayout swipeLayout);

    }
}
