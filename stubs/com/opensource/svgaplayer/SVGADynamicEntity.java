// Stand-in for the SVGA player's dynamic entity, which is not served. The real one
// carries images and texts that replace parts of an animation; the app sets none.
package com.opensource.svgaplayer;

public class SVGADynamicEntity {
}
