// Stand-in for the Recce runtime's BaseReccePlugin: the base of plugins the runtime loads itself.
package com.meituan.android.recce;

public abstract class BaseReccePlugin extends ReccePlugin {
}
