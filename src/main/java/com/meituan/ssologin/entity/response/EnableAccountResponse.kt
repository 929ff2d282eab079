/*
 * Holds a parsed reply with a numeric code, a message and a nested Data object carrying one flag,
 * enableSelectAccountLogin. Each of equals, hashCode and toString first asks PatchProxy whether a
 * patch is active for that method. If one is, it returns the patched result cast to the method's
 * return type. Otherwise it falls through to hand-written value logic over the fields. Data
 * follows the same pattern but has its own redirect field.
 */
package com.meituan.ssologin.entity.response

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class EnableAccountResponse(var code: Int, var data: Data, var msg: String) {
    companion object {
        // Hot-patch redirect; when set, PatchProxy may take over the methods below
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Passes a fixed constant to Paladin.record once, when the companion is first
            // initialised.
            Paladin.record(4191127141772846524L)
        }
    }

    override fun equals(other: Any?): Boolean {
        // The argument is wrapped in an array, and each override passes a different integer, so
        // each method is dispatched on its own. The patched result must match the cast type or a
        // ClassCastException is thrown.
        if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, 4801444)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect,
                    4801444) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is EnableAccountResponse) {
            return false
        }
        // The nested part is decided by Data's own equals, so two responses with the same code and
        // msg but different enableSelectAccountLogin values are unequal.
        return (code == other.code) && (data == other.data) && (msg == other.msg)
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16235584)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16235584) as Int
        }
        var result = code
        // This is the usual 31-multiplier mix. For example, code 2 with the flag true (Data hash
        // 1) and a msg hash of h gives 31*(31*2+1)+h = 1953+h.
        result = 31 * result + data.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 7103234)) {
            return PatchProxy.accessDispatch(
                    arrayOfNulls<Any>(0),
                    this,
                    changeQuickRedirect,
                    7103234) as String
        }
        return ("EnableAccountResponse(code=" + code + ", data=" + data + ", msg=" + msg + ")")
    }

    data class Data(var enableSelectAccountLogin: Boolean) {
        companion object {
            /**
             * This redirect is separate from the outer class's, so a patch on one class's methods
             * leaves the other's untouched.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, 14106471)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(other), this,
                        changeQuickRedirect, 14106471) as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is Data) {
                return false
            }
            return (enableSelectAccountLogin == other.enableSelectAccountLogin)
        }

        override fun hashCode(): Int {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 541373)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                        541373) as Int
            }
            // true hashes to 1 and false to 0, so equal Data values always hash alike, as equals
            // requires.
            return if (enableSelectAccountLogin) 1 else 0
        }

        override fun toString(): String {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15092305)) {
                return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                        15092305) as String
            }
            return ("Data(enableSelectAccountLogin=" + enableSelectAccountLogin + ")")
        }
    }
}
