/*
 * Pager adapter that builds the login tabs once, in its constructor. ThemeConfig's login type
 * chooses which of the mobile-code and password fragments appear, and in what order. fragments and
 * pageTitles are filled in step, so each index pairs a page with its title. Each fragment calls
 * back through adapter fields that are read when the event happens, so listeners set with
 * setLoginListener or setAccountLoginListener after construction still receive events.
 */
package com.meituan.epassport.base.login;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

public class LoginPagerAdapter extends FragmentPagerAdapter {


    static {
        Paladin.record(-8327497406680805554L);
    }

    public List<Fragment> fragments;
    public List<String> pageTitles;
    public LoginListener loginListener;
    public AccountLoginListener accountLoginListener;
    /**
     * These two flags are only passed on to the password fragment; they do not decide which tabs
     * exist.
     */
    public boolean allowMobile;
    public boolean allowAccount;

    public LoginPagerAdapter(FragmentManager fm, boolean allowMobile, boolean allowAccount) {
        super(fm);
        fragments = new ArrayList<>();
        pageTitles = new ArrayList<>();
        // Assigned before the switch because createAccountFragment reads them.
        this.allowMobile = allowMobile;
        this.allowAccount = allowAccount;
        switch (ThemeConfig.colors.getLoginType()) {
            case MOBILE_ACCOUNT:
                fragments.add(createMobileFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                fragments.add(createAccountFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            case MOBILE:
                fragments.add(createMobileFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                break;
            case ACCOUNT:
                fragments.add(createAccountFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                break;
            // Any other login type gives both tabs with password first, the reverse of
            // MOBILE_ACCOUNT.
            default:
                fragments.add(createAccountFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_password));
                fragments.add(createMobileFragment());
                pageTitles.add(ResourceUtils.getString(R.string.epassport_login_use_captcha));
                break;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end give an empty title, e.g. position 1 when only one tab was built.
        if (pageTitles.size() <= position) {
            return "";
        }
        return pageTitles.get(position);
    }

    private void forwardAccountLogin(String account, String password, boolean checked, int security) {
        if (accountLoginListener != null) {
            accountLoginListener.onAccountLogin(account, password, checked, security);
        }
    }

    /**
     * Returns the prebuilt instance rather than a new one, so each fragment keeps the listener set
     * in its create method.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it affect getItem and getCount.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    public EPassportMobileLoginFragment createMobileFragment() {
        EPassportMobileLoginFragment fragment = EPassportMobileLoginFragment.newInstance();
        // Each call reads loginListener at the moment it happens, so events are dropped while it
        // is null and otherwise reach whichever listener is current.
        fragment.setListener(new LoginListener() {
            @Override
            public void onSendCode(int countryCode, String mobile) {
                if (loginListener != null) {
                    loginListener.onSendCode(countryCode, mobile);
                }
            }

            @Override
            public void onSendVoiceCode(int countryCode, String mobile) {
                if (loginListener != null) {
                    loginListener.onSendVoiceCode(countryCode, mobile);
                }
            }

            @Override
            public void onLogin(int countryCode, String mobile, String smsCode, String loginType) {
                if (loginListener != null) {
                    loginListener.onLogin(countryCode, mobile, smsCode, loginType);
                }
            }
        });
        return fragment;
    }

    public EPassportAccountLoginFragment createAccountFragment() {
        EPassportAccountLoginFragment fragment = EPassportAccountLoginFragment.newInstance(allowMobile, allowAccount);
        // Routed through forwardAccountLogin for the same late lookup of accountLoginListener.
        fragment.setCallback((account, password, checked, security) -> forwardAccountLogin(account, password, checked, security));
        return fragment;
    }

    public void setAccountLoginListener(AccountLoginListener callback) {
        accountLoginListener = callback;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }
}
