/*
 * A tappable image slot whose text follows the upload state that setState sets from outside. A tap
 * asks the add listener for an image, except while uploading. Only the SUCCESS state keeps a file
 * info and passes its url to the load listener, and getUploadImage reports a url only in that
 * state.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * One image slot of the account recovery: tapping it asks for an image; it shows whether the
 * image is being uploaded, stored or failed, and keeps the stored file's url.
 */
public class ImageUploadView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5261950330728771405L);
    }

    public enum State {
        EMPTY, UPLOADING, SUCCESS, FAILED
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnLoadSuccessListener {
        void onLoadSuccess(String url);
    }

    public State state = State.EMPTY;
    /**
     * This field is set by SUCCESS, cleared by EMPTY, and left as it is by UPLOADING and FAILED.
     */
    public UploadFileInfo.FileInfo fileInfo;
    public OnAddClickListener addClickListener;
    public OnLoadSuccessListener loadSuccessListener;
    public final TextView stateText;

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            // no new image while one is being uploaded
            if (state != State.UPLOADING && addClickListener != null) {
                addClickListener.onAddClick();
            }
        });
        // Gives a new slot its add text. No listener can be set yet, so nobody is notified.
        setState(State.EMPTY, null);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }

    public void setState(State state, UploadFileInfo.FileInfo info) {
        this.state = state;
        switch (state) {
            case UPLOADING:
                stateText.setText(R.string.customer_image_uploading);
                break;
            case SUCCESS:
                // info is stored even when it is null, so a SUCCESS without data drops the earlier
                // url, and the listener is then not called.
                fileInfo = info;
                stateText.setText(R.string.customer_image_uploaded);
                if (loadSuccessListener != null && info != null) {
                    loadSuccessListener.onLoadSuccess(info.getUrl());
                }
                break;
            case FAILED:
                stateText.setText(R.string.customer_image_failed);
                break;
            // EMPTY lands here, and it is the only state that clears the kept file info.
            default:
                fileInfo = null;
                stateText.setText(R.string.customer_image_add);
                break;
        }
    }

    // The stored file's url, or null while no image was uploaded.
    public String getUploadImage() {
        // For example, after a SUCCESS with a url followed by FAILED on a new attempt, the url is
        // still kept, but this returns null until the next SUCCESS.
        return state == State.SUCCESS && fileInfo != null ? fileInfo.getUrl() : null;
    }
}
