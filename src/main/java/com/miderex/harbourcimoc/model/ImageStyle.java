/*
 * Holds a width and height pair, both set by the constructor.
 */
package com.miderex.harbourcimoc.model;

public class ImageStyle {
    public int width;
    public int height;

    public ImageStyle(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
