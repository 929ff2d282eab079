/*
 * Holds three nullable strings, moreAccountTicket, interCode and mobile, as a value object.
 * equals, hashCode and toString each first let PatchProxy answer when a patch is active for that
 * method. Otherwise they fall back to field comparison, a null-tolerant hash and a readable
 * string.
 */
package com.meituan.ssologin.entity.response

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class NativeMoreAccount(
    var moreAccountTicket: String?,
    var interCode: String?,
    var mobile: String?
) {
    companion object {
        // Hot-patch redirect; when set, PatchProxy may take over the methods below
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-8808309320465845479L)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, 13595580)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect,
                    13595580) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is NativeMoreAccount) {
            return false
        }
        // Uses == on nullable Strings, so two nulls in the same field count as equal, while a null
        // never equals a non-null value.
        return ((moreAccountTicket == other.moreAccountTicket) && (interCode == other.interCode)) && (mobile == other.mobile)
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 9443203)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 9443203) as Int
        }
        // A null field contributes 0. For example, all nulls give 0, and only mobile set with hash
        // m gives 31*(31*0+0)+m = m.
        var result = moreAccountTicket?.hashCode() ?: 0
        result = 31 * result + (interCode?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 11839303)) {
            return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    11839303) as String
        }
        // Null fields are concatenated as the text null, so printing never throws on missing
        // values.
        return ("NativeMoreAccount(moreAccountTicket=" + moreAccountTicket + ", interCode=" + interCode + ", mobile=" + mobile + ")")
    }
}
