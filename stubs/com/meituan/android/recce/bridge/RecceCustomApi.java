// Stand-in for the Recce bridge's RecceCustomApi: base of a bridge API whose @RecceInterface
// methods a bundle calls.
package com.meituan.android.recce.bridge;

public abstract class RecceCustomApi {
}
