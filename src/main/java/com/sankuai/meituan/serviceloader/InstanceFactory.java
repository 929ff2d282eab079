package com.sankuai.meituan.serviceloader;

import java.lang.reflect.Constructor;

/**
 * Creates a new instance of an implementation class by name: with null or no args the no-argument
 * constructor, else the first public constructor the args fit. Any failure gives null, which the
 * caller reports.
 */
public final class InstanceFactory {
    private InstanceFactory() {
    }

    public static Object createInstance(ClassLoader classLoader, String className, Object... args) {
        try {
            // Initializes the class while loading it, so its static blocks run even when no
            // constructor fits.
            Class<?> clazz = Class.forName(className, true, classLoader);
            if (args == null || args.length == 0) {
                // Any declared no-argument constructor works, private ones included, because
                // access is forced open.
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            // Only public constructors are tried, in the order reflection lists them, and there is
            // no best-match choice.
            for (Constructor<?> constructor : clazz.getConstructors()) {
                if (fits(constructor.getParameterTypes(), args)) {
                    return constructor.newInstance(args);
                }
            }
        } catch (Throwable ignored) {
            // reported by the caller as a failed instance
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null arg fits any type; a null for a primitive then fails in newInstance and gives
            // null. Values are not widened, so an Integer fits int but not long.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        return type == char.class ? Character.class : type == byte.class ? Byte.class : Short.class;
    }
}
