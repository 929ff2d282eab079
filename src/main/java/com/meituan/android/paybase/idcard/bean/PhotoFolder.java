/*
 * The photo scan builds and fills each folder: it adds paths to the list that getPhotoList returns
 * and then copies that list's size into count.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of the photo selector: its name, the path of its first photo and its photos.
 */
public class PhotoFolder implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5315916312461733561L;

    static {
        Paladin.record(-1215412839311932556L);
    }

    public String name;
    public String thumbnail;
    public int count;
    /**
     * The list is created here so callers can add to getPhotoList at once; the getter hands out
     * this same list, not a copy.
     */
    public ArrayList<String> photoList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }
}
