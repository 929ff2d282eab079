package com.meituan.android.paybase.retrofit;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * An error answer of the pay server: its code, the message for the user, the level that decides
 * how the message is shown (1 toast, 2 and 3 dialog, 5 handled in place by the password screens)
 * and the error code text shown beside the message.
 */
public class PayException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 4176383190527216781L;

    static {
        Paladin.record(2916318540118917345L);
    }

    private final int code;
    private final int level;
    private final String errorCodeStr;

    public PayException(int code, String message, int level, String errorCodeStr) {
        // The user-facing text is read through getMessage().
        super(message);
        this.code = code;
        // Stored as given, with no range check. Levels other than 1, 2, 3 and 5 pass through
        // unchanged.
        this.level = level;
        this.errorCodeStr = errorCodeStr;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getErrorCodeStr() {
        return errorCodeStr;
    }
}
