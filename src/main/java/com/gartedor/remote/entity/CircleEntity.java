package com.gartedor.remote.entity;

/**
 * 点击位置的波纹：圆心坐标和当前半径。
 */
public class CircleEntity {
    private float x;
    private float y;
    private int radius;

    public CircleEntity(float x, float y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
