// Stand-in for the carson_ho SearchView's search callback (n.a.a.b), which is not served.
package n.a.a;

public interface b {
    /** The search was confirmed with this text. */
    void a(String string);
}
