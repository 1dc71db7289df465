// Stand-in for the SVGA player's dynamic entity (g.i.a.g_2), which is not served. The real one
// carries images and texts that replace parts of an animation; the app sets none.
package g.i.a;

public class g_2 {
}
