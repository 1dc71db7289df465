/*
 * Plain record of an id and two long values, cid and tid.
 */
package com.miderex.harbourcimoc.model;

public class TagRef {
    public Long id;
    public long cid;
    public long tid;

}
