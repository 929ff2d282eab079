/*
 * Screen where a user picks how to prove they own an account, which then opens the matching
 * verification step. Once the view exists, the presenter fetches the account's categories.
 * showCategoryInfo turns them into adapter rows: a flat person list or company rows grouped under
 * headers, chosen by the check type stored in FindAccountActivityHelper. Tapping a row saves the
 * chosen way, then either starts face verification through FindAccountFaceHelper or swaps a child
 * fragment into the layout's constraint container and adds it to the back stack. Back presses pop
 * that child stack first, and hostListener, set in onAttach, handles leaving the flow.
 */
package com.meituan.epassport.manage.customerv2.verification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.BackInterceptor;
import com.meituan.epassport.manage.customerv2.CustomerTrackUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.epassport.manage.customerv2.verification.adapter.CategoryAdapter;
import com.meituan.epassport.manage.customerv2.verification.face.FindAccountFaceHelper;
import com.meituan.epassport.manage.customerv2.verification.face.FindAccountFaceView;
import com.meituan.epassport.manage.customerv2.verification.face.FindAccountVerificationFaceFragment;
import com.meituan.epassport.manage.customerv2.verification.phone.FindAccountVerificationPhoneFragment;
import com.meituan.epassport.manage.customerv2.verification.proxy.FindAccountVerificationProxyFragment;
import com.meituan.epassport.manage.customerv2.verification.telicense.FindAccountVerificationTelicenseFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;

public class FindAccountVerificationFragment extends BaseFragment implements FindAccountView, BackInterceptor, FindAccountFaceView {

    static {
        Paladin.record(-1311962284559102972L);
    }


    public FindAccountHost hostListener;
    public FindAccountPresenter presenter;
    public TextView subheadView;
    public TextView preButton;
    public CategoryAdapter adapter;
    public RecyclerView recyclerView;

    public final void initViews(View view) {

        recyclerView = view.findViewById(R.id.verification_account_way);
        subheadView = view.findViewById(R.id.verification_account_subhead);
        preButton=view.findViewById(R.id.pre_btn);
        // Check type 1 shows the hint about a changed store owner; any other value shows the one
        // about a changed business license.
        if(FindAccountActivityHelper.getCheckType(getActivity()) == 1) {
            subheadView.setText("若您店铺的负责人已更换，请联系销售或客服处理");
        }else {
            subheadView.setText("若您公司的营业执照已更换，请联系销售或客服处理");
        }
    }

    /**
     * One row per known person verification way, in server order. A null or empty way list yields an
     * empty list.
     */
    public final ArrayList<VerificationAdapterInfo> buildPersonItems(CategoryInfo info) {
        ArrayList<VerificationAdapterInfo> verifications = new ArrayList<>();


        if (info.getPerson() != null && info.getPerson().length > 0) {
            for (String way : info.getPerson()) {
                // An unknown way code makes getVerificationTitle return null, so that way is
                // skipped.
                Pair<String, String> pair = getVerificationTitle(way, info.getLegalPersonName());
                if (pair == null) {
                    continue;
                }
                VerificationAdapterInfo item = new VerificationAdapterInfo();
                item.setFindCategoryModeName(pair.first);
                item.setFindCategoryMode(way);
                item.setFindCategoryName(info.getLegalPersonName());
                item.setFindCategoryHint(pair.second);
                item.setItemType(2);
                verifications.add(item);
            }
        }
        return verifications;
    }

    /**
     * Builds company rows in two groups, each led by a header row (item type 1) above its way rows
     * (item type 2). For example, ways [COMPANY_LEGAL_PERSON_FACE, COMPANY_AGENT_MOBILE] give four
     * rows: the legal-representative header, the face row, the agent header and the agent row.
     * With only COMPANY_AGENT_MOBILE, the legal-representative list stays empty and gets no
     * header, so the result is just the agent header and the agent row.
     */
    public final ArrayList<VerificationAdapterInfo> buildCompanyItems(CategoryInfo info) {
        ArrayList<VerificationAdapterInfo> agentWays = new ArrayList<>();
        ArrayList<VerificationAdapterInfo> lprWays = new ArrayList<>();
        if (info.getCompany() != null && info.getCompany().length > 0) {

            for (String way : info.getCompany()) {
                // 如果是营业执照认证而且开关未开的话
                if ("COMPANY_LEGAL_PERSON_TELICENSE".equals(way) && !ThirdPartyConfig.isAvailable()) {
                    continue;
                }
                VerificationAdapterInfo item = new VerificationAdapterInfo();
                Pair<String, String> pair = getVerificationTitle(way, info.getLegalPersonName());
                // Ways that getVerificationTitle does not recognise are skipped.
                if (pair == null) {
                    continue;
                }
                item.setFindCategoryModeName(pair.first);
                item.setFindCategoryMode(way);
                item.setFindCategoryName(info.getLegalPersonName());
                item.setFindCategoryHint(pair.second);
                item.setItemType(2);
                // Only the agent mobile way goes into the agent group; every other recognised
                // company way belongs to the legal representative.
                if ("COMPANY_AGENT_MOBILE".equals(way)) {
                    agentWays.add(item);
                } else {
                    lprWays.add(item);
                }
            }

        }
        // A header is added only when its group has at least one way, so an empty group shows no
        // header.
        if (lprWays.size() > 0) {
            VerificationAdapterInfo item = new VerificationAdapterInfo();
            item.setItemType(1);
            item.setFindCategoryModeName("我是法定代表人");
            lprWays.add(0, item);
        }

        if (agentWays.size() > 0) {
            VerificationAdapterInfo item = new VerificationAdapterInfo();
            item.setItemType(1);
            item.setFindCategoryModeName("我是代理人");
            agentWays.add(0, item);
        }
        // After the header is inserted, agentWays holds either nothing or at least two rows, so
        // agent rows are appended whenever any agent way survived the filters.
        if (agentWays.size() > 1) { //多张且多于1张
            lprWays.addAll(agentWays);
        }
        return lprWays;
    }


    @Override
    public boolean onBackPressed() {
        boolean childProcess = false;
        // Pops one child fragment when the child back stack has entries and reports the press as
        // handled; with an empty stack it returns false and leaves back handling to the caller.
        int count = getChildFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getChildFragmentManager().popBackStack();
            childProcess = true;
        }
        if (childProcess) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackAction() {
        if (hostListener != null) {
            hostListener.exitFlow();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity does not implement
        // FindAccountHost.
        hostListener = (FindAccountHost) context;
    }

    @Override
    public void showError(Throwable throwable) {
        // Only ServerException shows a toast with its message; any other throwable is ignored
        // here.
        if (throwable instanceof ServerException) {
            ToastUtils.showToast(getContext(), ((ServerException) throwable).getErrorMsg());
        }
    }

    @Override
    public void showCategoryInfo(CategoryInfo categoryInfo) {
        if (categoryInfo == null) {
            return;
        }
        // The legal person name and the hide flag are saved on the activity before any rows are
        // built.
        FindAccountActivityHelper.setLegalPersonName(getActivity(), categoryInfo.getLegalPersonName());
        FindAccountActivityHelper.setHideLegalPersonInfo(getActivity(), categoryInfo.isHideLegalPersonInfo());
        ArrayList<VerificationAdapterInfo> verifications = new ArrayList<>();
        // Type 2 builds company rows and type 1 person rows; any other type leaves the list empty.
        int type = FindAccountActivityHelper.getCheckType(getActivity());
        if (type == 2) {
            verifications.addAll(buildCompanyItems(categoryInfo));
        } else if (type == 1) {
            //个人
            verifications.addAll(buildPersonItems(categoryInfo));
        }

        // A new adapter is created on every call, and a row click passes that row's mode to
        // switchVerificationWay.
        adapter = new CategoryAdapter(verifications);
        adapter.setOnItemClickListener(verificationAdapterInfo -> onWayItemSelected(verificationAdapterInfo.getFindCategoryMode()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    private void onWayItemSelected(String way) {
        switchVerificationWay(way);
    }

    public final void switchVerificationWay(String way) {
        // A null or empty way goes back through the host instead of opening a step.
        if (TextUtils.isEmpty(way)) {
            if (hostListener != null) {
                hostListener.goBack();
            }
            return;
        }
        // The way is stored before navigating, so it is saved even for a code that matches no case
        // below and opens nothing.
        saveVerificationWay(way);
        switch (way) {
            case "PERSONAL_LEGAL_PERSON_FACE":
                //个人人脸
                FindAccountFaceHelper helper = new FindAccountFaceHelper(this);
                helper.start();
                break;
            case "COMPANY_LEGAL_PERSON_FACE":
                //对公人脸
                replaceFragment(new FindAccountVerificationFaceFragment(), "COMPANY_LEGAL_PERSON_FACE");
                break;
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                //个人手机验证码
                replaceFragment(new FindAccountVerificationPhoneFragment(), "PERSONAL_LEGAL_PERSON_MOBILE");
                break;
            case "COMPANY_AGENT_MOBILE":
                //对公代理人，
                replaceFragment(new FindAccountVerificationProxyFragment(), "COMPANY_AGENT_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_MOBILE":
                //对公手机验证码
                replaceFragment(new FindAccountVerificationPhoneFragment(), "COMPANY_LEGAL_PERSON_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                //电子营业执照
                replaceFragment(new FindAccountVerificationTelicenseFragment(), "COMPANY_LEGAL_PERSON_TELICENSE");
                break;
        }
    }

    public final void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fmgr = getChildFragmentManager();
        Fragment fr = fmgr.findFragmentByTag(tag);
        // Pending transactions are flushed first, then any fragment already holding the tag is
        // removed before the new one replaces the container.
        fmgr.executePendingTransactions();
        if (fr != null) {
            fmgr.beginTransaction().remove(fr).commit();
        }
        // Adding the transaction to the back stack under the tag lets onBackPressed pop back to
        // the list of ways.
        fmgr
                .beginTransaction()
                .replace(R.id.constraint, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }


    /**
     * Returns the title and the hint for a way code, or null for an unknown code; a null code
     * throws NullPointerException from the string switch. Most hints pass legalName to
     * String.format on a string resource, while the agent and electronic license hints use their
     * resources unformatted.
     */
    public final Pair<String, String> getVerificationTitle(String verificationWay, String legalName) {
        switch (verificationWay) {
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                return new Pair<>("身份信息验证", String.format(getActivity().getResources().getString(R.string.find_account_person_phone), legalName));
            case "PERSONAL_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证", String.format(getActivity().getResources().getString(R.string.find_account_person_face), legalName));
            case "COMPANY_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证", String.format(getActivity().getResources().getString(R.string.find_account_company_face), legalName));
            case "COMPANY_AGENT_MOBILE":
                return new Pair<>("公司资质 + 授权书验证", getActivity().getResources().getString(R.string.find_account_company_agent));
            case "COMPANY_LEGAL_PERSON_MOBILE":
                return new Pair<>("手机号码验证", String.format(getActivity().getResources().getString(R.string.find_account_company_phone), legalName));
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                return new Pair<>("电子营业执照验证", getActivity().getResources().getString(R.string.find_account_company_teltcense));
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so it already exists when onViewCreated calls
        // loadAccountInfo.
        presenter = new FindAccountPresenterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a tracking event with fixed ids each time the fragment starts.
        CustomerTrackUtils.track(getActivity(), "42252051", "c_merchant_040rjogi");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the listeners are bound and before loading starts, because
        // the load result fills recyclerView.
        initViews(view);
        bindClickListeners();
        loadAccountInfo();
    }

    public final void loadAccountInfo() {
        // The account id is read from the hosting activity through FindAccountActivityHelper.
        presenter.loadCategory(FindAccountActivityHelper.getAccountId(getActivity()));
    }

    public final void bindClickListeners() {
        preButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        if (hostListener != null) {
            hostListener.goBack();
        }
    }


    @Override
    public void initView() {
        // Called before the result or the error is shown; it hides the loading indicator.
        setLoadingVisible(false);
    }

    @Override
    public void initData() {
        // Called when the request subscription starts; it shows the loading indicator.
        setLoadingVisible(true);
    }

    public final void saveVerificationWay(String way) {
        FindAccountActivityHelper.setFindCategory(getActivity(), way);
    }

    @Override
    public FragmentActivity getHostActivity() {
        // Supplies the hosting activity to FindAccountFaceView users such as
        // FindAccountFaceHelper.
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and the container is passed only for its
        // layout params.
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_layout), container, false);
    }
}
