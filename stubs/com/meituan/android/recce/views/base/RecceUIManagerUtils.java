// Stand-in for the Recce views' RecceUIManagerUtils: the event dispatcher of the instance a view
// belongs to.
package com.meituan.android.recce.views.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.events.RecceEventDispatcher;

public class RecceUIManagerUtils {
    public static RecceEventDispatcher getRecceEventDispatcher(View view) {
        Context context = view.getContext();
        while (!(context instanceof RecceInstanceContext) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != context) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new RecceEventDispatcher(context instanceof RecceInstanceContext ? (RecceInstanceContext) context : null);
    }
}
