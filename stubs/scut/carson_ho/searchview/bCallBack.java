// Stand-in for the carson_ho SearchView's back callback, which is not served.
package scut.carson_ho.searchview;

public interface bCallBack {
    /** The back button of the search bar was pressed. */
    void BackAciton();
}
