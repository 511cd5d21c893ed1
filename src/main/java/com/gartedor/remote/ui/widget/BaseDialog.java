/*
 * Dialog base that spots touches outside a right-anchored strip and hands them to subclasses via
 * onTouchOutside. Subclasses must set screenWidth and then call setDialogWH before the bounds
 * check means anything.
 */
package com.gartedor.remote.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.gartedor.libcommon.utils.DensityUtil;

import timber.log.Timber;

public abstract class BaseDialog  extends Dialog {

    public int screenWidth;
    public int screenHeight;
    public int dialogW;
    public int dialogH;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Timber.e("onTouchEvent");
        // Default Dialog touch handling still runs after the callback.
        if(isOutOfBounds(getContext(), event)){
            onTouchOutside(event);
        }

        return super.onTouchEvent(event);

    }
    //判断是否点击框外：
    private boolean isOutOfBounds(final Context context, final MotionEvent event) {
        final Boolean[] isOutSide = {false};
        final int x = (int) event.getX();
        final int y = (int) event.getY();


        int startW = 0;  //根据对话框具体位置改
        int endW = 0;
        // E.g. screenWidth 1200 and dialogW 200 count x from 1000 to 1200 and y up to dialogH as
        // inside.
        startW = screenWidth - dialogW;
        endW = screenWidth;
        if(screenWidth == dialogW){
            startW = 0;
            endW = dialogW;
        }

        if ( x < startW || x >endW || y > dialogH ) {
            isOutSide[0] = true;
        }
        String logStr = "判断是否点击框外，isOutSide：" + isOutSide[0] + " , x:" + x + ",y:" + y
                + ",screenWidth:" + screenWidth + ",dialogW:" + dialogW+ ",dialogH:" + dialogH;
        Timber.e(logStr);
        return isOutSide[0];
    }

    public void setDialogWH(int orientation){
        // Height is fixed at 65dp; orientation 1 makes the strip full width, any other value a
        // sixth of the screen width.
        dialogH = DensityUtil.dp2px(65);
        if(orientation == 1){
            dialogW = screenWidth;
        }
        else{
            dialogW = screenWidth/6;
        }
    }

    protected abstract void onTouchOutside(MotionEvent event);

    protected BaseDialog(Context context) {
        super(context);
    }
}
