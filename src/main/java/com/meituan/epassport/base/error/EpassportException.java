package com.meituan.epassport.base.error;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A failure inside the SDK itself, such as a page that is not registered.
 */
public class EpassportException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-450418402732496737L);
    }

    /**
     * This constructor leaves show true.
     */
    public EpassportException(String message) {
        super(message);
    }

    // Whether the message is for the user (a server message) or only for the log.
    public boolean show = true;

    public EpassportException(String message, boolean show) {
        super(message);
        this.show = show;
    }

    /**
     * Even a message meant for the user is not shown when it is null or empty.
     */
    public boolean isShow() {
        return show && getMessage() != null && !getMessage().isEmpty();
    }

    public String getShowMessage() {
        return getMessage();
    }
}
