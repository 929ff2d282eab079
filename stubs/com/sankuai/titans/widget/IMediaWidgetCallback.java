// Stand-in for the Titans media widget's result callback: the local paths of the chosen media
// (empty when the user cancelled) and their media type.
package com.sankuai.titans.widget;

import java.util.ArrayList;

public interface IMediaWidgetCallback {
    void onResult(ArrayList<String> urls, int mediaType);
}
