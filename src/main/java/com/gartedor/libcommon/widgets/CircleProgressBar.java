/*
 * Draws a circular progress ring, or pie slices when the style attribute selects fill, whose value
 * is an angle in degrees measured clockwise from twelve o'clock. It can also show centered text
 * and a small rounded square in the middle. The constructors read XML attributes over the field
 * defaults, and then initPaint builds the paints. onMeasure computes the circle and square bounds,
 * which onDraw needs, and onDraw paints the remainder, the progress arc, the text and the square
 * in that order.
 */
package com.gartedor.libcommon.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gartedor.libcommon.R;
import com.gartedor.libcommon.utils.DensityUtil;

public class CircleProgressBar extends View {
    private Paint _proPaint;
    private Paint _blockPaint;
    private RectF _rectF;
    private RectF _rectBlock;
    private int _viewHeight;
    private int _viewWidth;
    Paint.FontMetrics fontMetrics = null;

    //可设置属并提供默认值
    private int _strokeWidth = 5; //进度条宽度
    private int _normalColor = Color.parseColor("#E5E5E9"); //进度条底色
    private int _progressColor = Color.parseColor("#3478F6"); //进度条颜色
    private Paint.Style _progress_style; //进度条样式
    private boolean _blockShow = true; //中间矩阵的显示
    private int _blockW = 8; //中间矩形宽度
    private int _blockH = 8; //中间矩形高度
    /**
     * This and _textColor copy _normalColor's initial value when the object is built, before
     * attributes are read, so a normal_color attribute does not change their defaults.
     */
    private int _blockColor = _normalColor; //中间矩形的颜色
    private int _blockConner = 1; //中间矩形的圆角

    private boolean _textShow = false; //文字的显示
    private int _textColor = _normalColor; //文字的颜色
    private float _textSize = 20f; //文字的大小

    /**
     * Used as an arc sweep in degrees, so 360 fills the whole circle.
     */
    private int _progress = 0; //初始的进度
    private String _centerText = "100%"; //显示的文字
    private Paint _fontPaint = null; //文字画笔


    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        _blockShow = array.getBoolean(R.styleable.CircleProgressBar_middle_rect_show, _blockShow);
        // Width, height and corner radius are read as integers and passed through
        // DensityUtil.dp2px, and the defaults go through the same call.
        _blockW = DensityUtil.dp2px(array.getInteger(R.styleable.CircleProgressBar_middle_rect_width, _blockW));
        _blockH = DensityUtil.dp2px(array.getInteger(R.styleable.CircleProgressBar_middle_rect_height, _blockH));
        _blockColor = array.getColor(R.styleable.CircleProgressBar_middle_rect_color, _blockColor);
        _blockConner = DensityUtil.dp2px(array.getInteger(R.styleable.CircleProgressBar_middle_rect_conner, _blockConner));
        _textShow = array.getBoolean(R.styleable.CircleProgressBar_text_show, _textShow);
        _textSize = array.getDimension(R.styleable.CircleProgressBar_text_size, _textSize);
        _textColor = array.getColor(R.styleable.CircleProgressBar_text_color, _textColor);
        _centerText = array.getString(R.styleable.CircleProgressBar_text) == null ? _centerText : array.getString(R.styleable.CircleProgressBar_text);
        _strokeWidth = array.getInteger(R.styleable.CircleProgressBar_stroke_width, _strokeWidth);
        _normalColor = array.getColor(R.styleable.CircleProgressBar_normal_color, _normalColor);
        _progressColor = array.getColor(R.styleable.CircleProgressBar_progress_color, _progressColor);
        _progress = array.getInt(R.styleable.CircleProgressBar_progress, _progress);
        // A value of 0, which is also the default, selects STROKE for a ring. Any other value
        // selects FILL, which onDraw pairs with useCenter so the arcs become pie slices.
        _progress_style = array.getInt(R.styleable.CircleProgressBar_progress_style, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        array.recycle();
        initPaint();
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }


    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //定义画笔-底色
        _proPaint = new Paint();
        // onDraw replaces this colour before each arc, because one paint draws both the remainder
        // and the progress.
        _proPaint.setColor(_normalColor);
        _proPaint.setAntiAlias(true);
        _proPaint.setStyle(_progress_style);
        _proPaint.setStrokeWidth(_strokeWidth);

        //中间小矩形
        _blockPaint = new Paint();
        _blockPaint.setColor(_normalColor);
        _blockPaint.setAntiAlias(true);
        _blockPaint.setStyle(Paint.Style.FILL); //实心

        //文字
        _fontPaint = new Paint();
        _fontPaint.setTextSize(_textSize);
        _fontPaint.setAntiAlias(true);
        _fontPaint.setColor(_textColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画底色
        _proPaint.setColor(_normalColor);
        // drawArc counts 0 degrees at three o'clock and sweeps clockwise, so 270 is twelve
        // o'clock. For example, progress 90 draws grey from 360 through 270 degrees and blue from
        // 270 through 90. At 360 or more no remainder is drawn.
        if (_progress < 360) {
            canvas.drawArc(_rectF, 270 + _progress, 360 - _progress, _progress_style == Paint.Style.FILL, _proPaint);
        }

        //画进度
        _proPaint.setColor(_progressColor);
        canvas.drawArc(_rectF, 270, _progress, _progress_style == Paint.Style.FILL, _proPaint);

        //写文字
        if (_textShow) {
            fontMetrics = _fontPaint.getFontMetrics();
            float fontWidth = _fontPaint.measureText(_centerText);
            // ascent is negative and descent is positive, so subtracting half their sum centers
            // the glyphs vertically. For example, ascent -16 and descent 4 give -12, which puts
            // the baseline 6 px below the center.
            float fontHeight = (_fontPaint.ascent() + _fontPaint.descent());
            canvas.drawText(_centerText, _viewWidth / 2 - fontWidth / 2, _viewHeight / 2 - fontHeight / 2, _fontPaint);
        }

        //画中间小方块
        if (_blockShow) {
            _blockPaint.setColor(_blockColor);
            // _rectBlock is built in onMeasure only when _blockShow is true, and the same flag
            // guards this draw.
            canvas.drawRoundRect(_rectBlock, _blockConner, _blockConner, _blockPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        _viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        _viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Fits the circle into a centered square the size of the shorter side, inset by the stroke
        // width. For example, 200 wide by 300 high with stroke 5 gives left 5, top 5 + 50 = 55,
        // right 195 and bottom 250 - 5 = 245, which is a 190 px square.
        if (_viewHeight > _viewWidth) {
            _rectF = new RectF(_strokeWidth, _strokeWidth + (_viewHeight - _viewWidth) / 2, _viewWidth - _strokeWidth, (_viewHeight + _viewWidth) / 2 - _strokeWidth);
        } else if (_viewWidth > _viewHeight) {
            _rectF = new RectF(_strokeWidth + (_viewWidth - _viewHeight) / 2, _strokeWidth, (_viewWidth + _viewHeight) / 2 - _strokeWidth, _viewHeight - _strokeWidth);
        } else {
            _rectF = new RectF(_strokeWidth, _strokeWidth, _viewWidth - _strokeWidth, _viewHeight - _strokeWidth);
        }

        //中间块儿的位置
        if (_blockShow) {
            // Integer division centers the block. For example, width 200 with block 24 gives left
            // 88 and right 112.
            _rectBlock = new RectF((_viewWidth - _blockW) / 2, (_viewHeight - _blockH) / 2, (_viewWidth + _blockW) / 2, (_viewHeight + _blockH) / 2);
        }
        // The geometry uses the spec sizes read before super sets the measured size, so it can
        // differ from the measured dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
