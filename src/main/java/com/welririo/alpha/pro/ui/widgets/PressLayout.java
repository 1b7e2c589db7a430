/*
 * A LinearLayout that handles its own touches. It scales down to pressScale on press and back to 1
 * on release or cancel, using 180 ms decelerating animations, and it turns touches into click or
 * long-click calls itself. On press it records the time and its bounds and, if it is
 * long-clickable, posts a long press for 400 ms later. Release removes that posted task and clicks
 * if the press lasted under 400 ms when long-clickable, or if the release point lies inside the
 * recorded bounds otherwise.
 */
package com.welririo.alpha.pro.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class PressLayout extends LinearLayout {
    public Rect bounds;
    public Handler handler;
    public Runnable longPressRunnable;
    public int measuredWidth = 0; // 宽度
    public int measuredHeight = 0; // 高度
    public float pressScale = 0.92F; // 点击动画缩放程度
    public long pressTime = 0L; // 点击下去的时间
    public int animDuration = 180; // 点击动画动画总时长


    public PressLayout(Context context) {
        super(context);
        // Layouts skip onDraw by default; clearing the flag lets this view draw itself.
        this.setWillNotDraw(false);
        // The Handler binds to the looper of the constructing thread, which is where postDelayed
        // runs the long-press task.
        handler = new Handler();
    }

    public PressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        handler = new Handler();
    }

    public PressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
        handler = new Handler();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For UNSPECIFIED specs getDefaultSize falls back to the suggested minimum; otherwise it
        // uses the spec size.
        measuredHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        measuredWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AnimatorSet set = new AnimatorSet();
        // 0 means no animation (for example ACTION_MOVE), 1 means pressed and scale down, and 2
        // means released and scale back up.
        int state = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The bounds are in parent coordinates, which is why the release check adds
                // getLeft and getTop to the event's local position.
                bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
                pressTime = System.currentTimeMillis();
                // 如果是可长按的，则延迟触发长按事件
                if (this.isLongClickable()) {
                    // The system recycles the event after dispatch, so the runnable reads a copy of
                    // this down event.
                    MotionEvent down = MotionEvent.obtain(event);
                    longPressRunnable = () -> dispatchLongPress(down);
                    handler.postDelayed(longPressRunnable, 400);
                }
                state = 1;
                break;
            case MotionEvent.ACTION_UP:
                // 可长按时按下不足400ms才触发点击，不可长按时抬起点在控件范围内才触发点击
                if (this.isLongClickable()) {
                    // A press held for 400 ms or more has already fired the posted long press, so
                    // no click follows it.
                    if (System.currentTimeMillis() - pressTime < 400) {
                        if (isEnabled()) {
                            performClick();
                        }
                    }
                } else {
                    // For example, with left = 100 a release at local x = 30 is checked as 130
                    // against the bounds.
                    if (bounds.contains(getLeft() + (int) event.getX(), getTop() + (int) event.getY())) {
                        if (isEnabled()) {
                            performClick();
                        }
                    }
                }
                pressTime = 0;
                // If the long press has already run, this removal does nothing.
                handler.removeCallbacks(longPressRunnable);
                state = 2;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressTime = 0;
                handler.removeCallbacks(longPressRunnable);
                state = 2;
                break;
        }
        if (state != 0) {
            // Each animation starts from the current scale, so a release partway through the press
            // animation reverses smoothly from that point.
            Animator animatorX = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), (state == 1) ? pressScale : 1f).setDuration(animDuration);
            Animator animatorY = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), (state == 1) ? pressScale : 1f).setDuration(animDuration);
            animatorX.setInterpolator(new LinearOutSlowInInterpolator());
            animatorY.setInterpolator(new LinearOutSlowInInterpolator());
            set.playTogether(animatorX, animatorY);
            set.start();
        }
        // Returning true for every event, down included, keeps the following move, up and cancel
        // events coming to this view.
        return true;
    }

    private void dispatchLongPress(MotionEvent event) {
        // The down copy posted from onTouchEvent always meets the first condition, so
        // performLongClick runs. The enabled check applies only to MOVE events.
        if (event.getAction() == MotionEvent.ACTION_DOWN || (event.getAction() == MotionEvent.ACTION_MOVE && isEnabled())) {
            performLongClick();
        }
    }

}
