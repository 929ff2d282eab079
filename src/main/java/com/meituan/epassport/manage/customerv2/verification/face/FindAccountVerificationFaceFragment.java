/*
 * Shows the legal person's name from the host activity and starts a new FindAccountFaceHelper on
 * each tap of start, acting as that helper's view: initData turns loading on, initView turns it
 * off, and errors surface as toasts.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.sankuai.vss.yxsupplier.R;

/**
 * Company account recovery by the legal person's face: names the legal person and starts the
 * face check.
 */
public class FindAccountVerificationFaceFragment extends BaseFragment implements FindAccountFaceView {

    static {
        Paladin.record(4637213304416281195L);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_face_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.verification_face_name)).setText(FindAccountActivityHelper.getLegalPersonName(getActivity()));
        // Each tap builds a new helper that holds only this fragment, so no state carries over
        // between attempts.
        view.findViewById(R.id.verification_face_start).setOnClickListener(v -> new FindAccountFaceHelper(this).start());
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void initView() {
        // initView marks a request's end and initData its start; both map onto the shared loading
        // state.
        setLoadingVisible(false);
    }

    @Override
    public void initData() {
        setLoadingVisible(true);
    }

    @Override
    public void showError(Throwable throwable) {
        // Only a ServerException has a message to show; any other failure ends with loading off
        // and no toast.
        if (throwable instanceof ServerException) {
            ToastUtils.show(getContext(), ((ServerException) throwable).getErrorMsg());
        }
    }
}
