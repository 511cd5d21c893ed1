/*
 * Draws a RecyclerView clipped to a rounded rectangle whose four corners can each be rounded or
 * square. Setting cornerRadius or roundConfig calls invalidate, and onDraw rebuilds the clip path
 * from both values before the list draws.
 */
package com.gartedor.libcommon.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.gartedor.libcommon.utils.DensityUtil

class RoundRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mPath = Path()
    private val mRectF = RectF()

    /**
     * Defaults to 10 dp in pixels. The JvmName keeps the property setter from clashing with the
     * setCornerRadius(Float) overload on the JVM.
     */
    var cornerRadius: Float = DensityUtil.dp2px(10f).toFloat()
        @JvmName("updateCornerRadius") set(value) {
            field = value
            invalidate()
        }
    /**
     * The order is top-left, top-right, bottom-right, bottom-left, as in the four-argument setter.
     * onDraw reads indices 0 to 3, so the array needs at least four entries.
     */
    var roundConfig: Array<Boolean> = arrayOf(true, true, true, true)
        @JvmName("updateRoundConfig") set(value) {
            field = value
            invalidate()
        }
    fun setCornerRadius(radius: Float) { cornerRadius = radius }
    fun setCornerRadius(radius: Int) { cornerRadius = radius.toFloat() }
    fun setRoundConfig(config: Array<Boolean>) { roundConfig = config }
    fun setRoundConfig(tl: Boolean, tr: Boolean, br: Boolean, bl: Boolean) { roundConfig = arrayOf(tl, tr, br, bl) }

    override fun onDraw(canvas: Canvas?) {
        mPath.reset()
        mRectF.set(0f, scrollY.toFloat(), (scrollX + width).toFloat(), (scrollY + height).toFloat())
        // Each corner takes an x and y radius pair, so a radius of 30 with only the top corners on
        // gives 30,30,30,30,0,0,0,0.
        mPath.addRoundRect(
            mRectF,
            floatArrayOf(
                if (roundConfig[0]) cornerRadius else 0f, if (roundConfig[0]) cornerRadius else 0f,
                if (roundConfig[1]) cornerRadius else 0f, if (roundConfig[1]) cornerRadius else 0f,
                if (roundConfig[2]) cornerRadius else 0f, if (roundConfig[2]) cornerRadius else 0f,
                if (roundConfig[3]) cornerRadius else 0f, if (roundConfig[3]) cornerRadius else 0f
            ),
            Path.Direction.CW
        )
        canvas?.clipPath(mPath)
        super.onDraw(canvas)
    }

}
