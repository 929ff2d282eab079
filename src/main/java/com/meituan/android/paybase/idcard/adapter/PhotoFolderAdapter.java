/*
 * RecyclerView adapter that lists photo folders, one row per PhotoFolder showing its name and how
 * many photos it holds. A row click refreshes the whole list and then reports the clicked folder
 * to the optional OnFolderClickListener. The folder list is passed in through the constructor and
 * is not replaced afterwards. Each method first asks PatchProxy whether a redirect is registered
 * for its id; if one is, the call is dispatched there and the remaining body is skipped.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片文件夹适配器
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.PhotoFolderViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference from the constructor; may be null, which getItemCount treats as no rows.
     */
    public List<PhotoFolder> folders;
    public LayoutInflater inflater;
    /**
     * Optional; checked for null before each click is reported.
     */
    public OnFolderClickListener listener;

    static {
        // Registers this class with Paladin
        Paladin.record(8786405812417708560L);
    }

    /**
     * Keeps the given list without copying it and creates the inflater once for all rows.
     */
    public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
        Object[] objArr = {context, folders};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14684095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14684095);
            return;
        }
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(PhotoFolderViewHolder photoFolderViewHolder, int i) {
        Object[] objArr = {photoFolderViewHolder, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1363739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1363739);
            return;
        }
        // Reads the folder at the bound position; the list must not be null whenever the adapter
        // reports rows.
        PhotoFolder photoFolder = this.folders.get(i);
        ArrayList<String> photoList = photoFolder.getPhotoList();
        photoFolderViewHolder.nameView.setText(photoFolder.getName());
        // A null or empty photo list shows the count as "0"; otherwise the count is the list size,
        // for example 12 photos shows "12".
        if (photoList == null || photoList.isEmpty()) {
            photoFolderViewHolder.countView.setText("0");
        } else {
            photoFolderViewHolder.countView.setText(Integer.toString(photoList.size()));
        }
        // The listener captures the PhotoFolder object, not the position, so the click reports the
        // folder this row was bound with.
        photoFolderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds every row before telling the listener, so rows are redrawn even when no
                // listener is set.
                PhotoFolderAdapter.this.notifyDataSetChanged();
                if (PhotoFolderAdapter.this.listener != null) {
                    PhotoFolderAdapter.this.listener.onFolderClick(photoFolder);
                }
            }
        });
    }

    @Override
    public PhotoFolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15535363)) {
            return (PhotoFolderViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15535363);
        }
        // Inflated against the parent but not attached, so the row keeps the layout_* attributes
        // from its layout file.
        return new PhotoFolderViewHolder(this.inflater.inflate(Paladin.trace(R.layout.paybase__ocr_adapter_folder), viewGroup, false));
    }

    public void setListener(OnFolderClickListener onFolderClickListener) {
        this.listener = onFolderClickListener;
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4514274)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4514274)).intValue();
        }
        List<PhotoFolder> list = this.folders;
        // A null folder list yields zero rows instead of an exception.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Receives the PhotoFolder whose row was clicked.
     */
    public interface OnFolderClickListener {
        void onFolderClick(PhotoFolder photoFolder);
    }

    /**
     * Holds the folder name and photo count text views, looked up once per inflated row.
     */
    public static class PhotoFolderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView countView;
        public TextView nameView;

        public PhotoFolderViewHolder(View view) {
            super(view);
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2417738)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2417738);
                return;
            }
            this.nameView = (TextView) view.findViewById(R.id.tv_folder_name);
            this.countView = (TextView) view.findViewById(R.id.tv_folder_size);
        }
    }
}
