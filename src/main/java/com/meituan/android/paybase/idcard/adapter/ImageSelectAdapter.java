/*
 * RecyclerView adapter that shows image file paths as square thumbnails, with optional
 * multi-selection. setPaths sorts the list newest-first by file modification time, and the
 * selected paths are kept in selectedPaths, capped at maxCount. When maxCount is 1 or less the
 * selection icon is hidden and only item clicks reach the listener. The listener receives item
 * clicks and, after each tap on a selection icon, the current selected count. Every method first
 * asks PatchProxy whether a redirect is registered for its id; if one is, the call is dispatched
 * there and the rest of the body is skipped.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 图片集Adapter
 */
public class ImageSelectAdapter extends RecyclerView.Adapter {

    /**
     * Consulted by every PatchProxy.isSupport check in this class; while it is null, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Optional; both click paths check it for null before calling it.
     */
    public OnImageSelectListener listener;
    /**
     * Selection cap; it also decides whether multi-selection UI is shown at all (only when greater
     * than 1).
     */
    public int maxCount;
    /**
     * Displayed list, held by reference; may be null, in which case getItemCount reports 0.
     */
    public ArrayList<String> paths;
    /**
     * Full display size in pixels, used only to size thumbnails.
     */
    public Point screenSize;
    /**
     * Paths chosen so far, in tap order; compared with String.equals against entries of paths.
     */
    public ArrayList<String> selectedPaths;

    static {
        // Registers this class with Paladin
        Paladin.record(-3650134265115873804L);
    }

    /**
     * The context must be an Activity, because the window manager is read through a cast; any
     * other Context throws ClassCastException here.
     */
    public ImageSelectAdapter(Context context2, ArrayList<String> arrayList, int i) {
        Object[] objArr = {context2, arrayList, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5029275)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5029275);
            return;
        }
        this.maxCount = 9;
        this.selectedPaths = new ArrayList<>();
        this.context = context2;
        this.paths = arrayList;
        this.maxCount = i;
        this.inflater = LayoutInflater.from(context2);
        // getRealSize on the next line fills this point with the whole display size, including
        // system bars, not just the app window.
        this.screenSize = new Point();
        ((Activity) context2).getWindowManager().getDefaultDisplay().getRealSize(this.screenSize);
    }

    public ArrayList<String> getPaths() {
        return this.paths;
    }

    @MTPaySuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    public void setPaths(ArrayList<String> arrayList) {
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5149866)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5149866);
            return;
        }
        // Sorts in descending lastModified order. For example, a file modified at 100 ms against
        // one at 200 ms compares as 1, so the 200 ms file comes first; equal times compare as 0
        // and keep their relative order.
        Collections.sort(arrayList, new Comparator<String>() {
            @Override
            public int compare(String str, String str2) {
                File file = new File(str);
                File file2 = new File(str2);
                if (file.lastModified() < file2.lastModified()) {
                    return 1;
                }
                return file.lastModified() == file2.lastModified() ? 0 : -1;
            }
        });
        // The caller's list is sorted in place and stored without a copy, so later changes by the
        // caller show up in the adapter.
        this.paths = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    public void setSelectedPaths(ArrayList<String> arrayList) {
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3407829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3407829);
            return;
        }
        // Stored by reference, so taps on selection icons add to and remove from the caller's list
        // directly.
        this.selectedPaths = arrayList;
        notifyDataSetChanged();
    }

    public void setListener(OnImageSelectListener onImageSelectListener) {
        this.listener = onImageSelectListener;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10609443)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10609443);
        }
        // Inflated with a null parent, so the root's layout_* attributes in the item layout are
        // dropped and the RecyclerView applies its default layout params.
        return new ImageViewHolder(this.inflater.inflate(Paladin.trace(R.layout.paybase__ocr_adapter_images_item), null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder yVar, int i) {
        Object[] objArr = {yVar, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13895812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13895812);
            return;
        }
        final ImageViewHolder imageViewHolder = (ImageViewHolder) yVar;
        // The bound position is read from the holder and captured by both click listeners, so a
        // click reports the position and path this holder was bound with.
        final int adapterPosition = yVar.getAdapterPosition();
        final String str = this.paths.get(adapterPosition);
        // Thumbnails are square, a quarter of the screen width on each side; on a 1080 px wide
        // display each is loaded at 270 x 270 and center-cropped.
        PayConfig.getProvider().getImageLoader().load(str).resize(this.screenSize.x / 4, this.screenSize.x / 4).centerCrop().noFade().into(imageViewHolder.imageView);
        // Multi-select mode: the icon and mask are redrawn from selectedPaths on every bind,
        // because recycled holders may still show another item's state.
        if (this.maxCount > 1) {
            if (this.selectedPaths.contains(this.paths.get(adapterPosition))) {
                imageViewHolder.selectIcon.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_image_select));
                updateItemState(imageViewHolder, true);
            } else {
                imageViewHolder.selectIcon.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_image_un_select));
                updateItemState(imageViewHolder, false);
            }
            imageViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles this path. Removing is always allowed, but adding is allowed only
                    // while fewer than maxCount are selected.
                    if (ImageSelectAdapter.this.selectedPaths.contains(str)) {
                        ImageSelectAdapter.this.selectedPaths.remove(str);
                        ImageSelectAdapter.this.updateItemState(imageViewHolder, false);
                    } else if (ImageSelectAdapter.this.selectedPaths.size() < ImageSelectAdapter.this.maxCount) {
                        ImageSelectAdapter.this.selectedPaths.add(str);
                        ImageSelectAdapter.this.updateItemState(imageViewHolder, true);
                    } else {
                        // Reached when the cap is full. With maxCount 3 and three paths selected,
                        // tapping a fourth shows this short toast and leaves the selection
                        // unchanged.
                        Toast.makeText(ImageSelectAdapter.this.context, String.format("您最多可以选择%1$d张照片", new Object[]{Integer.valueOf(ImageSelectAdapter.this.maxCount)}), 0).show();
                    }
                    // Called after every tap, even a rejected one, with the selected count and the
                    // cap; in the full case above it receives (3, 3).
                    if (ImageSelectAdapter.this.listener != null) {
                        ImageSelectAdapter.this.listener.onSelectionChanged(ImageSelectAdapter.this.selectedPaths.size(), ImageSelectAdapter.this.maxCount);
                    }
                }
            });
        } else {
            imageViewHolder.selectIcon.setVisibility(View.GONE);
        }
        // Clicking anywhere on the item reports its position and path, in both single and
        // multi-select mode.
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageSelectAdapter.this.listener != null) {
                    ImageSelectAdapter.this.listener.onImageClick(adapterPosition, str);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11457727)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11457727)).intValue();
        }
        ArrayList<String> arrayList = this.paths;
        // A null list counts as empty rather than failing.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Selected items show the selected icon and the mask overlay; unselected items show the
     * unselected icon and hide the mask. The flag is boxed as a Byte for the PatchProxy argument
     * array.
     */
    public final void updateItemState(ImageViewHolder imageViewHolder, boolean z) {
        Object[] objArr = {imageViewHolder, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2480680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2480680);
        } else if (z) {
            imageViewHolder.selectIcon.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_image_select));
            imageViewHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.selectIcon.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_image_un_select));
            imageViewHolder.maskView.setVisibility(View.GONE);
        }
    }

    /**
     * onImageClick gets the item position and path; onSelectionChanged gets the selected count and
     * maxCount.
     */
    public interface OnImageSelectListener {
        void onImageClick(int i, String str);

        void onSelectionChanged(int i, int i2);
    }

    /**
     * Holds the thumbnail, the selection icon and the mask overlay, looked up once from the
     * inflated item view.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView imageView;
        public View maskView;
        public ImageView selectIcon;

        public ImageViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3570603)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3570603);
                return;
            }
            this.imageView = (ImageView) view.findViewById(R.id.iv_image);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            this.maskView = view.findViewById(R.id.iv_masking);
        }
    }
}
