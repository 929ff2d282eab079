/*
 * Shows a dialog listing the accounts bound to one phone number and logs in with the ticket of the
 * account the user taps. The static showFragment call replaces any instance already registered
 * under the class's simple name. Before the fragment is added, it injects the TokenChecker and the
 * switch data, so those fields are set by the time onCreateView runs. onCreate builds the
 * presenter, and onCreateView fills the title and tip text, then passes the account list to the
 * presenter. A row tap travels through AccountAdapter to loginByIndex, which picks the presenter's
 * login method by loginType, and onLoginSuccess consults the TokenChecker.
 */
package com.meituan.epassport.base.login.chooseaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.CommonDialogFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.TokenChecker;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.AdditionalInformationText;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EPassportChoseAccountFragment extends CommonDialogFragment implements ChooseAccountView {

    /**
     * Created in onCreate and used by the lifecycle forwards below; it is null before onCreate has
     * run.
     */
    public ChooseAccountPresenter presenter;
    public RecyclerView recyclerView;
    public AccountAdapter adapter;
    /**
     * Supplies the account list read by checkAccountSwitch; when null or empty, no list is loaded.
     */
    public MobileSwitchResponse mobileSwitchResponse;
    public MobileInfoNew mobileInfo;
    /**
     * Passed to the presenter only for the THIRDPARTY_WX and THIRDPARTY_NATION login types.
     */
    public String thirdPartyCode;
    // 登录类型：THIRDPARTY_DEFAULT、THIRDPARTY_WX 或 THIRDPARTY_NATION
    public String loginType = "THIRDPARTY_DEFAULT";
    /**
     * Starts as a fresh TokenChecker and is replaced only when setLoginCallback receives a
     * non-null checker.
     */
    public TokenChecker loginCallback = new TokenChecker();

    static {
        com.meituan.android.paladin.Paladin.record(242687245963525076L);
    }

    /**
     * Returns true once the add transaction is committed, and false when the manager is null or
     * destroyed or any step throws; a throw is swallowed and a toast is shown instead.
     */
    public static boolean showFragment(FragmentManager fragmentManager, Bundle bundle, MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String loginType,
                                       String thirdPartyCode, TokenChecker tokenChecker) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            try {
                // Flushes earlier commits so that findFragmentByTag can see a fragment added by a
                // previous call that has not run yet.
                fragmentManager.executePendingTransactions();
                // Check if fragment had exists
                EPassportChoseAccountFragment existFragment = (EPassportChoseAccountFragment)
                        fragmentManager.findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
                if (existFragment != null) {
                    // The remove is committed before the add below, so the two queued transactions
                    // run in that order and leave a single instance under the tag.
                    fragmentManager.beginTransaction().remove(existFragment).commit();
                }
                // Add new fragment to the manager
                EPassportChoseAccountFragment fragment = EPassportChoseAccountFragment.class.newInstance();
                fragment.setLoginCallback(tokenChecker);
                fragment.setArguments(bundle);
                // Data is stored in fields rather than in the arguments bundle, so it must be set
                // here before the add for initViews and checkAccountSwitch to see it.
                fragment.setData(mobileSwitchResponse, mobileInfo, loginType, thirdPartyCode);
                fragmentManager.beginTransaction().add(fragment, EPassportChoseAccountFragment.class.getSimpleName()).commit();
                return true;
            } catch (Throwable e) {
                ToastUtils.show(EPassportSdkManager.getContext(),
                        LocalizedStrings.get("ep_sdk_data_abnormal_voice_verification_code_sending_failed",
                                ResourceUtils.getString(R.string.epassport_open_voice_code_fail)));
            }
        }
        // process: showFragment fail
        return false;
    }

    @Override
    public void showAccounts(List<NeedAcctSwitch> accounts) {
        // Builds a new adapter on each call, replacing any earlier one; the adapter copies the
        // list it is given.
        adapter = new AccountAdapter(accounts);
        adapter.setItemClickListener(this::loginByIndex);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The index is the adapter position. Any loginType other than the two third-party values,
     * including the default THIRDPARTY_DEFAULT, takes the plain ticket login without
     * thirdPartyCode.
     */
    private void loginByIndex(int index) {
        if (loginType.equals("THIRDPARTY_WX")) {
            presenter.loginWithWxTicket(mobileInfo, adapter.getItem(index).getTicket(), thirdPartyCode);
        } else if (loginType.equals("THIRDPARTY_NATION")) {
            presenter.loginWithNationTicket(mobileInfo, adapter.getItem(index).getTicket(), thirdPartyCode);
        } else{
            presenter.loginWithTicket(mobileInfo, adapter.getItem(index).getTicket());
        }
    }

    @Override
    public void showError(Throwable error) {
        // Server errors show the server's own message; every other error shows the generic
        // login-failure text.
        if (error instanceof ServerException) {
            ToastUtils.show(getHostActivity(), ((ServerException) error).message);
        } else {
            ToastUtils.show(getHostActivity(),
                    LocalizedStrings.get("epassport_login_fail",
                            ResourceUtils.getString(R.string.epassport_login_fail)));
        }
    }

    /**
     * Expects setData to have run already; with a null mobileInfo, the tip text is built with an
     * empty phone number.
     */
    public final void initViews(View view) {
        // init action bar
        SimpleActionBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.showBackButton();
        titleBar.setTitle(LocalizedStrings.get("ep_sdk_select_account",
                ResourceUtils.getString(R.string.epassport_account_choose_title)));
        titleBar.setBackButtonClickListener((view1) -> onBackClicked(view1));
        // init recycler view
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView accountNameTips = view.findViewById(R.id.account_name_tips);
        String mobile = mobileInfo != null ? maskMobile(mobileInfo.getMobile()) : "";
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", mobile);
        // The String.format result is only the fallback used when no localized text exists for the
        // key.
        String tips = LocalizedStrings.getFormattedText("ep_sdk_multiple_accounts_bind_phone_number", params,
                String.format("您的手机号 %s 绑定了多个账号，请选择需要登录的账号", mobile));
        accountNameTips.setText(tips);
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    @Override
    public void onLoginSuccess(TokenBaseModel tokenModel) {
        // The toast and the closing of the host activity happen only when checkToken returns
        // false; when it returns true, nothing more is done here.
        if (!loginCallback.checkToken(tokenModel)) {
            ToastUtils.show(getHostActivity(),
                    LocalizedStrings.get("ep_sdk_login_successful",
                            ResourceUtils.getString(R.string.epassport_login_success)));
            getHostActivity().finish();
        }
    }

    @Override
    public void onLoginError(Throwable error) {

    }

    @Override
    public void onNetworkError(Throwable error) {

    }


    @Override
    public void onCancel() {

    }

    /**
     * Example: "13812345678" gives "138" + "****" + "5678", because substring(7) keeps everything
     * from index 7. A 13-character input keeps its last six characters after the stars, and null
     * or shorter input is returned unchanged.
     */
    public final String maskMobile(String mobile) {
        if (mobile != null && mobile.length() >= 11) {
            return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(7));
        }
        return mobile;
    }

    @Override
    public void onAttachStub() {

    }

    @Override
    public void onDetachStub() {

    }

    @Override
    public void onRetryStub() {

    }

    /**
     * Overwrites all four fields without null checks, so a null loginType replaces the default
     * value.
     */
    public final void setData(MobileSwitchResponse mobileSwitchResponse, MobileInfoNew mobileInfo, String loginType, String thirdPartyCode) {
        this.mobileSwitchResponse = mobileSwitchResponse;
        this.mobileInfo = mobileInfo;
        this.thirdPartyCode = thirdPartyCode;
        this.loginType = loginType;
    }

    /**
     * A null checker is ignored, which keeps the default TokenChecker.
     */
    public void setLoginCallback(TokenChecker tokenChecker) {
        if (tokenChecker == null) {
            return;
        }
        this.loginCallback = tokenChecker;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChooseAccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.meituan.android.paladin.Paladin.trace(R.layout.epassport_fragment_choose_account),
                container, false);
        initViews(root);
        // Runs after initViews because showAccounts sets the adapter on recyclerView, which must
        // already be found.
        checkAccountSwitch();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own work when the fragment is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * Loads accounts only when the response and its list are present and the list is non-empty;
     * otherwise the recycler view keeps no adapter.
     */
    public final void checkAccountSwitch() {
        if (this.mobileSwitchResponse != null && this.mobileSwitchResponse.getNeedAcctSwitch() != null && !this.mobileSwitchResponse.getNeedAcctSwitch().isEmpty()) {
            presenter.loadAccounts(this.mobileSwitchResponse.getNeedAcctSwitch());
        }
    }

    /**
     * Backs the list with its own copy of the accounts and reports taps by position to a single
     * listener.
     */
    public static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {

        public interface OnAccountClickListener {
            void onAccountClick(int position);
        }

        public OnAccountClickListener itemClickListener;
        public List<NeedAcctSwitch> accounts;

        public AccountAdapter(List<NeedAcctSwitch> accounts) {
            // Copying into a new list keeps later changes to the caller's list out of the adapter;
            // a null list throws here.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(accounts);
        }

        public NeedAcctSwitch getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.meituan.android.paladin.Paladin.trace(R.layout.epassport_choose_account_item),
                parent, false));
        }

        @Override
        public void onBindViewHolder(AccountViewHolder holder, int position) {
            holder.bind(getItem(position));
            // The listener is reset on every bind, and the lambda captures the position at bind
            // time.
            holder.setItemClickListener((view) -> onItemClick(position, view));
        }

        public void setItemClickListener(OnAccountClickListener listener) {
            itemClickListener = listener;
        }

        private void onItemClick(int position, View view) {
            // Taps are ignored until a listener has been set.
            if (itemClickListener != null) {
                itemClickListener.onAccountClick(position);
            }
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    }

    /**
     * Holds the views of one account row and fills them from a NeedAcctSwitch.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View divider;
        public LinearLayout tagContainer;
        public AdditionalInformationText additionalInfoText;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            divider = itemView.findViewById(R.id.line);
            tagContainer = itemView.findViewById(R.id.tag_container);
            additionalInfoText = itemView.findViewById(R.id.additional_information_text);
        }

        public void bind(NeedAcctSwitch account) {
            nameView.setText(account.getLogin());
            // Holders are recycled, so tags from a previously bound account must be cleared before
            // adding new ones.
            tagContainer.removeAllViews();
            if (account.getBizLines() != null) {
                for (int i = 0; i < account.getBizLines().size(); i++) {
                    // Each business line entry is cast to String; an entry of another type would
                    // throw here.
                    TextView tagView = createTagView((String) account.getBizLines().get(i));
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Tags after the first get a 5 dp left margin, so the gaps fall only between
                    // tags.
                    if (i != 0) {
                        lp.leftMargin = dpToPx(5);
                    }
                    tagContainer.addView(tagView, lp);
                }
            }
            // Info rows are ordered as merchant name, then last login time, then any extra data
            // from the account; empty name or time strings are skipped.
            ArrayList<AccountExData> accountExDataList = new ArrayList<>();
            if (!TextUtils.isEmpty(account.getName())) {
                accountExDataList.add(new AccountExData(LocalizedStrings.get("ep_sdk_merchant_name",
                        "商户名称"), account.getName()));
            }
            if (!TextUtils.isEmpty(account.getLasLoginTime())) {
                accountExDataList.add(new AccountExData(LocalizedStrings.get("ep_sdk_last_login",
                        "上次登录"), account.getLasLoginTime()));
            }
            if (account.getExData() != null) {
                accountExDataList.addAll(account.getExData());
            }
            // The divider is shown only when at least one info row exists.
            if (accountExDataList.size() > 0) {
                additionalInfoText.setAccountExData(accountExDataList);
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        public final TextView createTagView(String text) {
            TextView tagView = new TextView(itemView.getContext());
            tagView.setText(text);
            tagView.setBackgroundResource(com.meituan.android.paladin.Paladin.trace(R.drawable.epassport_choose_account_tag_bg));
            // Padding of 4, 2, 4 and 1 dp for left, top, right and bottom, converted to pixels
            // with the item view's context.
            tagView.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(1));
            tagView.setTextColor(Color.parseColor("#555555"));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tagView;
        }

        public final int dpToPx(int dp) {
            // Converts with the item view's context, so the result follows that context's display
            // density.
            return com.meituan.epassport.base.utils.DensityUtils.dp2px(itemView.getContext(), dp);
        }

        /**
         * The click listener is attached to the whole row view, so a tap anywhere on the row
         * triggers it.
         */
        public void setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
