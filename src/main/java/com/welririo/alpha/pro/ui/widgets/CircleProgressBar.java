/*
 * Draws a circular progress ring with a centred numeric value, an optional hint above it and an
 * optional unit below it. Construction reads the XML attributes, builds the paints and then calls
 * setValue, which starts an animation from the current progress of 0 towards value/maxValue.
 * onSizeChanged works out the radius, the arc rectangle and the text baselines, and onDraw reads
 * them. On every frame the animator's update listener rewrites progress and value and invalidates,
 * so the ring and the number move together.
 */
package com.welririo.alpha.pro.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.TypefaceCompat;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.utils.ViewUtils;

public class CircleProgressBar extends View {

    public static final String TAG = "CircleProgressBar";

    public Context context;
    public ValueAnimator animator;

    public float radius;//半径
    public Point center;//圆心坐标
    public RectF arcRect;//绘制圆环矩形区域

    public int size;//控件大小

    public boolean antiAlias;//抗锯齿
    public float textOffsetPercent;//hint与unit文字的基线与圆心的偏移占半径长度的百分比

    public CharSequence hint;//提示文字
    public int hintColor;//提示文字颜色
    public float hintSize;//提示文字大小
    public float hintY;//hint的y坐标
    public TextPaint hintPaint;

    public String valueFormat;
    public float value;//progressBar显示值
    public float maxValue;//progressBar可显示的最大值
    public int precision;//精度，小数点后的位数
    public int valueColor;//中间文字颜色
    public float valueSize;//中间文字大小
    public float valueY;//value的y坐标
    public TextPaint valuePaint;

    public CharSequence unit;//单位文字
    public int unitColor;//单位文字颜色
    public float unitSize;//单位文字大小
    public float unitY;//unit的y坐标
    public TextPaint unitPaint;

    /**
     * Field initializers run after View's constructor has stored the context, so getContext()
     * works here; readAttributes replaces this default when arcColors is set.
     */
    public int[] gradientColors = new int[]{getContext().getColor(R.color.theme_blue)};//渐变色
    public float arcWidth;//进度弧形宽度
    public float startAngle;//进度弧形起始角度
    public float sweepAngle;//进度弧形经过角度
    public Paint arcPaint;
    public int bgArcColor;//底层背景弧颜色
    public float bgArcWidth;//底层背景弧宽度
    public Paint bgArcPaint;
    public long animTime;//动画时间

    public float progress;//进度，区间应为[0,1]

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        size = ViewUtils.dipToPx(context, 150);
        //初始化动画
        animator = new ValueAnimator();
        //初始化矩形
        arcRect = new RectF();
        //初始化圆心
        center = new Point();

        readAttributes(attrs);
        initPaints();
        // Uses the value read from XML as the animation target; with the defaults 50 and 100 the
        // arc animates from progress 0 to 0.5 over animTime (1000 ms).
        setValue(value);
    }

    /**
     * 根据xml中定义的attr初始化对应的成员变量
     */
    public final void readAttributes(AttributeSet attrs) {
        // The TypedArray must be recycled once reading is done, which happens at the end of this
        // method.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        antiAlias = array.getBoolean(R.styleable.CircleProgressBar_antiAlias, true);

        hint = array.getString(R.styleable.CircleProgressBar_hint);
        hintColor = array.getColor(R.styleable.CircleProgressBar_hintColor, Color.BLACK);
        hintSize = array.getDimension(R.styleable.CircleProgressBar_hintSize, 15);

        value = array.getFloat(R.styleable.CircleProgressBar_value, 50);
        maxValue = array.getFloat(R.styleable.CircleProgressBar_maxValue, 100);
        precision = array.getInt(R.styleable.CircleProgressBar_precision, 0);
        // valueFormat is later passed to String.format with one float argument, so it has to match
        // the current precision; setPrecision rebuilds it the same way.
        valueFormat = ViewUtils.getPrecisionFormat(precision);
        valueColor = array.getColor(R.styleable.CircleProgressBar_valueColor, Color.BLACK);
        valueSize = array.getDimension(R.styleable.CircleProgressBar_valueSize, 15);

        unit = array.getString(R.styleable.CircleProgressBar_unit);
        unitColor = array.getColor(R.styleable.CircleProgressBar_unitColor, Color.BLACK);
        unitSize = array.getDimension(R.styleable.CircleProgressBar_unitSize, 30);

        arcWidth = array.getDimension(R.styleable.CircleProgressBar_arcWidth, 15);
        startAngle = array.getFloat(R.styleable.CircleProgressBar_startAngle, 270);
        sweepAngle = array.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360);

        bgArcColor = array.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE);
        bgArcWidth = array.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15);

        textOffsetPercent = array.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.33f);
        animTime = array.getInt(R.styleable.CircleProgressBar_animTime, 1000);

        // A resource id of 0 means the attribute is absent, so the initializer default stays.
        int colorsId = array.getResourceId(R.styleable.CircleProgressBar_arcColors, 0);
        if (colorsId != 0) {
            try {
                int[] arcColors = getResources().getIntArray(colorsId);
                // An id that names a plain colour rather than an array gives an empty int array
                // here, so the colour is read directly and doubled.
                if (arcColors.length == 0) { //如果传入的值为单个颜色值
                    int color = getResources().getColor(colorsId);
                    gradientColors = new int[]{color, color};
                } else if (arcColors.length == 1) { //数组中只有一个颜色
                    gradientColors = new int[]{arcColors[0], arcColors[0]};
                } else {//传入的数组
                    gradientColors = arcColors;
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give resource not found.");
            }
        }
        array.recycle();
    }

    /**
     * 初始化绘制相关
     */
    public final void initPaints() {
        //hint
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        //value
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        // The font is applied in a task posted through the root view, so valuePaint uses it only
        // on draws that happen after that task runs.
        getRootView().post(this::loadFont);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        //unit
        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        //arc
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //bgArc
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void loadFont() {
        valuePaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(getContext(), getResources(), R.font.din_bold, "", 0, 0));
    }

    public final void animateTo(float from, float to, long duration) {
        // A running animation is cancelled first, so only the newest one writes progress.
        animator.cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is a fraction of the ring, and value is derived from it:
                // progress 0.5 with maxValue 100 shows 50.
                progress = (float) valueAnimator.getAnimatedValue();
                value = progress * maxValue;

                invalidate();
            }
        });
        animator.start();
    }


    public final void updateArcColor() {
        // Only the first entry colours the progress arc, so gradientColors must hold at least one
        // colour or this throws ArrayIndexOutOfBoundsException.
        arcPaint.setColor(gradientColors[0]);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // size (150 dp) is handed to ViewUtils.measure as the fallback for both dimensions.
        setMeasuredDimension(ViewUtils.measure(widthMeasureSpec, size), ViewUtils.measure(heightMeasureSpec, size));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);

        // Space for the thicker of the two strokes is taken off each side, so neither arc is
        // clipped at the view edge.
        float roundWidth = Math.max(arcWidth, bgArcWidth);
        // The cast binds before the multiplication, so a 15.7 px stroke removes 30 px, not 31.4.
        // For example, w = h = 400 with no padding and 15 px strokes gives 370.
        int smallLength = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) roundWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) roundWidth * 2);
        // Integer division happens before the float conversion: 370 gives 185, and 371 would also
        // give 185.
        radius = smallLength / 2;
        center.x = w / 2;
        center.y = h / 2;

        // The rectangle adds half a stroke to the radius on every side; with centre 200, radius
        // 185 and stroke 15 it spans 7.5 to 392.5.
        arcRect.left = center.x - radius - roundWidth / 2;
        arcRect.top = center.y - radius - roundWidth / 2;

        arcRect.right = center.x + radius + roundWidth / 2;
        arcRect.bottom = center.y + radius + roundWidth / 2;

        // Each baseline is moved down by half the text height so the text is vertically centred on
        // its target y.
        valueY = center.y + halfTextHeight(valuePaint);
        // The hint sits above the centre and the unit below it by radius * textOffsetPercent,
        // which is 61.05 px for radius 185 and 0.33.
        hintY = center.y - radius * textOffsetPercent + halfTextHeight(hintPaint);
        unitY = center.y + radius * textOffsetPercent + halfTextHeight(unitPaint);

        // The arc colour is set here and not in initPaints, so a first draw before any size change
        // has no colour from gradientColors.
        updateArcColor();

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" +
                "圆心坐标 = " + center.toString() + ";" +
                "圆半径 = " + radius + ";" +
                "圆的外接矩形 = " + arcRect.toString());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw texts
        drawTexts(canvas);
        //draw arc
        drawArcs(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void drawTexts(Canvas canvas) {
        //value
        canvas.drawText(String.format(valueFormat, value), center.x, valueY, valuePaint);
        //hint
        if (hint != null) {
            canvas.drawText(hint.toString(), center.x, hintY, hintPaint);
        }
        //unit
        if (unit != null) {
            canvas.drawText(unit.toString(), center.x, unitY, unitPaint);
        }
    }

    public final void drawArcs(Canvas canvas) {
        // save/restore keeps the rotation from carrying into later drawing on this canvas.
        canvas.save();

        // For example, a sweep of 360 with progress 0.25 gives an end angle of 90.
        float progressEndAngle = sweepAngle * progress;

        //以圆心为中心将画布旋转到起始角度
        canvas.rotate(startAngle, center.x, center.y);
        //进度右边背景弧
        canvas.drawArc(arcRect, progressEndAngle, sweepAngle - progressEndAngle + 2, false, bgArcPaint);
        //进度弧
        canvas.drawArc(arcRect, 2, progressEndAngle, false, arcPaint);

        canvas.restore();
    }


    //Getter / Setter
    public void setValue(float value) {
        // Only values above maxValue are clamped. For example, 150 with a maximum of 100 animates
        // to progress 1.0, while a negative value gives a negative progress. A maxValue of 0 makes
        // the ratio non-finite.
        float targetValue = (value > maxValue ? maxValue : value);
        // Animating from the current progress means a call made mid-animation continues from where
        // the arc is now.
        animateTo(progress, targetValue / maxValue, animTime);
    }

    public void setMaxValue(float maxValue) {
        // Neither progress nor value is rescaled here; value follows the new maximum only on the
        // next animation frame.
        this.maxValue = maxValue;
    }

    public void setGradientColors(int[] colors) {
        // The array is stored without copying, and no redraw is requested, so the new colour shows
        // on the next draw.
        this.gradientColors = colors;
        updateArcColor();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        invalidate();
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueFormat = ViewUtils.getPrecisionFormat(precision);
        invalidate();
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
        invalidate();
    }

    public void setAnimTime(long animTime) {
        // Affects only animations started after this call, through setValue.
        this.animTime = animTime;
    }

    public long getAnimTime() {
        return animTime;
    }

    public float getValue() {
        return value;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public CharSequence getHint() {
        return hint;
    }

    public CharSequence getUnit() {
        return unit;
    }

    public final float halfTextHeight(Paint textPaint) {
        // Half the text height is the amount each baseline is shifted in onSizeChanged.
        return ViewUtils.getTextHeight(textPaint) / 2;
    }
}
