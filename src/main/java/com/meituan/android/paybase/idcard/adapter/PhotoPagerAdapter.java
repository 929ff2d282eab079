/*
 * PagerAdapter that shows one zoomable PhotoView per image path, each loaded at a size that fits
 * inside the pager. Every page view is its own key: instantiateItem adds it to the container and
 * returns it, destroyItem removes it, and isViewFromObject checks identity. A tap on a page
 * reports its position to the optional OnPhotoClickListener. Each method first asks PatchProxy
 * whether a redirect is registered for its id; if one is, the call is dispatched there and the
 * rest of the body is skipped.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.xdphotoview.PhotoView;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public OnPhotoClickListener listener;
    /**
     * Page order follows this list; it is used without a null check in getCount, so it must not be
     * null.
     */
    public List<String> paths;

    static {
        // Registers this class with Paladin
        Paladin.record(2118695810980982783L);
    }

    public PhotoPagerAdapter(Context context2, List<String> list) {
        Object[] objArr = {context2, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12907706)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12907706);
            return;
        }
        this.context = context2;
        this.paths = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2671185)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2671185);
        }
        // The path at this page index; each call builds a fresh PhotoView for it.
        String str = this.paths.get(i);
        PhotoView photoView = new PhotoView(this.context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read here, so outWidth and outHeight are filled without
        // allocating the full bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int i2 = options.outWidth;
        int i3 = options.outHeight;
        int measuredWidth = viewGroup.getMeasuredWidth();
        int measuredHeight = viewGroup.getMeasuredHeight();
        // Scales the image down only when it is larger than the container, keeping its aspect
        // ratio. A 4000 x 3000 image in a 1080 x 1920 pager gives ratios 3.70 and 1.56; dividing
        // both sides by 3.70 gives 1080 x 810. Images that already fit keep their own size.
        if (i2 > measuredWidth || i3 > measuredHeight) {
            float max = Math.max(((float) i2) / ((float) measuredWidth), ((float) i3) / ((float) measuredHeight));
            i2 = (int) (((float) i2) / max);
            i3 = (int) (((float) i3) / max);
        }
        // The image loader decodes at the computed size, so oversized photos are never held at
        // full resolution.
        PayConfig.getProvider().getImageLoader().load(str).resize(i2, i3).noFade().into(photoView);
        viewGroup.addView(photoView);
        // The captured index i is reported on tap, so each page reports its own position.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PhotoPagerAdapter.this.listener != null) {
                    PhotoPagerAdapter.this.listener.onPhotoClick(i);
                }
            }
        });
        // The view itself is the page key that destroyItem and isViewFromObject receive later.
        return photoView;
    }

    public void setListener(OnPhotoClickListener onPhotoClickListener) {
        this.listener = onPhotoClickListener;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Object[] objArr = {viewGroup, new Integer(i), obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6158326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6158326);
        } else {
            // Removes the page view that instantiateItem returned as its key.
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6686948)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6686948)).intValue();
        }
        // Page count is the number of paths; a null list throws here.
        return this.paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Object[] objArr = {view, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11658956)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11658956)).booleanValue();
        }
        // The key returned by instantiateItem is the page view itself, so identity is the whole
        // test.
        if (view == obj) {
            return true;
        }
        return false;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int i);
    }
}
