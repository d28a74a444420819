/*
 * A RelativeLayout that clips its children to a rounded rectangle with a radius for each corner.
 * The clip path is built lazily at draw time from the current size. It is dropped whenever the
 * radii or the size change, so the next draw rebuilds it.
 */
package com.yf.shanlinga.omg.utils.ui.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {

    private Path clipPath;
    /**
     * Eight values, an x and a y radius for each corner, clockwise from top-left; null means no
     * clipping.
     */
    private float[] radii;

    public RoundLayout(Context context) {
        super(context);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only content drawn through dispatchDraw, the children, is clipped; the view's own
        // background is drawn before this point.
        if (radii != null) {
            if (clipPath == null) {
                int width = getWidth();
                int height = getHeight();
                clipPath = new Path();
                RectF rect = new RectF(0, 0, width, height);
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 设置圆角, 4个角使用相同的大小值
     *
     * @param radius 半径
     */
    public void setRound(float radius) {
        this.setRoundCorners(radius, radius, radius, radius);
    }

    /**
     * 分别设置四个角的圆角
     *
     */
    public void setRoundCorners(float leftTop, float rightTop, float rightBottom,
                                float leftBottom) {
        this.radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom,
                leftBottom, leftBottom};
        this.clipPath = null;
        // Triggers a redraw so the new path is built on the next dispatchDraw.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.clipPath = null;
    }
}
