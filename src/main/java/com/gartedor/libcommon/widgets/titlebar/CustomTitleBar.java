package com.gartedor.libcommon.widgets.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedor.libcommon.R;
import com.gartedor.libcommon.utils.DensityUtil;

/**
 * 自定义头部栏
 */

public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * 左边文本
     */
    private TextView tvLeft;
    /**
     * 中间文本
     */
    private TextView tvMiddle;
    /**
     * 右边文本
     */
    private TextView tvRight;
    /**
     * 右边文本2
     */
    private TextView tvRight2;


    /**
     * 标题栏布局
     */
    private RelativeLayout barLayout;
    /**
     * 左边标题
     */
    private String leftTitle;
    /**
     * 中间标题
     */
    private String middleTitle;
    /**
     * 右边标题
     */
    private String rightTitle;

    /**
     * 右边标题2
     */
    private String rightTitle2;

    /**
     * 标题栏背景色
     */
    private int barLayoutBg;
    /**
     * 左边文字颜色
     */
    private int leftTextColor;
    /**
     * 右边文字颜色
     */
    private int rightTextColor;
    /**
     * 右边文字颜色2
     */
    private int rightTextColor2;
    /**
     * 中间文字颜色
     */
    private int middleTextColor;
    /**
     * 左边图片
     */
    private int leftImage;
    /**
     * 右边图片
     */
    private int rightImage;

    /**
     * 右边图片2
     */
    private int rightImage2;

    /**
     * 左边文字大小
     */
    private float leftTextSize;
    /**
     * 右边文字大小
     */
    private float rightTextSize;
    /**
     * 右边文字大小2
     */
    private float rightTextSize2;
    /**
     * 中间文字大小
     */
    private float middleTextSize;
    /**
     * 左边Image宽高
     */
    private float leftImageWidth;
    private float leftImageHeight;
    /**
     * 右边Image宽高
     */
    private float rightImageWidth;
    private float rightImageHeight;

    /**
     * 右边Image2宽高
     */
    private float rightImage2Width;
    private float rightImage2Height;

    /**
     * 左边Image左边距
     */
    private float leftImageMarginLeft;
    /**
     * 右边Image右边距
     */
    private float rightImageMarginRight;
    /**
     * 右边Image右边距2
     */
    private float rightImage2MarginRight;
    /**
     * 左边Drawable图片与文字间的间距
     */
    private float leftImageDrawablePadding;
    /**
     * 右边Drawable图片与文字间的间距
     */
    private float rightImageDrawablePadding;

    /**
     * 右边Drawable图片与文字间的间距 2
     */
    private float rightImage2DrawablePadding;
    /**
     * Optional; while it is null, taps on the left and right titles do nothing.
     */
    private TitleClickListener listener;

    public interface TitleClickListener {
        void onLeftClick();

        void onRightButton1Click();

        void onRightButton2Click();
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is read only inside initView and recycled right after, so nothing may keep or
        // read it later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar, defStyleAttr, 0);
        initView(typedArray);
        typedArray.recycle();
    }

    private void initView(TypedArray typedArray) {
        // Inflating with this as root attaches the layout, so the lookups below resolve; the
        // layout must hold every id looked up, or the next setOnClickListener call throws.
        LayoutInflater.from(getContext()).inflate(R.layout.common_titlebar, this);

        barLayout = findViewById(R.id.bar_layout);

        tvLeft = findViewById(R.id.tvLeftTitle);
        tvLeft.setOnClickListener(this);

        tvMiddle = findViewById(R.id.tvMiddleTitle);
        tvMiddle.setOnClickListener(this);

        tvRight = findViewById(R.id.tvRightTitle);
        tvRight2 = findViewById(R.id.tvRightTitle2);
        tvRight.setOnClickListener(this);
        tvRight2.setOnClickListener(this);

        leftTitle = typedArray.getString(R.styleable.CustomTitleBar_leftTitle);
        middleTitle = typedArray.getString(R.styleable.CustomTitleBar_middleTitle);
        rightTitle = typedArray.getString(R.styleable.CustomTitleBar_rightTitle);
        rightTitle2 = typedArray.getString(R.styleable.CustomTitleBar_rightTitle2);

        barLayoutBg = typedArray.getColor(R.styleable.CustomTitleBar_barLayoutBgColor, Color.parseColor("#FA9C2D"));
        leftTextColor = typedArray.getColor(R.styleable.CustomTitleBar_leftTextColor, Color.GRAY);
        middleTextColor = typedArray.getColor(R.styleable.CustomTitleBar_middleTextColor, Color.GRAY);
        rightTextColor = typedArray.getColor(R.styleable.CustomTitleBar_rightTextColor, Color.GRAY);
        rightTextColor2 = typedArray.getColor(R.styleable.CustomTitleBar_rightTextColor2, Color.GRAY);

        leftImage = typedArray.getResourceId(R.styleable.CustomTitleBar_leftImage, 0);
        rightImage = typedArray.getResourceId(R.styleable.CustomTitleBar_rightImage, 0);
        rightImage2 = typedArray.getResourceId(R.styleable.CustomTitleBar_rightImage2, 0);

        // getDimension returns pixels, which is why these sizes are later applied with
        // COMPLEX_UNIT_PX.
        leftTextSize = typedArray.getDimension(R.styleable.CustomTitleBar_leftTextSize, DensityUtil.dp2px(14.0F));
        rightTextSize = typedArray.getDimension(R.styleable.CustomTitleBar_rightTextSize, DensityUtil.dp2px(17.0F));
        rightTextSize2 = typedArray.getDimension(R.styleable.CustomTitleBar_rightTextSize2, DensityUtil.dp2px(17.0F));
        middleTextSize = typedArray.getDimension(R.styleable.CustomTitleBar_middleTextSize, DensityUtil.dp2px(14.0F));

        leftImageWidth = typedArray.getDimension(R.styleable.CustomTitleBar_leftImageWidth, DensityUtil.dp2px(18.0F));
        leftImageHeight = typedArray.getDimension(R.styleable.CustomTitleBar_leftImageHeight, DensityUtil.dp2px(18.0F));
        rightImageWidth = typedArray.getDimension(R.styleable.CustomTitleBar_rightImageWidth, DensityUtil.dp2px(18.0F));
        rightImageHeight = typedArray.getDimension(R.styleable.CustomTitleBar_rightImageHeight, DensityUtil.dp2px(18.0F));
        rightImage2Width = typedArray.getDimension(R.styleable.CustomTitleBar_rightImage2Width, DensityUtil.dp2px(18.0F));
        rightImage2Height = typedArray.getDimension(R.styleable.CustomTitleBar_rightImage2Height, DensityUtil.dp2px(18.0F));

        leftImageMarginLeft = typedArray.getDimension(R.styleable.CustomTitleBar_leftImageMarginLeft, DensityUtil.dp2px(0.0F));
        rightImageMarginRight = typedArray.getDimension(R.styleable.CustomTitleBar_rightImageMarginRight, DensityUtil.dp2px(0.0F));
        rightImage2MarginRight = typedArray.getDimension(R.styleable.CustomTitleBar_rightImage2MarginRight, DensityUtil.dp2px(0.0F));

        leftImageDrawablePadding = typedArray.getDimension(R.styleable.CustomTitleBar_leftImageDrawablePadding, DensityUtil.dp2px(0.0F));
        rightImageDrawablePadding = typedArray.getDimension(R.styleable.CustomTitleBar_rightImageDrawablePadding, DensityUtil.dp2px(0.0F));
        rightImage2DrawablePadding = typedArray.getDimension(R.styleable.CustomTitleBar_rightImage2DrawablePadding, DensityUtil.dp2px(0.0F));

        // Margins are only overridden when positive, so zero keeps the layout's own margin; the
        // int cast truncates, e.g. 10.7 px becomes 10. The cast assumes the view's parent in the
        // layout is a RelativeLayout.
        if (leftImageMarginLeft > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLeft.getLayoutParams();
            layoutParams.leftMargin = (int) leftImageMarginLeft;
            tvLeft.setLayoutParams(layoutParams);
        }

        if (rightImageMarginRight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight.getLayoutParams();
            layoutParams.rightMargin = (int) rightImageMarginRight;
            tvRight.setLayoutParams(layoutParams);
        }

        if (rightImage2MarginRight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRight2.getLayoutParams();
            layoutParams.rightMargin = (int) rightImage2MarginRight;
            tvRight2.setLayoutParams(layoutParams);
        }

        // A resource id of 0 means no image attribute was given; both branches show the XML title,
        // because the image setters also set it.
        if (leftImage > 0) {
            setLeftImage(leftImage);
        } else {
            setLeftTitle(leftTitle);
        }

        if (rightImage > 0) {
            setRightImage(rightImage);
        } else {
            setRightTitle(rightTitle);
        }

        if (rightImage2 > 0) {
            setRightImage2(rightImage2);
        } else {
            setRightTitle2(rightTitle2);
        }

        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        tvRight2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize2);
        tvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);

        setBarLayoutBg(barLayoutBg);
        setMiddleTitle(middleTitle);

        setLeftTextColor(leftTextColor);
        setMiddleTextColor(middleTextColor);
        setRightTextColor(rightTextColor);
        setRightTextColor2(rightTextColor2);
    }


    /**
     * Resets the text to the title read from XML, so text set earlier through setLeftTitle is
     * overwritten. The configured width and height become the bounds because setCompoundDrawables
     * draws the drawable with its bounds as given.
     */
    public void setLeftImage(int image) {
        setLeftTitle(leftTitle);
        Drawable drawable = getResources().getDrawable(image);
        drawable.setBounds(0, 0, (int) leftImageWidth, (int) leftImageHeight);
        // Padding is only applied when positive; otherwise the view keeps its current drawable
        // padding.
        if (leftImageDrawablePadding > 0) {
            tvLeft.setCompoundDrawablePadding((int) leftImageDrawablePadding);
        }
        tvLeft.setCompoundDrawables(drawable, null, null, null);
    }


    public void setLeftTitle(String string) {
        tvLeft.setText(string);
    }

    /**
     * Same rules as setLeftImage, with the drawable placed in the right slot of tvRight.
     */
    public void setRightImage(int image) {
        setRightTitle(rightTitle);
        Drawable drawable = getResources().getDrawable(image);
        drawable.setBounds(0, 0, (int) rightImageWidth, (int) rightImageHeight);
        if (rightImageDrawablePadding > 0) {
            tvRight.setCompoundDrawablePadding((int) rightImageDrawablePadding);
        }
        tvRight.setCompoundDrawables(null, null, drawable, null);
    }


    public void setRightTitle(String string) {
        tvRight.setText(string);
    }

    /**
     * Same rules as setLeftImage, with the drawable placed in the right slot of tvRight2.
     */
    public void setRightImage2(int image) {
        setRightTitle2(rightTitle2);
        Drawable drawable = getResources().getDrawable(image);
        drawable.setBounds(0, 0, (int) rightImage2Width, (int) rightImage2Height);
        if (rightImage2DrawablePadding > 0) {
            tvRight2.setCompoundDrawablePadding((int) rightImage2DrawablePadding);
        }
        tvRight2.setCompoundDrawables(null, null, drawable, null);
    }


    public void setRightTitle2(String string) {
        tvRight2.setText(string);
    }


    private void setBarLayoutBg(int barLayoutBg) {
        barLayout.setBackgroundColor(barLayoutBg);
    }


    public void setMiddleTitle(String string) {
        tvMiddle.setText(string);
        // The flag lives on the view's paint and stays set, and initView always calls this, so
        // text set later through setMiddleTitle(int) is bold too.
        tvMiddle.getPaint().setFakeBoldText(true);//设置加粗
    }


    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }


    public void setMiddleTextColor(int color) {
        tvMiddle.setTextColor(color);
    }


    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightTextColor2(int color) {
        tvRight2.setTextColor(color);
    }


    /**
     * Unlike the XML sizes, these setters use setTextSize(float), which reads the value as sp, not
     * pixels.
     */
    public void setLeftTextSize(float size) {
        tvLeft.setTextSize(size);

    }


    public void setMiddleTextSize(float size) {
        tvMiddle.setTextSize(size);
    }


    public void setRightTextSize(float size) {
        tvRight.setTextSize(size);
    }

    public void setMiddleTitle(int resid) {
        tvMiddle.setText(resid);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRight2() {
        return tvRight2;
    }

    /**
     * Dispatch is by view id; only the left and the two right titles reach the listener, and
     * nothing is sent while it is null.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvLeftTitle) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (id == R.id.tvRightTitle) {
            if (listener != null) {
                listener.onRightButton1Click();
            }
        } else if (id == R.id.tvRightTitle2) {
            if (listener != null) {
                listener.onRightButton2Click();
            }
        }
    }
}
