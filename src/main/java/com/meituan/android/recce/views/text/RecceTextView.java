/*
 * Shows the text of RECText updates and maps touch points to the tags of clickable parts of that
 * text. The public fields numberOfLines, ellipsizeLocation and containsImages hold the view's
 * state. setText records whether the text has inline images, setNumberOfLines applies a line limit
 * at once, and updateView turns the ellipsis on or off from that limit. recceTagForTouch turns a
 * touch point into a text offset through the Layout and picks the innermost RecceClickTagSpan at
 * that offset.
 */
package com.meituan.android.recce.views.text;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;

/**
 * The native view of a RECText node. Line count and ellipsis position are kept and applied
 * together in updateView, so their order within one update does not matter.
 */
public class RecceTextView extends TextView {
    static {
        Paladin.record(-4118536962893312690L);
    }

    /**
     * Top-start is used by the constructor, and setGravityVertical takes its vertical part when
     * given 0.
     */
    public static final int DEFAULT_GRAVITY = Gravity.TOP | Gravity.START;

    /**
     * Integer.MAX_VALUE stands for no limit, and updateView compares against it to decide whether
     * to ellipsize.
     */
    public int numberOfLines = Integer.MAX_VALUE;
    public TextUtils.TruncateAt ellipsizeLocation = TextUtils.TruncateAt.END;
    public boolean containsImages;

    public RecceTextView(Context context) {
        super(context);
        setGravity(DEFAULT_GRAVITY);
    }

    public void setText(RecceTextUpdate update) {
        containsImages = update.containsImages();
        setText(update.getText());
    }

    /**
     * 0 means no limit.
     */
    public void setNumberOfLines(int numberOfLines) {
        // For example, 0 becomes Integer.MAX_VALUE, so setMaxLines puts no cap on the lines and
        // updateView later clears the ellipsis; 3 stays 3.
        this.numberOfLines = numberOfLines == 0 ? Integer.MAX_VALUE : numberOfLines;
        // Single-line mode is turned on only for a limit of exactly one line.
        setSingleLine(this.numberOfLines == 1);
        setMaxLines(this.numberOfLines);
    }

    public void setEllipsizeLocation(TextUtils.TruncateAt ellipsizeLocation) {
        this.ellipsizeLocation = ellipsizeLocation;
    }

    /**
     * Ellipsis only applies when the line count is limited.
     */
    public void updateView() {
        // For example, a limit of 2 with END gives END, while an unlimited view gets null, which
        // removes any ellipsis.
        TextUtils.TruncateAt ellipsize = numberOfLines == Integer.MAX_VALUE ? null : ellipsizeLocation;
        setEllipsize(ellipsize);
    }

    /**
     * 0 restores the default (top).
     */
    public void setGravityVertical(int gravityVertical) {
        if (gravityVertical == 0) {
            gravityVertical = DEFAULT_GRAVITY & Gravity.VERTICAL_GRAVITY_MASK;
        }
        // Only the vertical bits are replaced: TOP|START given CENTER_VERTICAL becomes
        // CENTER_VERTICAL|START.
        setGravity((getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | gravityVertical);
    }

    /**
     * The tag of the tagged part under the point, or View.NO_ID.
     */
    public int recceTagForTouch(float touchX, float touchY) {
        CharSequence text = getText();
        Layout layout = getLayout();
        // Plain text has no spans, and a view that has not been laid out has no Layout to
        // hit-test.
        if (!(text instanceof Spanned) || layout == null) {
            return View.NO_ID;
        }
        // Moves from view coordinates into layout coordinates by removing the padding and adding
        // the scroll.
        int x = (int) touchX - getTotalPaddingLeft() + getScrollX();
        int y = (int) touchY - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Space beside a line's text hits nothing, although getOffsetForHorizontal would still
        // return the nearest offset.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return View.NO_ID;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        RecceClickTagSpan[] spans = ((Spanned) text).getSpans(offset, offset, RecceClickTagSpan.class);
        int tag = View.NO_ID;
        int shortest = Integer.MAX_VALUE;
        // Among nested spans the shortest wins, so a tagged word inside a tagged sentence takes
        // the touch; on equal lengths the first span found is kept.
        for (RecceClickTagSpan span : spans) {
            int length = ((Spanned) text).getSpanEnd(span) - ((Spanned) text).getSpanStart(span);
            if (length < shortest) {
                shortest = length;
                tag = span.getTag();
            }
        }
        return tag;
    }
}
