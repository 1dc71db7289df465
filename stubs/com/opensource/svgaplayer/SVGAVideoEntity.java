// Stand-in for the SVGA player's video entity, which is not served. The real player
// renders vector animations; this stand-in only holds the placeholder an asset describes.
package com.opensource.svgaplayer;

/**
 * A parsed animation: its size, frame rate and frame count, and the colour of the one solid
 * bar that stands for its picture.
 */
public class SVGAVideoEntity {
    public int width;
    public int height;
    public int fps;
    public int frames;
    public int color;
}
