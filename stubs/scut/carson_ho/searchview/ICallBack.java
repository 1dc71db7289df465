// Stand-in for the carson_ho SearchView's search callback, which is not served.
package scut.carson_ho.searchview;

public interface ICallBack {
    /** The search was confirmed with this text. */
    void SearchAciton(String string);
}
