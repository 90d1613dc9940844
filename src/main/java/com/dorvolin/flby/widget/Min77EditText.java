/*
 * Input row for the sign-in dialog: an icon, an EditText and an optional action button, set up by
 * reading attribute names from the layout XML. The operation attribute decides what the button
 * does: drop toggles a flag and reports it to the drop listener, pwd switches the text between
 * masked and plain, and any other value hides the button. Focus changes on the inner EditText are
 * forwarded with this row as the view, so a listener can tell rows apart.
 */
package com.dorvolin.flby.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

/**
 * 登录框的输入框：左边图标，中间输入，右边操作按钮（drop 下拉帐号列表，pwd 显示/隐藏密码），布局 min77_edittext。
 * 布局中的属性按名称读取：icon（图片）、hint（提示文字）、operation（drop 或 pwd）、inputType（password、number、phone）
 */
public class Min77EditText extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public interface OnEtFocusChangeListener {
        void onEtFocusChange(View view, boolean hasFocus);
    }

    public interface OnEtDropListener {
        /**
         * dropOn is the state after the toggle, where true means the list should open.
         */
        void onEtDrop(View view, boolean dropOn);
    }

    private EditText mEt;
    private ImageView mIconIv;
    private LinearLayout mOperationLl;
    private ImageView mOperationIv;
    private String mOperation;
    /**
     * Toggled on each button tap; closeDropOn resets it without calling the listener.
     */
    private boolean mDropOn;
    /**
     * False by default, so a pwd row starts masked.
     */
    private boolean mPwdOn;
    private OnEtFocusChangeListener mOnEtFocusChangeListener;
    private OnEtDropListener mOnEtDropListener;

    public Min77EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "min77_edittext"), this, true);
        mIconIv = (ImageView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_edit_icon_iv"));
        mEt = (EditText) findViewById(ResourceUtil.getIdIdentifier(context, "min77_edit_et"));
        mOperationLl = (LinearLayout) findViewById(ResourceUtil.getIdIdentifier(context, "min77_edit_operation_bigger_ll"));
        mOperationIv = (ImageView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_edit_operation_iv"));
        // attrs must be non-null, so this view is built only from XML; names it does not know are
        // skipped.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            // Zero when the value is not a resource reference; the hint then uses the literal
            // text.
            int resId = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            if ("icon".equals(name)) {
                mIconIv.setImageResource(resId);
            } else if ("hint".equals(name)) {
                mEt.setHint(resId != 0 ? context.getString(resId) : value);
            } else if ("operation".equals(name)) {
                mOperation = value;
            } else if ("inputType".equals(name)) {
                // Any other inputType value leaves the EditText's own input type unchanged.
                if ("password".equals(value)) {
                    mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if ("number".equals(value)) {
                    mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if ("phone".equals(value)) {
                    mEt.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            }
        }
        TextView operationTv = (TextView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_edit_operation_tv"));
        // mOperation is known only after the loop, so the button is set up here; without an
        // operation attribute it stays null and the button is hidden.
        if ("drop".equals(mOperation)) {
            mOperationIv.setImageResource(ResourceUtil.getDrawableIdentifer(context, "min77_et_operation_drop"));
            operationTv.setText(ResourceUtil.getStringIdentifer(context, "min77_et_operation_drop"));
        } else if ("pwd".equals(mOperation)) {
            // Applies the starting masked state and its icon.
            showPwd();
            operationTv.setText(ResourceUtil.getStringIdentifer(context, "min77_et_operation_pwd"));
        } else {
            mOperationLl.setVisibility(View.GONE);
        }
        // Attached even when the button is gone, since a hidden view gets no taps.
        mOperationLl.setOnClickListener(this);
        mEt.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any row other than drop takes the password branch; only drop and pwd rows show the
        // button.
        if ("drop".equals(mOperation)) {
            mDropOn = !mDropOn;
            if (mOnEtDropListener != null) {
                mOnEtDropListener.onEtDrop(this, mDropOn);
            }
        } else {
            mPwdOn = !mPwdOn;
            showPwd();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mOnEtFocusChangeListener != null) {
            mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
        }
    }

    // 密码明文（pwd on）或隐藏（pwd off）
    private void showPwd() {
        // HideReturnsTransformationMethod shows characters as typed, and the password method masks
        // them.
        mEt.setTransformationMethod(mPwdOn ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mOperationIv.setImageResource(ResourceUtil.getDrawableIdentifer(getContext(), mPwdOn ? "min77_et_operation_pwd_on" : "min77_et_operation_pwd_off"));
        // Puts the cursor back at the end of the text after the switch.
        mEt.setSelection(mEt.length());
    }

    public void setPwdOn() {
        mPwdOn = true;
        showPwd();
    }

    public void closeDropOn() {
        mDropOn = false;
    }

    public void setInputText(String text) {
        mEt.setText(text);
    }

    public String getInputText() {
        return mEt.getText().toString();
    }

    public void requestEtFocus() {
        mEt.requestFocus();
    }

    public void setOnEtFocusChangeListener(OnEtFocusChangeListener listener) {
        mOnEtFocusChangeListener = listener;
    }

    public void setOnEtDropListener(OnEtDropListener listener) {
        mOnEtDropListener = listener;
    }
}
