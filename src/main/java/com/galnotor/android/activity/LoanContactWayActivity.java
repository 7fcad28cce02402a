package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialogLocation;
import com.galnotor.android.dialog.LoanDialogSelectSingle;
import com.galnotor.android.entity.LoanContactEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPhoneUserEntity;
import com.galnotor.android.entity.OrderUserLinkSpouse;
import com.galnotor.android.http.req.LoanReqContact;
import com.galnotor.android.http.req.LoanReqSupplyContact;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.http.rsp.LoanRspContactModle;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanPhoneUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 联系方式：本人联系方式、婚姻/居住/户口、家庭住址和紧急联系人，已婚时还要填配偶信息。
 * 带 yuxing_org_code 时是申请流程的一步（part 1），提交后进入学历工作页；
 * 否则是资料修改（part 2），先查出已保存的信息，提交后关闭。
 */
public class LoanContactWayActivity extends LoanBaseTaskActivity implements View.OnClickListener {

    /** boolean：是否走新流程 */
    public static final String YUXING_EXTAR1 = "tag_loan_contact";
    /** String：订单号 */
    public static final String YUXING_EXTAR2 = "tag_loan_contact2";

    public static final int CONTACT_WAY_REQUEST = 1010;

    private final int REQUEST_TEL = 0x103;

    private final int TAG_MARRIAGE = 1;
    private final int TAG_HOUSE = 2;
    private final int TAG_HK = 3;
    private final int TAG_RELA = 4;
    private final int TAG_CARD = 5;

    private final int LOC_TYPE_HOME = 1;
    private final int LOC_TYPE_SPOUSE = 2;

    private final int FLAG_SET_PHONE = 0x10;

    private final String MARRIED = "已婚";
    private final String SPOUSE = "配偶";

    // 选项按代码的顺序排列，文字取自 LoanContactEntity 的对照表
    private final String[] CODES_MARRIAGE = {"10", "20", "40", "50", "90"};
    private final String[] CODES_HOUSE = {"10", "20", "30", "40", "50", "99"};
    private final String[] CODES_HK = {"10", "20", "30", "40"};
    private final String[] CODES_RELA = {"01", "02", "03", "04", "05", "99"};
    private final String[] CODES_CARD = {"20", "22", "25", "26", "2X"};

    private String cid;
    private String mResource;
    private int mRequestCode;
    private boolean isYuXin;
    private String orderId;
    private String orgCode;
    private String channelType;

    private LoanItemView mItemPhone;
    private LoanItemView mItemEmail;
    private LoanItemView mItemWechat;
    private LoanItemView mItemQQ;
    private LoanItemView mItemMarriage;
    private LoanItemView mItemHouse;
    private LoanItemView mItemHk;
    private LoanItemView mItemHomeLoc;
    private LoanItemView mItemHomeAddr;
    private LoanItemView mItemRela;
    private LoanItemView mItemName;
    private LoanItemView mItemTel;
    private LinearLayout mLlSpouse;
    private LoanItemView mItemCardType;
    private LoanItemView mItemCardId;
    private LoanItemView mItemCompany;
    private LoanItemView mItemCompanyTel;
    private LoanItemView mItemCompanyLoc;
    private LoanItemView mItemCompanyAddr;
    private Button btnOk;

    private LoanPSelectAddressItemEntity mHomePro, mHomeCity, mHomeArea;
    private LoanPSelectAddressItemEntity mSpousePro, mSpouseCity, mSpouseArea;

    private LoanDialogSelectSingle mLoanDialog;
    private LoanDialogLocation mDialogLoc;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_SET_PHONE) {
                LoanPhoneUserEntity contact = (LoanPhoneUserEntity) msg.obj;
                if (contact != null && !TextUtils.isEmpty(contact.getPhones())) {
                    mItemTel.setEditTxt(LoanStrUtil.trimAll(contact.getPhones()));
                    // 姓名没填时一并带出
                    if (!TextUtils.isEmpty(contact.name) && TextUtils.isEmpty(mItemName.getInputTxt())) {
                        mItemName.setEditTxt(contact.name);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_contact_way_layout);
        LoanContactEntity.initMap();
        initExtras();
        initLayout();
        // 申请流程里表单是空的，资料修改时先查已保存的信息
        if (TextUtils.isEmpty(orgCode)) {
            requestContact();
        } else {
            mItemRela.setEditTxt(LoanContactEntity.mapRal.get("01"));
        }
    }

    private void initExtras() {
        Intent data = getIntent();
        cid = data.getStringExtra(IntentUtils.PARA_KEY_LID);
        mResource = data.getStringExtra(IntentUtils.PARA_RESOURCE);
        mRequestCode = data.getIntExtra(IntentUtils.PARA_KEY_REQUEST, -1);
        isYuXin = data.getBooleanExtra(YUXING_EXTAR1, false);
        orderId = data.getStringExtra(YUXING_EXTAR2);
        orgCode = data.getStringExtra(IntentUtils.YUXING_ORG_CODE);
        channelType = data.getStringExtra("channelType");
        Logger.d("channelType:" + channelType + ";orgCode:" + orgCode + ";orderId:" + orderId, "TAG");
    }

    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.contactway_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });

        mItemPhone = initInputItem(R.id.contactway_item_phone, R.string.contactway_phone, R.string.contactway_phone_hint, true);
        mItemPhone.setInputTypeNumber(LoanItemView.INPUT_TYPE_NUMBER);
        mItemPhone.setMaxCntInput(11);
        if (LoginController.getInstance().getLoginInfo() != null) {
            String phone = LoginController.getInstance().getLoginInfo().phone;
            if (!TextUtils.isEmpty(phone)) {
                mItemPhone.setEditTxt(phone);
            }
        }
        mItemEmail = initInputItem(R.id.contactway_item_email, R.string.contactway_email, R.string.contactway_email_hint, false);
        mItemWechat = initInputItem(R.id.contactway_item_wechat, R.string.contactway_wechat, R.string.contactway_wechat_hint, false);
        mItemQQ = initInputItem(R.id.contactway_item_qq, R.string.contactway_qq, R.string.contactway_qq_hint, false);
        mItemQQ.setInputTypeNumber(LoanItemView.INPUT_TYPE_NUMBER);

        mItemMarriage = initSelectItem(R.id.contactway_item_marriage, R.string.contactway_marriage, R.string.contactway_marriage_hint);
        mItemMarriage.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelect(LoanDialogSelectSingle.TYPE_MARRIAGE, TAG_MARRIAGE,
                        buildList(LoanContactEntity.mapHy, CODES_MARRIAGE), mItemMarriage.getInputTxt());
            }
        });
        mItemHouse = initSelectItem(R.id.contactway_item_house, R.string.contactway_house, R.string.contactway_house_hint);
        mItemHouse.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelect(LoanDialogSelectSingle.TYPE_HOUSESTATUS, TAG_HOUSE,
                        buildList(LoanContactEntity.mapZf, CODES_HOUSE), mItemHouse.getInputTxt());
            }
        });
        mItemHk = initSelectItem(R.id.contactway_item_hk, R.string.contactway_hk, R.string.contactway_hk_hint);
        mItemHk.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelect(LoanDialogSelectSingle.TYPE_HKTATUS, TAG_HK,
                        buildList(LoanContactEntity.mapHk, CODES_HK), mItemHk.getInputTxt());
            }
        });
        mItemHomeLoc = initSelectItem(R.id.contactway_item_home_loc, R.string.contactway_home_loc, R.string.contactway_home_loc_hint);
        mItemHomeLoc.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoc(LOC_TYPE_HOME, mHomePro, mHomeCity, mHomeArea);
            }
        });
        mItemHomeAddr = initInputItem(R.id.contactway_item_home_addr, R.string.contactway_home_addr, R.string.contactway_home_addr_hint, true);

        mItemRela = initSelectItem(R.id.contactway_item_rela, R.string.loan_contact_rela, R.string.loan_contact_rela_select);
        mItemRela.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已婚时联系人就是配偶，不能改关系
                if (isMarried()) {
                    return;
                }
                showDialogSelect(LoanDialogSelectSingle.TYPE_RELA, TAG_RELA,
                        buildList(LoanContactEntity.mapRal, CODES_RELA), mItemRela.getInputTxt());
            }
        });
        mItemName = initInputItem(R.id.contactway_item_name, R.string.loan_contact_name, R.string.loan_contact_name_hint, true);
        mItemTel = initInputItem(R.id.contactway_item_tel, R.string.loan_contact_phone, R.string.loan_contact_phone_hint, true);
        mItemTel.setInputTypeNumber(LoanItemView.INPUT_TYPE_NUMBER);
        mItemTel.setType(LoanItemView.TYPE_CONTACT_USER);
        mItemTel.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int requestNo) {
                // 打不开系统通讯录时只能手动输入
                if (!IntentUtils.startContactListActivity(LoanContactWayActivity.this, REQUEST_TEL)) {
                    mItemTel.setEditAble(true);
                    mItemTel.hideArrow();
                }
            }
        });

        mLlSpouse = (LinearLayout) findViewById(R.id.ll_spouse);
        mItemCardType = initSelectItem(R.id.contactway_item_spouse_card_type, R.string.contactway_card_type, R.string.contactway_card_type_hint);
        mItemCardType.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSelect(LoanDialogSelectSingle.TYPE_CARD, TAG_CARD,
                        buildList(LoanContactEntity.mapCard, CODES_CARD), mItemCardType.getInputTxt());
            }
        });
        mItemCardId = initInputItem(R.id.contactway_item_spouse_card_id, R.string.contactway_card_id, R.string.contactway_card_id_hint, true);
        mItemCompany = initInputItem(R.id.contactway_item_spouse_company, R.string.contactway_company, R.string.contactway_company_hint, false);
        mItemCompanyTel = initInputItem(R.id.contactway_item_spouse_company_tel, R.string.contactway_company_tel, R.string.contactway_company_tel_hint, false);
        mItemCompanyTel.setInputTypeNumber(LoanItemView.INPUT_TYPE_NUMBER);
        mItemCompanyLoc = initSelectItem(R.id.contactway_item_spouse_company_loc, R.string.contactway_company_loc, R.string.contactway_company_loc_hint);
        mItemCompanyLoc.hideStar();
        mItemCompanyLoc.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoc(LOC_TYPE_SPOUSE, mSpousePro, mSpouseCity, mSpouseArea);
            }
        });
        mItemCompanyAddr = initInputItem(R.id.contactway_item_spouse_company_addr, R.string.contactway_company_addr, R.string.contactway_company_addr_hint, false);

        btnOk = (Button) findViewById(R.id.btn_ok);
        // 从资料页进来（10010）或没有后续步骤时按钮是“提交”
        if (mRequestCode == 10010 || TextUtils.isEmpty(orgCode)) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
    }

    private LoanItemView initInputItem(int id, int titleRes, int hintRes, boolean isRequired) {
        LoanItemView item = (LoanItemView) findViewById(id);
        item.setTitle(getResources().getString(titleRes));
        item.setHint(getResources().getString(hintRes));
        item.setLeftTxtWidthType(3);
        if (isRequired) {
            item.showStar();
        }
        return item;
    }

    private LoanItemView initSelectItem(int id, int titleRes, int hintRes) {
        LoanItemView item = initInputItem(id, titleRes, hintRes, true);
        item.setEditAble(false);
        item.showArrow();
        return item;
    }

    private List<String> buildList(Map<String, String> map, String[] codes) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < codes.length; i++) {
            String txt = map.get(codes[i]);
            if (!TextUtils.isEmpty(txt)) {
                list.add(txt);
            }
        }
        return list;
    }

    /**
     * Turns a stored code into its label. A value that is not a known code is shown as it is.
     */
    private String getLabel(Map<String, String> map, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String txt = map.get(value);
        return TextUtils.isEmpty(txt) ? value : txt;
    }

    private boolean isMarried() {
        String marriage = mItemMarriage.getInputTxt();
        return !TextUtils.isEmpty(marriage) && marriage.contains(MARRIED);
    }

    /**
     * 已婚时显示配偶信息，紧急联系人固定为配偶；改成其他婚姻状况时清掉“配偶”关系。
     */
    private void refreshByMarriageState() {
        if (isMarried()) {
            mLlSpouse.setVisibility(View.VISIBLE);
            String rela = mItemRela.getInputTxt();
            if (!SPOUSE.equals(rela)) {
                mItemRela.setEditTxt(SPOUSE);
                mItemName.setEditTxt("");
                mItemTel.setEditTxt("");
            }
            mItemName.setTitle(getResources().getString(R.string.contactway_spouse_name));
            mItemTel.setTitle(getResources().getString(R.string.contactway_spouse_phone));
        } else {
            mLlSpouse.setVisibility(View.GONE);
            if (SPOUSE.equals(mItemRela.getInputTxt())) {
                mItemRela.setEditTxt("");
                mItemName.setEditTxt("");
                mItemTel.setEditTxt("");
            }
            mItemName.setTitle(getResources().getString(R.string.loan_contact_name));
            mItemTel.setTitle(getResources().getString(R.string.loan_contact_phone));
        }
    }

    private void showDialogSelect(int type, final int tag, List<String> list, String current) {
        hideDialogSelect();
        mLoanDialog = new LoanDialogSelectSingle(this, R.style.MyDialogBg);
        mLoanDialog.show();
        mLoanDialog.updateType(type);
        mLoanDialog.setTag(tag);
        mLoanDialog.setInfoRela(list);
        if (!TextUtils.isEmpty(current)) {
            mLoanDialog.setSelectInfo(current);
        }
        mLoanDialog.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int index) {
                if (!(data instanceof String) || TextUtils.isEmpty((String) data)) {
                    return;
                }
                String info = (String) data;
                if (tag == TAG_MARRIAGE) {
                    mItemMarriage.setEditTxt(info);
                    refreshByMarriageState();
                } else if (tag == TAG_HOUSE) {
                    mItemHouse.setEditTxt(info);
                } else if (tag == TAG_HK) {
                    mItemHk.setEditTxt(info);
                } else if (tag == TAG_RELA) {
                    mItemRela.setEditTxt(info);
                } else if (tag == TAG_CARD) {
                    mItemCardType.setEditTxt(info);
                }
            }
        });
    }

    private void hideDialogSelect() {
        if (mLoanDialog != null) {
            mLoanDialog.dismiss();
            mLoanDialog = null;
        }
    }

    // 选择省市区地址dialog
    private void showDialogLoc(final int mType, LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        hideDialogLoc();
        mDialogLoc = new LoanDialogLocation(this, R.style.MyDialogBg);
        mDialogLoc.show();
        mDialogLoc.setIListener(new LoanDialogLocation.LoanIDialogLocListener() {
            @Override
            public void onLocSelect(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity country) {
                String mRes = LoanStrUtil.getLocShowStr(pro, city, country);
                if (TextUtils.isEmpty(mRes)) {
                    return;
                }
                if (mType == LOC_TYPE_HOME) {
                    mHomePro = pro;
                    mHomeCity = city;
                    mHomeArea = country;
                    mItemHomeLoc.setEditTxt(mRes);
                } else if (mType == LOC_TYPE_SPOUSE) {
                    mSpousePro = pro;
                    mSpouseCity = city;
                    mSpouseArea = country;
                    mItemCompanyLoc.setEditTxt(mRes);
                }
            }
        });
        if (pro != null && city != null && area != null) {
            mDialogLoc.setSelectInfo(pro, city, area);
        }
    }

    private void hideDialogLoc() {
        if (mDialogLoc != null) {
            mDialogLoc.dismiss();
            mDialogLoc = null;
        }
    }

    /**
     * 查询已保存的联系人信息（part 2）。
     */
    private void requestContact() {
        showLoading();
        LoanReqContact req = new LoanReqContact();
        req.orderId = orderId;
        req.part = 2;
        PostRequest request = new PostRequest();
        request.getParams().putAll(req.getReqData());
        request.setBaseUrl(req.getReqUrl());
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type type) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                if (isFinishing())
                    return;
                hideLoadingDialog();
                LoanRspContactModle entity = null;
                try {
                    entity = new Gson().fromJson(getActModel(), LoanRspContactModle.class);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                if (entity != null && "0".equals(entity.code)) {
                    // 没有保存过时 data 为空，表单保持空白
                    if (entity.data != null) {
                        fillView(entity.data);
                    }
                } else {
                    showToast(entity != null ? entity.msg : getResources().getString(R.string.loan_common_req_failure));
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                hideLoadingDialog();
                if (!isFinishing())
                    showToast("请求异常，请稍后重试！");
            }
        });
    }

    private void fillView(LoanContactEntity entity) {
        setTxt(mItemEmail, entity.email);
        setTxt(mItemWechat, entity.wechat);
        setTxt(mItemQQ, entity.qq);
        setTxt(mItemMarriage, getLabel(LoanContactEntity.mapHy, entity.marital_status));
        setTxt(mItemHouse, getLabel(LoanContactEntity.mapZf, entity.housing_situation));
        setTxt(mItemHk, getLabel(LoanContactEntity.mapHk, entity.hk_situation));

        if (!TextUtils.isEmpty(entity.home_province)) {
            mHomePro = buildLoc(entity.home_province, entity.home_province_name);
            mHomeCity = buildLoc(entity.home_city, entity.home_city_name);
            mHomeArea = buildLoc(entity.home_area, entity.home_area_name);
            String loc = entity.userAddresStrs;
            if (TextUtils.isEmpty(loc)) {
                loc = LoanStrUtil.getLocShowStr(mHomePro, mHomeCity, mHomeArea);
            }
            setTxt(mItemHomeLoc, loc);
        }
        setTxt(mItemHomeAddr, entity.home_address);

        setTxt(mItemRela, getLabel(LoanContactEntity.mapRal, entity.contact_person_relation));
        setTxt(mItemName, entity.contact_person);
        setTxt(mItemTel, entity.contact_person_phone);

        String cardType = entity.card_type;
        String cardId = entity.card_id;
        String wifeAddr = entity.wifeAddresStrs;
        OrderUserLinkSpouse spouse = entity.orderUserLinkSpouse;
        if (spouse != null) {
            if (TextUtils.isEmpty(cardType)) {
                cardType = spouse.spouseIdTyp;
            }
            if (TextUtils.isEmpty(cardId)) {
                cardId = spouse.spouseIdNo;
            }
            if (TextUtils.isEmpty(wifeAddr)) {
                wifeAddr = spouse.wifeAddresStrs;
            }
            setTxt(mItemCompany, spouse.spouseEmp);
            setTxt(mItemCompanyTel, spouse.spouseEmpTel);
            setTxt(mItemCompanyAddr, spouse.spouseEmpAddr);
            if (!TextUtils.isEmpty(spouse.spouseEmpProvince)) {
                mSpousePro = buildLoc(spouse.spouseEmpProvince, "");
                mSpouseCity = buildLoc(spouse.spouseEmpCity, "");
                mSpouseArea = buildLoc(spouse.spouseEmpArea, "");
                setTxt(mItemCompanyLoc, wifeAddr);
            }
        }
        setTxt(mItemCardType, getLabel(LoanContactEntity.mapCard, cardType));
        setTxt(mItemCardId, cardId);

        if (isMarried()) {
            mLlSpouse.setVisibility(View.VISIBLE);
            mItemRela.setEditTxt(SPOUSE);
            mItemName.setTitle(getResources().getString(R.string.contactway_spouse_name));
            mItemTel.setTitle(getResources().getString(R.string.contactway_spouse_phone));
        }
    }

    private void setTxt(LoanItemView item, String txt) {
        if (!TextUtils.isEmpty(txt)) {
            item.setEditTxt(txt);
        }
    }

    private LoanPSelectAddressItemEntity buildLoc(String areaid, String name) {
        LoanPSelectAddressItemEntity entity = new LoanPSelectAddressItemEntity();
        entity.areaid = areaid;
        entity.name = name;
        return entity;
    }

    /**
     * Checks the required fields in screen order and toasts the first one missing.
     */
    private void onSubmit() {
        String phone = mItemPhone.getInputTxt().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.contactway_phone_hint));
            return;
        }
        if (!LoanStrUtil.isMobile(phone)) {
            showToast(getResources().getString(R.string.contactway_phone_error));
            return;
        }
        String marriage = mItemMarriage.getInputTxt();
        if (TextUtils.isEmpty(marriage)) {
            showToast(getResources().getString(R.string.contactway_marriage_hint));
            return;
        }
        String house = mItemHouse.getInputTxt();
        if (TextUtils.isEmpty(house)) {
            showToast(getResources().getString(R.string.contactway_house_hint));
            return;
        }
        String hk = mItemHk.getInputTxt();
        if (TextUtils.isEmpty(hk)) {
            showToast(getResources().getString(R.string.contactway_hk_hint));
            return;
        }
        if (mHomePro == null || TextUtils.isEmpty(mItemHomeLoc.getInputTxt())) {
            showToast(getResources().getString(R.string.contactway_home_loc_hint));
            return;
        }
        String homeAddr = mItemHomeAddr.getInputTxt().trim();
        if (TextUtils.isEmpty(homeAddr)) {
            showToast(getResources().getString(R.string.contactway_home_addr_hint));
            return;
        }
        String rela = mItemRela.getInputTxt();
        if (TextUtils.isEmpty(rela)) {
            showToast(getResources().getString(R.string.loan_contact_rela_select));
            return;
        }
        String name = mItemName.getInputTxt().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getResources().getString(R.string.loan_contact_name_hint));
            return;
        }
        String tel = LoanStrUtil.trimAll(mItemTel.getInputTxt());
        if (TextUtils.isEmpty(tel)) {
            showToast(getResources().getString(R.string.loan_contact_phone_hint));
            return;
        }
        if (!LoanStrUtil.isMobile(tel)) {
            showToast(getResources().getString(R.string.contactway_contact_phone_error));
            return;
        }
        boolean married = isMarried();
        if (married) {
            if (TextUtils.isEmpty(mItemCardType.getInputTxt())) {
                showToast(getResources().getString(R.string.contactway_card_type_hint));
                return;
            }
            if (TextUtils.isEmpty(mItemCardId.getInputTxt().trim())) {
                showToast(getResources().getString(R.string.contactway_card_id_hint));
                return;
            }
        }

        LoanReqSupplyContact req = new LoanReqSupplyContact();
        req.part = TextUtils.isEmpty(orgCode) ? 2 : 1;
        req.channelType = channelType;
        req.cid = cid;
        req.orderId = orderId;
        req.isYx = isYuXin;
        // 选填项也要给空串，请求里每个值都会 toString
        req.userPhone = phone;
        req.email = mItemEmail.getInputTxt().trim();
        req.wechat = mItemWechat.getInputTxt().trim();
        req.qq = mItemQQ.getInputTxt().trim();
        req.marriage_status = marriage;
        req.house_status = house;
        req.hkStatus = hk;
        req.home_province = nonNull(mHomePro.areaid);
        req.home_city = mHomeCity != null ? nonNull(mHomeCity.areaid) : "";
        req.home_area = mHomeArea != null ? nonNull(mHomeArea.areaid) : "";
        req.userAddresStrs = mItemHomeLoc.getInputTxt();
        req.home_address = homeAddr;
        req.contact_person = name;
        req.contact_person_relation = rela;
        req.contact_person_phone = tel;
        if (married) {
            req.cardType = mItemCardType.getInputTxt();
            req.cardId = mItemCardId.getInputTxt().trim();
            req.spouseEmp = mItemCompany.getInputTxt().trim();
            req.spouseEmpTel = mItemCompanyTel.getInputTxt().trim();
            req.spouseEmpAddr = mItemCompanyAddr.getInputTxt().trim();
            if (mSpousePro != null) {
                req.spouseEmpProvince = nonNull(mSpousePro.areaid);
                req.spouseEmpCity = mSpouseCity != null ? nonNull(mSpouseCity.areaid) : "";
                req.spouseEmpArea = mSpouseArea != null ? nonNull(mSpouseArea.areaid) : "";
                req.wifeAddresStrs = mItemCompanyLoc.getInputTxt();
            }
        }
        supplyContact(req);
    }

    private String nonNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * The whole request goes as one JSON string in the "param" form field, like the other
     * submit forms of the loan flow.
     */
    private void supplyContact(LoanReqSupplyContact req) {
        showLoading(getResources().getString(R.string.loan_common_req));
        JSONObject jsonObject = new JSONObject(req.getReqData());
        Logger.d("请求参数：" + jsonObject.toString(), "TAG");
        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("param", jsonObject.toString());
        postRequest.setBaseUrl(req.getReqUrl());
        postRequest.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type type) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                if (isFinishing())
                    return;
                hideLoadingDialog();
                BaseEntity entity = null;
                try {
                    entity = new Gson().fromJson(getActModel(), BaseEntity.class);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                if (entity == null) {
                    showToast("请求失败！");
                } else if ("0".equals(entity.code)) {
                    // 申请流程继续到学历工作页，资料修改则直接关闭
                    if (!TextUtils.isEmpty(orgCode)) {
                        IntentUtils.startLoanDegreeActivity(cid, mResource, LoanContactWayActivity.this, true, orderId, orgCode, channelType, CONTACT_WAY_REQUEST);
                        finish();
                    } else {
                        showToast("提交成功！");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                hideLoadingDialog();
                if (!isFinishing())
                    showToast("请求异常，请稍后重试！");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            onSubmit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEL && resultCode == RESULT_OK && data != null) {
            // 读通讯录放到后台线程，结果回到 mHandler 填入
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    LoanPhoneUserEntity contact = LoanPhoneUtil.getPhonesByDetetail(data, LoanContactWayActivity.this);
                    Message msg = Message.obtain();
                    msg.what = FLAG_SET_PHONE;
                    msg.obj = contact;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogSelect();
        hideDialogLoc();
    }
}
