/*
 * Compound view that shows a legal person's name with its first and last characters as fixed
 * labels, and lets the user type only the characters between them. The constructors inflate the
 * layout and bind the three child views. setName then splits a known name into those parts and
 * sizes and length-limits the input to the middle part. getName rebuilds the full string from the
 * two labels and the typed text.
 */
package com.meituan.epassport.manage.customerv2.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

//姓名view
public class LegalPersonNameView extends FrameLayout {
    /**
     * Patch hook passed to PatchProxy by each guarded method along with its argument array and
     * method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-670366146955636749L);
    }

    /**
     * All three are assigned by initView and are public, so callers may read them directly as well
     * as through getEditText.
     */
    public TextView surnameView;//法人姓（姓名输入）
    public EditText nameEdit;//法人姓名（姓名输入）
    public TextView lastNameView;//法人名（姓名输入）

    /**
     * Constructor used for XML inflation. It delegates to the three-argument form, so the layout
     * is already built before this constructor's own patch check runs.
     */
    public LegalPersonNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = LegalPersonNameView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4802304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4802304);
        }
    }

    public LegalPersonNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = LegalPersonNameView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9166552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9166552);
        } else {
            // Child views are bound here, so they are non-null once construction finishes along
            // this unpatched path.
            initView(context);
        }
    }

    public final void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = LegalPersonNameView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5314939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5314939);
        } else {
            // attachToRoot is true, so the returned view is this FrameLayout itself and the
            // lookups below search its newly added children.
            View view = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.epassport_legal_person_name_view_layout), this, true);
            surnameView = view.findViewById(R.id.person_surname_tv);
            lastNameView = view.findViewById(R.id.person_last_name_tv);
            nameEdit = view.findViewById(R.id.person_name_et);
        }
    }

    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LegalPersonNameView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1006553)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1006553);
        }
        // Only the typed middle part is trimmed and tested. With labels A and D, blank input
        // yields "", while input BC yields ABCD.
        String middleName = nameEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(middleName)) {
            String str = surnameView.getText() + middleName + lastNameView.getText();
            return str;
        }

        return "";
    }

    public void setName(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = LegalPersonNameView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8576934)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8576934);
        } else if (!TextUtils.isEmpty(name)) {
            if (name.length() < 2) {
                ToastUtils.showToast(getContext(), name.length()+"");
            }
            // The first character always becomes the surname label.
            surnameView.setText(String.valueOf(name.charAt(0)));
            int length;
            // A two-character name has one character to type and no separate last character, so
            // the last-name label is hidden.
            if (name.length() == 2) {//法人名字只有两个字的
                length = 1;
                lastNameView.setVisibility(View.GONE);
            } else {
                lastNameView.setText(String.valueOf(name.charAt(name.length() - 1)));
                // The typed part is the name minus its first and last characters; a 4-character
                // name leaves 2.
                length = name.length() - 2;
                lastNameView.setVisibility(View.VISIBLE);
            }

            // Below 5 characters, the input gets 30dp per character and a filter capping it at
            // that count: 2 characters give 60dp and a maximum of 2. At 5 or more, the width is
            // fixed at 150dp and no new filter is set here.
            if (length < 5) {
                nameEdit.setWidth(DensityUtils.dp2px(getContext(), 30 * length));
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            } else {
                nameEdit.setWidth(DensityUtils.dp2px(getContext(), 150.0F));
            }
            // Both views are shown only after a non-empty name has been laid out.
            surnameView.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.VISIBLE);
        }
    }

    public EditText getEditText() {
        return nameEdit;
    }
}
