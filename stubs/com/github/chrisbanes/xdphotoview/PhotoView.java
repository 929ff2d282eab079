// Stand-in for the PhotoView zoomable image view (outside code): a plain ImageView that fits the
// image in its bounds; pinch zoom is not rebuilt.
package com.github.chrisbanes.xdphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
