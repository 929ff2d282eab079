/*
 * show() patches the toast on every call before delegating to Toast.show. The reflection helpers
 * search the class hierarchy for a field by name. A missing or inaccessible field comes back as
 * null or false instead of throwing, which lets patchToastHandler try mShow first and fall back to
 * mHandler.
 */
package com.rentenia.android.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Android 8.0以下通过反射包装Toast内部的mShow或mHandler，吞掉显示时抛出的异常。
 */
public class CompatToast extends Toast {

    public CompatToast(Context context) {
        // Only the application context is handed to Toast, not the context passed in.
        super(context.getApplicationContext());
    }

    public final Field findField(Object targetObject, String name) {
        // Stops before Object, so fields declared on Object are never found; when a subclass
        // shadows a name, the nearest declaration wins.
        for (Class<?> clazz = targetObject.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public final Object getFieldValue(Object targetObject, String name) {
        return readField(targetObject, findField(targetObject, name));
    }

    public final Object readField(Object targetObject, Field field) {
        if (field != null) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field.get(targetObject);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public final boolean setFieldValue(Object targetObject, String name, Object value) {
        Field field = findField(targetObject, name);
        if (field != null) {
            try {
                // For a final field the FINAL bit is cleared in the Field's accessFlags before
                // writing; any exception on this path makes the method return false.
                if (Modifier.isFinal(field.getModifiers())) {
                    Field modifiers = Field.class.getDeclaredField("accessFlags");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(targetObject, value);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public boolean isPatchRequired() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public final void patchToastHandler() {
        try {
            Object mTN = getFieldValue(this, "mTN");

            if (mTN != null) {
                Object mShowObject = getFieldValue(mTN, "mShow");

                boolean showPatched = false;
                // mShow is replaced only when it holds a Runnable; a missing field reads as null
                // and falls through to the handler path.
                if (mShowObject instanceof Runnable) {
                    Runnable mShowRunnable = (Runnable) mShowObject;
                    showPatched = setFieldValue(mTN, "mShow", new SafeRunnable(mShowRunnable));
                }

                // 替换mShow失败时改为包装mHandler的回调
                if (!showPatched) {
                    Object mHandlerObject = getFieldValue(mTN, "mHandler");

                    if (mHandlerObject instanceof Handler) {
                        Handler handler = (Handler) mHandlerObject;
                        // Setting mCallback makes Handler.dispatchMessage send every message
                        // without its own Runnable through SafeHandlerCallback first.
                        setFieldValue(handler, "mCallback", new SafeHandlerCallback(handler));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void show() {
        if (isPatchRequired()) {
            patchToastHandler();
        }

        super.show();
    }

    public class SafeHandlerCallback implements Handler.Callback {

        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
            }
            // Returning true tells Handler.dispatchMessage the message is handled, so the
            // handler's own handleMessage does not run a second time.
            return true;
        }
    }

    public class SafeRunnable implements Runnable {

        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                // Any Throwable from the wrapped runnable, Errors included, is discarded.
                runnable.run();
            } catch (Throwable e) {
            }
        }
    }
}
