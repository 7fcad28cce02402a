/*
 * Displays the outcome of a loan application from a LoanVApplyResultEntity passed as the
 * "key_data" extra. onCreate reads that extra and binds the views, then fills them only when the
 * extra is present. The filled views show the amount, the product, a masked bank account, the bank
 * name, one or two repayment lines and, for entries with a product, the resource company. The
 * header's left button returns the entity with action 3 as an activity result and opens the main
 * screen, while the two bottom buttons open the main screen or the order detail. Every exit path
 * finishes this activity.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanApplyResultLinearInfo;
import com.galnotor.android.entity.LoanCalculateContentEntity;
import com.galnotor.android.entity.LoanVApplyResultEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.StrUtil;

public class LoanApplyResultActivity extends LoanBaseTaskActivity implements View.OnClickListener{

    /*
     * 申请结果页面
     */

    private TextView mTxtViewTution;
    private TextView mTxtViewProduct;

    private LoanApplyResultLinearInfo mLinearInfo;
    private TextView mTxtBankNo;
    private TextView mTxtBankName;
    private TextView mTxtResCompany;

    private Button btnBack;
    private Button btnOkay;

    /**
     * Null when the intent carries no "key_data"; the click handlers then fall back to a new,
     * empty entity.
     */
    private LoanVApplyResultEntity mEntity; //申请结果；

    private void initParams(LoanVApplyResultEntity entity){

        // The amount is substituted into the loan_common_money string resource, which decides how
        // it is presented.
        String strTuition=getResources().getString(R.string.loan_common_money,entity.money);
        mTxtViewTution.setText(strTuition);

        if(entity.loanProduct != null){
            mTxtViewProduct.setText(entity.loanProduct);
        }else {
            mTxtViewProduct.setText("");
        }

            // bank_info, repay_info and both repayment contents are dereferenced without null
            // checks, so the entity must carry all of them.
            if(!TextUtils.isEmpty(entity.vEntity.bank_info.bank_account)){
                String strBankNo= StrUtil.hideBankNo(entity.vEntity.bank_info.bank_account);
                mTxtBankNo.setText(strBankNo);
            }else{
                mTxtBankNo.setText("");
            }

            if(!TextUtils.isEmpty(entity.vEntity.bank_info.bank_name)){
                mTxtBankName.setText(entity.vEntity.bank_info.bank_name);
            }else{
                mTxtBankName.setText("");
            }


            LoanCalculateContentEntity contents2=entity.vEntity.repay_info.content_two;
            LoanCalculateContentEntity contents1=entity.vEntity.repay_info.content_one;

            // An empty second repayment content selects show type 2 with a single title and
            // amount; otherwise show type 1 displays both lines.
            if(TextUtils.isEmpty(contents2.content)){
                mLinearInfo.setShowType(2);
                mLinearInfo.setTxtTitle(contents1.content, "", "");
                mLinearInfo.setMoneyInfo(contents1.money, "");
            }else{
                mLinearInfo.setShowType(1);
                mLinearInfo.setTxtTitle(contents1.content, contents2.content, "");
                mLinearInfo.setMoneyInfo(contents1.money, contents2.money);
            }

            if(entity.loanProduct != null){
                // Read from mEntity rather than the parameter; onCreate passes mEntity, so both
                // are the same object. The company line shows only when a product exists and the
                // company name is non-empty.
                String strResCompany=mEntity.vEntity.resource_company;

                if(!TextUtils.isEmpty(strResCompany)){
                    String strResCompanyName=getResources().getString(R.string.loan_result_resourse_company_name, strResCompany);
                    mTxtResCompany.setVisibility(View.VISIBLE);
                    mTxtResCompany.setText(strResCompanyName);
                }else{
                    mTxtResCompany.setVisibility(View.GONE);
                }
            }else{
                mTxtResCompany.setVisibility(View.GONE);
            }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_result_layout);

        initExtras();
        initLayout();
        // Without the extra, every view keeps its layout default.
        if(mEntity != null){
            initParams(mEntity);
        }
    }

    private void initExtras() {
        mEntity = (LoanVApplyResultEntity) getIntent().getSerializableExtra("key_data");

    }

    private void initLayout(){
        DaShengHeaderView header = (DaShengHeaderView)findViewById(R.id.header);
        header.updateType(1);
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                LoanVApplyResultEntity mEntityNew;
                if(mEntity!=null){
                    mEntityNew=mEntity;
                }else{
                    mEntityNew=new LoanVApplyResultEntity();
                }
                // When mEntity exists, this changes the field's own object, so the action value
                // stays on it afterwards.
                mEntityNew.action = 3;

                Intent intent = new Intent();
                // The caller receives flag 512 and the entity under "key_public" with RESULT_OK;
                // the result is set before finish() so that it gets delivered.
                intent.putExtra("key_result_flag", 512);
                intent.putExtra("key_public", mEntityNew);
                setResult(RESULT_OK, intent);
                IntentUtils.startMainActivity(LoanApplyResultActivity.this, true);
                finish();
            }
        });
        header.setTitle(getResources().getString(R.string.loan_result_title));

        mTxtViewTution=(TextView)findViewById(R.id.txt_tution);
        mTxtViewProduct=(TextView)findViewById(R.id.txt_product);
        mLinearInfo=(LoanApplyResultLinearInfo)findViewById(R.id.result_applyinfo);
        mTxtBankNo=(TextView)findViewById(R.id.txt_bankcard_num);
        mTxtBankName=(TextView)findViewById(R.id.txt_bankcard_name);
        mTxtResCompany=(TextView)findViewById(R.id.txt_resourse_name);

        btnBack=(Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnOkay=(Button)findViewById(R.id.btn_detail);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LoanVApplyResultEntity mEntityNew;
        if(mEntity!=null){
            mEntityNew=mEntity;
        }else{
            mEntityNew=new LoanVApplyResultEntity();

        }

        if(btnBack==v){
            IntentUtils.startMainActivity(LoanApplyResultActivity.this,true);
        }else if(btnOkay==v){
            // With no entity, the orderId of a freshly created LoanVApplyResultEntity is passed;
            // -1 is forwarded unchanged.
            IntentUtils.startOrderDetailActivity(LoanApplyResultActivity.this, mEntityNew.orderId,-1);
        }

        // Runs for every click this listener receives, including views other than the two buttons.
        finish();

    }
}
