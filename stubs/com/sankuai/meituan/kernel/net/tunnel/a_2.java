// Stand-in for Meituan's kernel network tunnel (obfuscated name a_2): b(stack) hands OkHttp 3's
// network step to another stack (Cronet). Here the stack is only kept; OkHttp stays in charge.
package com.sankuai.meituan.kernel.net.tunnel;

public class a_2 {
    private static volatile Object stack;

    public static void b(Object networkStack) {
        stack = networkStack;
    }

    public static Object a() {
        return stack;
    }
}
