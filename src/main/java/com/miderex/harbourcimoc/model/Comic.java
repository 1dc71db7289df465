/*
 * Comic record whose equality and hash code depend only on id.
 */
package com.miderex.harbourcimoc.model;

public class Comic {
    public Long id;
    public String cid;
    public String title;
    public String cover;
    public int source;
    public String update;
    public boolean highlight;
    public boolean local;
    public String url;
    public String intro;
    public String author;
    public Integer page;
    public String last;
    public Boolean finish;
    public String chapter;
    public Long favorite;
    public Long history;
    public Long download;

    public Comic() {
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Comic) {
            // Compares the two ids by value through Long.equals.
            return ((Comic) object).id.equals(id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null id.
        return java.util.Objects.hashCode(id);
    }
}
