/*
 * Plain bookmark record with selection and edit-mode flags for list display.
 */
package com.miderex.harbourcimoc.model;

public class Bookmark {
    public String imgUrl;
    public String title;
    public String url;
    public String bid;
    public boolean isSelect;
    public boolean isEdit;
}
