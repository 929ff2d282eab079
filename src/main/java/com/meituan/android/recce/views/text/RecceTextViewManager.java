/*
 * Manages the native view for the "RECText" component: it creates RecceTextView instances and
 * RecceTextShadowNode shadow nodes, turns integer attribute codes into Android text settings, and
 * applies a RecceTextUpdate carried as extra data. updateExtraData installs the text, refreshes
 * inline image spans and attaches a RecceTextOnTouchListener. That listener's gesture detector
 * finds the span tag under a touch and dispatches a "click" event only when press and release land
 * on the same tag. Most methods first ask PatchProxy whether a redirect is registered under their
 * key; if one is, it runs in place of the body and its result is returned.
 */
package com.meituan.android.recce.views.text;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.events.RecceEvent;
import com.meituan.android.recce.exception.JSApplicationIllegalArgumentException;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.rn.uimanager.IViewManagerWithChildren;
import com.meituan.android.recce.views.base.rn.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The view type is RecceTextView and the shadow node type is RecceTextShadowNode, which is what
 * getShadowNodeClass and both createShadowNodeInstance methods return.
 */
@BaseView
public class RecceTextViewManager extends AbstractRecceBaseViewManager<RecceTextView, RecceTextShadowNode>
        implements IViewManagerWithChildren {

    /**
     * Shared by every patchable method of this class; PatchProxy.isSupport reads it together with
     * the method's numeric key to decide whether to divert the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6644023833040641479L);
    }

    @Override
    public void recceOnAfterUpdateTransaction(RecceTextView view) {
        // The arguments are packed into an array so PatchProxy can forward them unchanged to a
        // redirect.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        // When a redirect applies, it replaces the whole body, and the early return keeps the
        // original code from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1257124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1257124);
            return;
        }
        // The base hook and the inherited onAfterUpdateTransaction run first, so view.updateView()
        // sees every property set during this transaction.
        super.recceOnAfterUpdateTransaction(view);
        onAfterUpdateTransaction(view);
        view.updateView();
    }

    /**
     * Component name that getName reports.
     */
    public static final String RECCE_CLASS = "RECText";

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void updateExtraData(
            @NonNull final RecceTextView view, Object extraData) {
        Object[] objArr = {view, extraData};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3569279)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3569279);
            return;
        }
        // extraData must be a RecceTextUpdate: another type fails this cast with
        // ClassCastException, and null throws NullPointerException at containsImages below.
        RecceTextUpdate update = (RecceTextUpdate) extraData;

        // Only updates that report images pass their text to the inline image span update.
        if (update.containsImages()) {
            TextInlineImageSpan.possiblyUpdateInlineImageSpans(update.getText(), view);
        }

        // The text may contain RecceClickTagSpans, which need an OnTouchListener on the view to work.
        RecceClickTagSpan.updateViewOnTouchListener(update.getText(), view, new RecceTextOnTouchListener(view));
        // The text is set last, after the image span and touch listener setup above has used the
        // same update's text.
        view.setText(update);
    }

    /**************************** attributes beg ****************************/
    @Override
    public void visitDirection(RecceTextView recceTextView, int direction) {
        Object[] objArr = {recceTextView, Integer.valueOf(direction)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13060341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13060341);
            return;
        }
        // Code 1 selects LTR, 2 selects RTL and 0 inherits from the parent; any other value, such
        // as -1 or 5, falls through to locale-based direction.
        if (1 == direction) {
            recceTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
        } else if (2 == direction) {
            recceTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else if (direction == 0) {
            recceTextView.setTextDirection(View.TEXT_DIRECTION_INHERIT);
        } else {
            recceTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
    }

    @Override
    public void visitEllipsizeMode(RecceTextView recceTextView, int ellipsizeMode) {
        Object[] objArr = {recceTextView, Integer.valueOf(ellipsizeMode)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13135792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13135792);
            return;
        }
        // Codes 0, 1 and 2 pick start, middle and end truncation, and 3 passes null to turn
        // ellipsizing off. Anything else throws, so code 4 fails with "Invalid ellipsizeMode: 4".
        if (ellipsizeMode == 2) {
            recceTextView.setEllipsizeLocation(TextUtils.TruncateAt.END);
        } else if (ellipsizeMode == 0) {
            recceTextView.setEllipsizeLocation(TextUtils.TruncateAt.START);
        } else if (ellipsizeMode == 1) {
            recceTextView.setEllipsizeLocation(TextUtils.TruncateAt.MIDDLE);
        } else if (ellipsizeMode == 3) {
            recceTextView.setEllipsizeLocation(null);
        } else {
            throw new JSApplicationIllegalArgumentException("Invalid ellipsizeMode: " + ellipsizeMode);
        }
    }

    @Override
    public void visitIncludeFontPadding(RecceTextView textView, boolean includepadding) {
        // The boolean is boxed as a Byte, 1 or 0, in the argument array handed to PatchProxy.
        Object[] objArr = {textView, Byte.valueOf(includepadding ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11567942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11567942);
            return;
        }
        textView.setIncludeFontPadding(includepadding);
    }

    @Override
    public void visitNumberOfLines(RecceTextView textView, int numberOfLines) {
        Object[] objArr = {textView, Integer.valueOf(numberOfLines)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9308367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9308367);
            return;
        }
        // The count is passed through without any range check here.
        textView.setNumberOfLines(numberOfLines);
    }

    @Override
    public void visitTextAlignVertical(RecceTextView view, int verticalGravity) {
        Object[] objArr = {view, Integer.valueOf(verticalGravity)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11646161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11646161);
            return;
        }
        // Code 1 means top, 3 means centered and 2 means bottom; every other code sets 0, which is
        // Gravity.NO_GRAVITY, so no vertical gravity is requested.
        if (1 == verticalGravity) {
            view.setGravityVertical(Gravity.TOP);
        } else if (3 == verticalGravity) {
            view.setGravityVertical(Gravity.CENTER_VERTICAL);
        } else if (2 == verticalGravity) {
            view.setGravityVertical(Gravity.BOTTOM);
        } else {
            view.setGravityVertical(0);
        }
    }

    @Override
    public void visitTextDecorationLine(RecceTextView view, @Nullable int textDecorationLine) {
        Object[] objArr = {view, Integer.valueOf(textDecorationLine)};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10311)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10311);
            return;
        }
        // 0 adds strike-through and 1 adds underline, each OR-ed into the current paint flags. Both
        // decoration flags are cleared first, so other values remove any decoration.
        int flags = view.getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if (textDecorationLine == 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else if (textDecorationLine == 1) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        view.setPaintFlags(flags);
    }

    /**************************** attributes end ****************************/

    public RecceTextShadowNode createShadowNodeInstance(@Nullable RecceTextViewManagerCallback callback) {
        // Overload that hands a possibly null callback to the shadow node; the overriding
        // no-argument version below builds one without a callback.
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4685658)) {
            return (RecceTextShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4685658);
        }
        return new RecceTextShadowNode(callback);
    }

    @Override
    public RecceTextShadowNode createShadowNodeInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4169598)) {
            return (RecceTextShadowNode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4169598);
        }
        return new RecceTextShadowNode();
    }

    @Override
    public RecceTextView createViewInstance(RecceInstanceContext instanceContext) {
        Object[] objArr = {instanceContext};
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        // Like the other methods, a redirect here replaces the construction, and its result is
        // cast to the expected type.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11856339)) {
            return (RecceTextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11856339);
        }
        // Each call builds a new RecceTextView bound to the given instance context; its content
        // and style arrive later through updateExtraData and the attribute methods.
        return new RecceTextView(instanceContext);
    }

    /**************************** override members beg ****************************/
    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14522628)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14522628);
        }
        return RECCE_CLASS;
    }

    @Override
    public Class<RecceTextShadowNode> getShadowNodeClass() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RecceTextViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1765495)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1765495);
        }
        return RecceTextShadowNode.class;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Always true, and unlike the other methods it has no PatchProxy check, so this answer
        // cannot be redirected.
        return true;
    }
    /**************************** override members end ****************************/

    public static class RecceTextOnTouchListener implements View.OnTouchListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stays null when the view or its context is null at construction; onTouch then returns
         * false for every event and no clicks are sent.
         */
        @Nullable
        public GestureDetector gestureDetector;
        /**
         * Tag of the span found under the most recent press, or View.NO_ID; onSingleTapUp compares
         * the release position against it.
         */
        public int mDownTag;

        public RecceTextView view;

        public RecceTextOnTouchListener(RecceTextView reactTextView) {
            Object[] objArr = {reactTextView};
            ChangeQuickRedirect changeQuickRedirect = RecceTextOnTouchListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7306208)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7306208);
                return;
            }
            // The tag is reset before the null check, so a listener built without a detector still
            // starts from NO_ID.
            mDownTag = View.NO_ID;
            this.view = reactTextView;
            // Without a view or context no GestureDetector can be built, so the listener stays
            // inert.
            if (view == null || view.getContext() == null) return;
            gestureDetector =
                    new GestureDetector(
                            view.getContext(),
                            new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onDown(MotionEvent event) {
                                    // onTouch returns the detector's result, so returning false
                                    // for a press outside any tagged span leaves that press
                                    // unconsumed by this listener.
                                    if (view == null) {
                                        return false;
                                    }
                                    mDownTag = view.recceTagForTouch(event.getX(), event.getY());
                                    return mDownTag != View.NO_ID;
                                }

                                @Override
                                public boolean onSingleTapUp(MotionEvent event) {
                                    // The tag is looked up again at the release point; with a null
                                    // view it is NO_ID, which blocks any dispatch below.
                                    int tag = view != null ? view.recceTagForTouch(event.getX(), event.getY()) : View.NO_ID;

                                    // Dispatch a click only when the tap ends on the same span it started on.
                                    if (mDownTag != View.NO_ID && tag != View.NO_ID && tag == mDownTag) {
                                        // The event targets the span's tag, so a press and release
                                        // both on tag 7 sends "click" to 7, while a release over
                                        // tag 9 or over untagged text sends nothing.
                                        RecceUIManagerUtils.getRecceEventDispatcher(view)
                                                .dispatchToViewWithEvent(
                                                        RecceEvent.createWithData(
                                                                tag,
                                                                152,
                                                                "click",
                                                                null));
                                    }

                                    // True is returned whether or not a click was sent, so the
                                    // release always counts as handled.
                                    return true;
                                }

                                // Long presses are deliberately left empty and dispatch no event.
                                @Override
                                public void onLongPress(MotionEvent event) {
                                }
                            });
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            Object[] objArr = {v, event};
            ChangeQuickRedirect changeQuickRedirect = RecceTextOnTouchListener.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12000158)) {
                return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12000158);
            }
            // Without a detector every touch returns false, leaving the event to the view's own
            // handling.
            return gestureDetector != null && gestureDetector.onTouchEvent(event);
        }
    }

}
