/*
 * A HorizontalScrollView whose only child is one horizontal row of WeatherItemView columns.
 * setList rebuilds that row. onMeasure sizes every column to the visible width divided by
 * columnNumber, so extra columns scroll. dispatchDraw draws the columns first, then the day and
 * night lines on top. Both lines share one scale taken from all temperatures. A single Paint is
 * reused for labels, dots and lines, so its style and color are set again before each use.
 */
package com.ok100.myweatherline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滑动的白天/夜间温度折线图：每个 WeatherModel 一列（WeatherItemView），一屏显示 columnNumber 列。
 */
public class ZzWeatherView extends HorizontalScrollView {

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel);
    }

    /**
     * Holds one WeatherItemView per model, in list order. Click positions and drawing read it by
     * index.
     */
    private final LinearLayout row;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The caller's list itself is kept, not a copy. Later changes to its temperatures shift the
     * scale on the next draw, but they do not add or remove columns.
     */
    private List<WeatherModel> list = new ArrayList<>();
    private int columnNumber = 5;
    /** 1 直线，2 曲线 */
    private int lineType = 1;
    private int dayLineColor = 0xFFFFA726;
    private int nightLineColor = 0xFF4FC3F7;
    /** 列中文字和温度的颜色 */
    protected int textColor = 0xFF333333;
    private OnWeatherItemClickListener onWeatherItemClickListener;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels for stroke width, text size, margins and the column chart height.
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
        // The defaults are a 2dp line and 12dp label text. Text size is scaled by density, not by
        // the user's font scale.
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    /** 线宽，单位 dp */
    public void setLineWidth(int lineWidth) {
        paint.setStrokeWidth(lineWidth * density);
        invalidate();
    }

    public void setColumnNumber(int columnNumber) {
        // Zero would divide by zero in onMeasure, so such values are rejected here.
        if (columnNumber <= 0) {
            throw new IllegalArgumentException("列数必须大于0");
        }
        this.columnNumber = columnNumber;
        // Column widths are set only during measuring, so a new count needs a layout pass, not
        // just a redraw.
        requestLayout();
    }

    public void setDayAndNightLineColor(int dayLineColor, int nightLineColor) {
        this.dayLineColor = dayLineColor;
        this.nightLineColor = nightLineColor;
        invalidate();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener onWeatherItemClickListener) {
        this.onWeatherItemClickListener = onWeatherItemClickListener;
    }

    public void setList(List<WeatherModel> list) {
        this.list = list;
        // Old columns are removed first, so repeated calls replace the days instead of appending
        // to them.
        row.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            // Each column's chart area is 120dp tall. textColor is read now, so a color set in a
            // subclass constructor applies to every column built later.
            final WeatherItemView itemView = new WeatherItemView(getContext(), list.get(i), textColor, (int) (120 * density));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWeatherItemClickListener != null) {
                        // position is captured per iteration and matches the column's index in the
                        // list.
                        onWeatherItemClickListener.onItemClick(itemView, position, itemView.getModel());
                    }
                }
            });
            row.addView(itemView);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每列宽度 = 可见宽度 / 列数
        int columnWidth = MeasureSpec.getSize(widthMeasureSpec) / columnNumber;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).getLayoutParams().width = columnWidth;
        }
        // super runs after the widths are written, so the row is measured with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the children first puts the lines and labels on top of the columns.
        super.dispatchDraw(canvas);
        // Nothing is drawn for an empty list, since min and max would stay at their start values.
        if (list.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherModel model : list) {
            // Day and night temperatures go into the same range, so both lines share one vertical
            // scale. With days 30/20 and 28/18, max is 30 and min is 18.
            max = Math.max(max, Math.max(model.getDayTemp(), model.getNightTemp()));
            min = Math.min(min, Math.min(model.getDayTemp(), model.getNightTemp()));
        }
        drawLine(canvas, true, max, min);
        drawLine(canvas, false, max, min);
    }

    /** 画一条温度折线，白天的温度写在点上方，夜间的写在点下方 */
    private void drawLine(Canvas canvas, boolean day, int max, int min) {
        // Keeps room for a label above the highest point and below the lowest. At 12dp text, this
        // is 18dp at each end of the chart area.
        float margin = paint.getTextSize() + 6 * density;
        Path path = new Path();
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            WeatherItemView itemView = (WeatherItemView) row.getChildAt(i);
            int temp = day ? itemView.getModel().getDayTemp() : itemView.getModel().getNightTemp();
            // Adds the offsets of the row, the column and the chart view, to give the chart's top
            // in this view's content coordinates, then moves down by the margin.
            float top = row.getTop() + itemView.getTop() + itemView.chart.getTop() + margin;
            float height = itemView.chart.getHeight() - 2 * margin;
            // Each point sits at the horizontal center of its column.
            float x = itemView.getLeft() + itemView.getWidth() / 2f;
            // The highest temperature maps to the top and the lowest to the bottom. With max 30,
            // min 20, temp 25 and height 100, y is top + 50. When every temperature is equal, the
            // line runs through the middle, which also avoids dividing by zero.
            float y = max == min ? top + height / 2 : top + height * (max - temp) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else if (lineType == 2) {
                // Both control points sit halfway between the two x values, one at the previous
                // height and one at the new height. This gives an S-shaped curve that is flat at
                // each point.
                path.cubicTo((lastX + x) / 2, lastY, (lastX + x) / 2, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            // Labels and dots use FILL. STROKE is set only at the end, for the path.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            // A day label sits 6dp above its point. A night label's baseline is a full margin
            // below it, so the text hangs under the dot.
            canvas.drawText(temp + "°", x, day ? y - 6 * density : y + margin, paint);
            paint.setColor(day ? dayLineColor : nightLineColor);
            canvas.drawCircle(x, y, 3 * density, paint);
            lastX = x;
            lastY = y;
        }
        paint.setStyle(Paint.Style.STROKE);
        // The path is drawn after every dot, in the line color left on the paint by the last
        // point.
        canvas.drawPath(path, paint);
    }
}
