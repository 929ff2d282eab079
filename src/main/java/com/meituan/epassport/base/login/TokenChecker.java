/*
 * Holds a token check for a TokenBaseModel; as written, checkToken returns false for every model.
 */
package com.meituan.epassport.base.login;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;

public class TokenChecker {

    static {
        Paladin.record(7788062210783778557L);
    }

    public boolean checkToken(TokenBaseModel baseModel) {
        // 抽出校验
        return false;
    }


}
