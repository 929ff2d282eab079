/*
 * Holds a login reply: a status code and message, plus a nested Data record with session tokens,
 * cookie settings, follow-up URLs and a list of authentication factors; every property is mutable,
 * and the Data fields from applyUrl onward are nullable.
 */
package com.meituan.ssologin.entity.response

import com.meituan.android.paladin.Paladin
import com.meituan.ssologin.entity.AuthFactor

data class LoginResponse(
    var code: Int, var data: Data, var msg: String
) {
    data class Data(
        var type: String,
        var authWay: MutableList<String>,
        var factorList: List<AuthFactor>,
        var ssoid: String,
        var account: String,
        var tgc: String,
        var tgcCookieExpireTime: Int,
        var tgcCookieName: String,
        var loginUrl: String,
        var secondLoginUrl: String,
        var switch: Int,
        var message: String,
        var applyUrl: String?,
        var todoCheckUrl: String?,
        var mobile: String?,
        var interCode: String?,
        var firstLoginType: String?,
        var ssoIdExpireTime: Long?,
        var nativeMoreAccount: NativeMoreAccount?,
    )

    companion object {
        /**
         * Runs once when the class is initialized, passing a fixed number to Paladin.record.
         */
        init {
            Paladin.record(2579103580517729952)
        }
    }
}
