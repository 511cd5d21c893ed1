/*
 * Carries the pixel values for one popup: screen size, popup width, horizontal offset, and the
 * bubble's pointer direction, color, corner radius and pointer size. PopWindowManager.handleStyle
 * treats fields left at -1 as unset. The screen size and popup width defaults hold only until
 * getWindowParam overwrites them.
 */
package com.evredex.weihuyun.libbusniess.popwin;

public class PopWindowParam {
    private int screenW = 720, screenH = 1280;//屏幕信息

    private int popWindowW = 100, popWindowH = 150;//PopWindow 宽高信息
    /**
     * handleStyle reads these codes: 1 left, 2 top, 3 right, 4 bottom.
     */
    private int lookAt = -1;//从哪个方向弹出:左 上 右 下
    /**
     * xOff is the horizontal shift passed to showAtLocation.
     */
    private int xOff = -1, yOff = -1;//横纵向  偏移量
    private int bubbleColor = -1;//PopWindow背景颜色
    private int bubbleRadius = -1;//PopWindow轮廓线圆角半径
    private int lookLength = -1;//PopWindow三角形长度
    /**
     * Used only when showPopList is called with fixed true; otherwise the pointer position is
     * computed from popWindowW and lookLength.
     */
    private int lookPosition = -1;//PopWindow三角形位置
    private int lookWidth = -1;//PopWindow三角形宽度

    public void setScreenW(int screenW) {
        this.screenW = screenW;
    }

    public void setScreenH(int screenH) {
        this.screenH = screenH;
    }

    public int getPopWindowW() {
        return popWindowW;
    }

    public void setPopWindowW(int popWindowW) {
        this.popWindowW = popWindowW;
    }


    public int getLookAt() {
        return lookAt;
    }

    public void setLookAt(int lookAt) {
        this.lookAt = lookAt;
    }

    public int getxOff() {
        return xOff;
    }

    public void setxOff(int xOff) {
        this.xOff = xOff;
    }

    public void setyOff(int yOff) {
        this.yOff = yOff;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
    }

    public int getLookLength() {
        return lookLength;
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
    }

    public int getLookPosition() {
        return lookPosition;
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
    }
}
