/*
 * A view that draws a ring with a tick and animates it from unchecked to checked. The constructor
 * reads styled attributes into a TickConfig, picks animation durations from the rate attribute,
 * and builds the paints and an AnimatorSet. onMeasure makes the view square and builds the tick
 * path around its centre. onDraw draws a full ring and tick when unchecked; when checked it draws
 * the growing ring, the fill circle, a shrinking inner circle and then the tick, starting the
 * AnimatorSet on the first checked draw. setChecked cancels and resets that state so the next
 * checked draw replays the whole sequence.
 */
package com.github.teldenor.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import display.util.DisplayUtil;
import tickview.lib.AnimationSpeed;
import tickview.lib.TickClickListener;
import tickview.lib.TickColor;
import tickview.lib.TickConfig;
import tickview.lib.TickStyleable;

public class TickView extends View {

    public TickConfig config;
    public Paint ringPaint;
    public Paint checkPaint;
    public Paint tickPaint;
    public Path tickPath;
    public Path partialTickPath;
    public PathMeasure pathMeasure;
    public RectF ringBounds = new RectF();
    public AnimatorSet animatorSet;
    public int strokeDuration;
    public int ringDuration;
    public int circleDuration;
    public int centerX;
    public int centerY;
    /**
     * Starts at -1 rather than 0 because onDraw draws the tick only when this is exactly 0, so the
     * tick stays hidden until circleAni has run down to 0.
     */
    public int circleRadius = -1;
    /**
     * Sweep of the checked ring in degrees, 0 to 360; reaching 360 is what switches on the fill
     * circles in onDraw.
     */
    public int ringProgress = 0;
    /**
     * Fraction of the tick path drawn in tick style 1, from 0 to 1.
     */
    public float tickProgress = 0;
    public boolean checked = false;
    /**
     * Lets onDraw start animatorSet only once per check; setChecked clears it.
     */
    public boolean animationStarted = false;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (config == null) {
            config = new TickConfig(getContext());
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, TickStyleable.TickView);
        config.setUncheckColor(a.getColor(TickStyleable.TickView_uncheck_base_color, getResources().getColor(TickColor.tick_gray)));
        config.setCheckColor(a.getColor(TickStyleable.TickView_check_base_color, getResources().getColor(TickColor.tick_yellow)));
        config.setCheckTickColor(a.getColor(TickStyleable.TickView_check_tick_color, getResources().getColor(TickColor.tick_white)));
        // Outer radius defaults to 30 dp when the attribute is absent.
        config.radius = a.getDimensionPixelOffset(TickStyleable.TickView_radius, dpToPx(30));
        config.dirty = true;
        config.clickable = a.getBoolean(TickStyleable.TickView_clickable, true);
        // The ring radius is 4 dp inside the outer radius, read from the same attribute.
        config.setRingRadius(a.getDimensionPixelOffset(TickStyleable.TickView_radius, dpToPx(30)) - dpToPx(4));
        config.setStrokeWidth(dpToPx(2));
        // Rate 0 selects slow and 2 selects fast; 1 and any other value fall through to normal.
        final int rate = a.getInt(TickStyleable.TickView_rate, 1);
        AnimationSpeed speed;
        switch (rate) {
            case 0:
                speed = AnimationSpeed.SLOW;
                break;
            case 2:
                speed = AnimationSpeed.FAST;
                break;
            case 1:
            default:
                speed = AnimationSpeed.NORMAL;
                break;
        }
        ringDuration = speed.ringDuration;
        circleDuration = speed.circleDuration;
        strokeDuration = speed.strokeDuration;
        a.recycle();
        // config is passed to itself, so copyFrom copies nothing new, but dirty was set above, so
        // this builds the paints and animations and then clears dirty.
        applyConfig(config);
        setOnClickListener(new TickClickListener(this));
        if (tickPath == null) {
            tickPath = new Path();
        }
        if (partialTickPath == null) {
            partialTickPath = new Path();
        }
        if (pathMeasure == null) {
            pathMeasure = new PathMeasure();
        }
        // Builds the paints and animatorSet again once the paths and PathMeasure exist, replacing
        // the set built by applyConfig.
        updatePaints();
        startAnimations();
        setOnClickListener(new TickClickListener(this));
    }

    public TickConfig getConfig() {
        return config;
    }

    public final void applyConfig(TickConfig config) {
        this.config.copyFrom(config);

        if (this.config.dirty) {
            // Paints must exist before startAnimations, since the stroke animator reads
            // ringPaint's width.
            updatePaints();
            startAnimations();
            this.config.dirty = false;
        }
    }

    public final int dpToPx(float dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }

    /**
     * Build the check animation sequence
     */
    public final void startAnimations() {
        // The property names given to these animators match the setters further down; ringProgress
        // runs 0 to 360 degrees with a linear interpolator, because a null interpolator means
        // linear.
        ObjectAnimator progressAni = ObjectAnimator.ofInt(this, "ringProgress", 0, 360);
        progressAni.setDuration(ringDuration);
        progressAni.setInterpolator(null);

        // Circle animation
        ObjectAnimator circleAni = ObjectAnimator.ofInt(this, "circleRadius", config.radius - 5, 0);
        circleAni.setInterpolator(new DecelerateInterpolator());
        circleAni.setDuration(circleDuration);

        final ValueAnimator tickAlphaAni;
        // Style 0 fades the whole tick in over 200 ms; any other style draws it progressively over
        // 400 ms through tickProgress.
        if (config.tickStyle == 0) {
            tickAlphaAni = ObjectAnimator.ofInt(this, "tickAlpha", 0, 255);
            tickAlphaAni.setDuration(200);
        } else {
            tickAlphaAni = ValueAnimator.ofFloat(0, 1);
            tickAlphaAni.setDuration(400);
            tickAlphaAni.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    updateTickProgress(TickView.this, 0);

                    // Pointing the measure at tickPath when the animation starts picks up the path
                    // last built in onMeasure, and resetting the partial path clears any earlier
                    // segment.
                    pathMeasure.nextContour();
                    pathMeasure.setPath(tickPath, false);
                    partialTickPath.reset();
                }
            });
            tickAlphaAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    updateTickProgress(TickView.this, value);
                }
            });
            tickAlphaAni.setInterpolator(new DecelerateInterpolator());
        }

        // Ring animation
        ObjectAnimator tickStrokeAni = ObjectAnimator.ofFloat(this, "ringStrokeWidth", ringPaint.getStrokeWidth(), ringPaint.getStrokeWidth() * 6, ringPaint.getStrokeWidth() / 6);
        tickStrokeAni.setInterpolator(null);
        tickStrokeAni.setDuration(strokeDuration);
        AnimatorSet tickStyleAni = new AnimatorSet();
        // The tick reveal and the stroke pulse run as one step, so the pulse happens while the
        // tick appears.
        tickStyleAni.playTogether(tickAlphaAni, tickStrokeAni);

        // AnimatorSet
        animatorSet = new AnimatorSet();
        // Order is ring sweep, then circle shrink, then tick; each step starts only after the
        // previous one ends.
        animatorSet.playSequentially(progressAni, circleAni, tickStyleAni);

        // Start and end of the whole sequence are forwarded to config.animationListener when one
        // is set.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (config.animationListener != null) {
                    config.animationListener.onAnimationEnd(TickView.this);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (config.animationListener != null) {
                    config.animationListener.onAnimationStart(TickView.this);
                }
            }
        });
    }

    public final void updatePaints() {
        //Ring paint
        if (ringPaint == null) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring takes the check colour only once checked, so updatePaints must rerun whenever
        // checked changes.
        ringPaint.setColor(checked ? config.checkColor : config.uncheckColor);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        // Resetting the width here also undoes whatever the stroke pulse left behind.
        ringPaint.setStrokeWidth(dpToPx(2.5f));

        //Check paint
        if (checkPaint == null) {
            checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        checkPaint.setColor(config.checkColor);

        //Tick paint
        if (tickPaint == null) {
            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // When unchecked, the tick is drawn in the same grey as the ring.
        tickPaint.setColor(checked ? config.checkTickColor : config.uncheckColor);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(dpToPx(2.5f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Picks up a config marked dirty since the last frame before anything is drawn.
        if (config.dirty) applyConfig(config);
        super.onDraw(canvas);
        if (!checked) {
            canvas.drawArc(ringBounds, 90, 360, false, ringPaint);
            canvas.drawPath(tickPath, tickPaint);
            return;
        }
        // The sweep starts at 90 degrees, the bottom of the ring, and grows clockwise with
        // ringProgress.
        canvas.drawArc(ringBounds, 90, ringProgress, false, ringPaint);
        checkPaint.setColor(config.checkColor);

        // The filled circle has radius 0 until the ring sweep is complete, then the full outer
        // radius.
        canvas.drawCircle(centerX, centerY, ringProgress == 360 ? config.radius : 0, checkPaint);
        if (ringProgress == 360) {
            checkPaint.setColor(config.checkTickColor);
            // The inner circle in the tick colour covers the fill and shrinks, so the fill appears
            // to grow outward.
            canvas.drawCircle(centerX, centerY, circleRadius, checkPaint);
        }
        if (circleRadius == 0) {
            if (config.tickStyle == 1) {
                // Alpha and path length both follow tickProgress; at 0.5 the tick is half drawn at
                // alpha 127.
                tickPaint.setAlpha((int) (tickProgress * 255));
                pathMeasure.getSegment(0, pathMeasure.getLength() * tickProgress, partialTickPath, true);
                canvas.drawPath(partialTickPath, tickPaint);
            } else {
                canvas.drawPath(tickPath, tickPaint);
            }
            // The full ring is redrawn on top so it frames the finished tick.
            canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        }
        if (!animationStarted) {
            animationStarted = true;
            animatorSet.start();
        }
    }

    /**
     * Measure view
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min_radius = config.radius;
        float length = config.tickLength;
        float offset = config.tickOffset;
        // Leaves room for six ring strokes, so the ring still fits at the widest point of the
        // stroke pulse; with radius 60 px and a 5 px stroke this gives (60 + 30) * 2 = 180 px.
        int minWidth = (min_radius + dpToPx(2.5f) * 6) * 2;
        int desiredWidth = 0;
        int desiredHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact spec is honoured; in other modes the minimum is used whatever size the
        // parent offers.
        if (widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        } else {
            desiredWidth = minWidth;
        }
        int minHeight = (min_radius + dpToPx(2.5f) * 6) * 2;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else {
            desiredHeight = minHeight;
        }
        // The larger side wins, so the view is always square.
        int avaliableSize = Math.max(desiredWidth, desiredHeight);
        setMeasuredDimension(avaliableSize, avaliableSize);
        // Width equals height, using the larger of the two
        // Calc tick point bounds
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        ringBounds.set(centerX - min_radius, centerY - min_radius, centerX + min_radius, centerY + min_radius);
        float left = centerX;
        float top = centerY;
        // With centre (100,100), length 20 and offset 0, the tick runs from (80,100) down to
        // (90,110) and up to (110,90).
        float middleX = left + length / 2;
        float middleY = top + length / 2;
        float endLength = length * 2 / 4;
        float rightX = left + endLength;
        float rightY = top - endLength;
        // The path is rebuilt on every measure because it depends on the centre.
        tickPath.reset();
        tickPath.moveTo(left - length + offset, top);
        tickPath.lineTo(middleX - length + offset, middleY);
        tickPath.lineTo(rightX + offset, rightY);
    }

    /**
     * Static entry point through which the tick animator's listeners reach the private
     * setTickProgress.
     */
    public static void updateTickProgress(TickView tickView, float progress){
        tickView.setTickProgress(progress);
    }

    @SuppressWarnings("unused")
    private void setRingProgress(int degree) {
        ringProgress = degree;
        postInvalidate();
    }

    @SuppressWarnings("unused")
    private void setTickProgress(float progress){
        tickProgress = progress;
        Log.i("progress", "setTickProgress: " + progress);
        invalidate();
    }

    @SuppressWarnings("unused")
    private float getTickProgress() {
        return tickProgress;
    }

    @SuppressWarnings("unused")
    private int getRingProgress() {
        return ringProgress;
    }

    @SuppressWarnings("unused")
    private void setRingStrokeWidth(float width) {
        ringPaint.setStrokeWidth(width);
        postInvalidate();
    }

    @SuppressWarnings("unused")
    private float getRingStrokeWidth() {
        return ringPaint.getStrokeWidth();
    }

    @SuppressWarnings("unused")
    private void setTickAlpha(int alpha) {
        tickPaint.setAlpha(alpha);
        postInvalidate();
    }

    @SuppressWarnings("unused")
    private void setCircleRadius(int radius) {
        circleRadius = radius;
        postInvalidate();
    }

    @SuppressWarnings("unused")
    private int getCircleRadius() {
        return circleRadius;
    }

    /**
     * Set check status of the view
     */
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so a running animation is not restarted.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        updatePaints();
        // Cancelling a running set also sends its end event to config.animationListener through
        // the listener added in startAnimations.
        animatorSet.cancel();
        ringProgress = 0;
        // Returning to -1 hides the tick again until the circle animation reaches 0.
        circleRadius = -1;
        animationStarted = false;

        final int radius = config.radius;
        // Uses the centre from the last measure, so before the first measure the ring sits around
        // (0,0).
        ringBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        invalidate();
    }

    public void setConfig(TickConfig config) {
        // A null config is ignored; otherwise its values are copied into the existing config, and
        // the view is rebuilt only if dirty is set after the copy.
        if (config == null) {
            return;
        }

        applyConfig(config);
    }
}
