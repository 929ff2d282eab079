// Stand-in for the Recce views' base view manager: creates a view, applies property values
// through the visit* hooks (by property name in updateProperties) and ends each update with
// recceOnAfterUpdateTransaction.
package com.meituan.android.recce.views.base.rn.viewmanager;

import android.view.View;

import com.meituan.android.recce.context.RecceInstanceContext;

import java.util.Map;

public abstract class AbstractRecceBaseViewManager<V extends View, S> extends RecceViewManager {

    public abstract V createViewInstance(RecceInstanceContext context);

    public abstract S createShadowNodeInstance();

    public abstract Class<S> getShadowNodeClass();

    public V createView(RecceInstanceContext context) {
        return createViewInstance(context);
    }

    /** Applies each value by property name, then ends the transaction. */
    public void updateProperties(V view, Map<String, Object> props) {
        for (Map.Entry<String, Object> e : props.entrySet()) {
            Object v = e.getValue();
            switch (e.getKey()) {
                case "direction":
                    visitDirection(view, ((Number) v).intValue());
                    break;
                case "ellipsizeMode":
                    visitEllipsizeMode(view, ((Number) v).intValue());
                    break;
                case "includeFontPadding":
                    visitIncludeFontPadding(view, (Boolean) v);
                    break;
                case "numberOfLines":
                    visitNumberOfLines(view, ((Number) v).intValue());
                    break;
                case "textAlignVertical":
                    visitTextAlignVertical(view, ((Number) v).intValue());
                    break;
                case "textDecorationLine":
                    visitTextDecorationLine(view, ((Number) v).intValue());
                    break;
                default:
                    break;
            }
        }
        recceOnAfterUpdateTransaction(view);
    }

    public void updateExtraData(V view, Object extraData) {
    }

    public void recceOnAfterUpdateTransaction(V view) {
    }

    public void onAfterUpdateTransaction(V view) {
    }

    public void visitDirection(V view, int direction) {
    }

    public void visitEllipsizeMode(V view, int ellipsizeMode) {
    }

    public void visitIncludeFontPadding(V view, boolean includeFontPadding) {
    }

    public void visitNumberOfLines(V view, int numberOfLines) {
    }

    public void visitTextAlignVertical(V view, int textAlignVertical) {
    }

    public void visitTextDecorationLine(V view, int textDecorationLine) {
    }
}
