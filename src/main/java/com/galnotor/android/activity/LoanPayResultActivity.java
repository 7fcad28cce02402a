/*
 * Shows the outcome of a payment that arrives as a serialized LoanVPayResultEntity under
 * "key_public", and reports the user's next choice back to the caller. initExtras must run before
 * initLayout, which chooses the success or failure panel, icon and message from that entity and
 * treats a missing entity as a failure. Both buttons finish with RESULT_OK and put TYPE_HOME or
 * TYPE_ORDER_DETAIL into the result under the same "key_public" key.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.entity.LoanVPayResultEntity;
import com.galnotor.android.util.TimeUtils;

public class LoanPayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values are returned under "key_public" so the caller can tell which button was
     * pressed.
     */
    public static final int TYPE_HOME = 10;    //返回首页
    public static final int TYPE_ORDER_DETAIL = 11;    //返回订单详情

    private LoanVPayResultEntity vEntity;
    private ImageView imgFlag;
    private TextView txtTips;
    private RelativeLayout relaSucc;
    private RelativeLayout relaFaile;
    private TextView txtMoney;
    private TextView txtTime;
    private TextView txtPayType;
    private TextView txtReason;
    private Button btnScane;
    private Button btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_payresult_layout);

        initExtras();
        initLayout();
    }

    private void initExtras() {
        // Null when the extra is absent; initLayout checks for null before each use.
        vEntity = (LoanVPayResultEntity) getIntent().getSerializableExtra("key_public");
    }

    private void initLayout() {
        DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.loan_payresult_header);
        headerView.updateType(1);
        headerView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // The header back arrow finishes without setResult, so the caller gets
                // RESULT_CANCELED and no "key_public" value.
                LoanPayResultActivity.this.finish();
            }
        });
        headerView.setTitle(getResources().getString(R.string.loan_payresult_title));

        imgFlag = (ImageView) findViewById(R.id.loan_payresult_imgflag);
        txtTips = (TextView) findViewById(R.id.loan_payresult_txttips);

        relaSucc = (RelativeLayout) findViewById(R.id.loan_payresult_relasucc);
        relaFaile = (RelativeLayout) findViewById(R.id.loan_payresult_relafail);

        txtMoney = (TextView) findViewById(R.id.loan_payresult_txt_money);
        txtTime = (TextView) findViewById(R.id.loan_payresult_txt_time);
        txtPayType = (TextView) findViewById(R.id.loan_payresult_txt_paytype);

        Drawable drawable = null;
        String result_tips = null;
        // A null entity or isSucc false selects the failure panel; amount, time and pay type are
        // filled only on success.
        if (vEntity != null && vEntity.isSucc) {
            relaSucc.setVisibility(View.VISIBLE);
            relaFaile.setVisibility(View.GONE);

            drawable = getResources().getDrawable(R.drawable.loan_payresult_succ);
            result_tips = getResources().getString(R.string.loan_payresult_succ);

            // The amount is joined to the yuan sign as it stands, with no formatting; a money
            // value of "100.00" shows as "¥100.00".
            String temp = "¥" + vEntity.money;
            txtMoney.setText(temp);

            temp = TimeUtils.getTimeLoanResultStr(vEntity.time);
            txtTime.setText(temp);

            String pay_type = vEntity.payType;
            // An empty pay type keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(pay_type)) {
                txtPayType.setText(pay_type);
            }
        } else {
            relaSucc.setVisibility(View.GONE);
            relaFaile.setVisibility(View.VISIBLE);

            drawable = getResources().getDrawable(R.drawable.loan_payresult_failure);
            result_tips = getResources().getString(R.string.loan_payresult_failure);
        }

        imgFlag.setImageDrawable(drawable);
        txtTips.setText(result_tips);

        txtReason = (TextView) findViewById(R.id.loan_payresult_txtreason);
        // The reason is shown for either outcome when it is non-empty; otherwise the layout's text
        // stays.
        if (vEntity != null && !TextUtils.isEmpty(vEntity.strReason)) {
            txtReason.setText(vEntity.strReason);
        }

        btnScane = (Button) findViewById(R.id.loan_payresult_btn_scane);
        btnScane.setOnClickListener(this);

        btnBack = (Button) findViewById(R.id.loan_payresult_btn_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Bottom back button maps to TYPE_HOME and the view button maps to TYPE_ORDER_DETAIL; both
        // end this screen.
        if (btnBack == v) {
            Intent intent = new Intent();
            intent.putExtra("key_public", TYPE_HOME);
            setResult(RESULT_OK, intent);
            finish();
        } else if (btnScane == v) {
            Intent intent = new Intent();
            intent.putExtra("key_public", TYPE_ORDER_DETAIL);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
