// Stand-in for the carson_ho SearchView's back callback (n.a.a.u), which is not served.
package n.a.a;

public interface u {
    /** The back button of the search bar was pressed. */
    void a();
}
