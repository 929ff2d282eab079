/*
 * Declares an empty final class with no members or behavior.
 */
package com.sankuai.youxuan.msi.eploginApi;

public final class EpLoginUtils {
}
