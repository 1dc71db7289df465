/*
 * A chapter record that can travel through a Parcel: writeToParcel and the Parcel constructor
 * handle the fields in the same order, and CREATOR rebuilds instances on the receiving side.
 * Equality and hashing depend only on path, so two chapters with the same path count as one in
 * sets and maps whatever their ids are.
 */
package com.miderex.harbourcimoc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Chapter implements Parcelable {
    public Long id;
    public Long sourceComic;
    public String title;
    public String path;
    public int count;
    public boolean complete;
    public boolean download;
    public long tid;

    @Override
    public boolean equals(Object object) {
        if (object instanceof Chapter) {
            return ((Chapter) object).path.equals(path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "id=" + id +
                ", sourceComic=" + sourceComic +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", count=" + count +
                ", complete=" + complete +
                ", download=" + download +
                ", tid=" + tid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no null for a long, so a null id is written as 0 and comes back from
        // Chapter(Parcel) as 0L rather than null; sourceComic behaves the same way.
        if (id != null){
            dest.writeLong(id);
        }else {
            dest.writeLong(0);
        }
        if (sourceComic != null){
            dest.writeLong(sourceComic);
        }else {
            dest.writeLong(0);
        }
        // This order has to match the reads in Chapter(Parcel): id, sourceComic, title, path,
        // count, complete, download, tid.
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeInt(this.count);
        // Each boolean goes out as one byte, 1 or 0, and is read back as true only when that byte
        // is 1.
        dest.writeByte((byte) (this.complete ? 1 : 0));
        dest.writeByte((byte) (this.download ? 1 : 0));
        dest.writeLong(this.tid);
    }

    public Chapter() {
    }

    public Chapter(Parcel in) {
        this.id = in.readLong();
        this.sourceComic = in.readLong();
        this.title = in.readString();
        this.path = in.readString();
        this.count = in.readInt();
        this.complete = in.readByte() == 1;
        this.download = in.readByte() == 1;
        this.tid = in.readLong();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
