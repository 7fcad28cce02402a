/*
 * Builds the request that submits a user's ID-card and face-check results to a fixed supply
 * endpoint. getReqData reads the card fields from mEntity and derives age, sex and birth date from
 * its ID number via CardUtil. It also adds the logged-in user's id and phone from LoginController,
 * so login info must be present before it runs. The optional cid and orderId are sent only when
 * non-empty. getOperator is a separate static helper that turns the device's subscriber id into a
 * carrier label.
 */
package com.galnotor.android.http.req;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoanAuthFaceResultEntity;
import com.galnotor.android.http.netcommon.BaseRequestEntity;
import com.galnotor.android.util.CardUtil;
import com.galnotor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ReqIdCardSupply extends BaseRequestEntity {

    /**
     * Holds the card and face-check results; callers fill it before getReqData, which reads id_no
     * several times to derive age, sex and birth date.
     */
    public LoanAuthFaceResultEntity mEntity = new LoanAuthFaceResultEntity();
    public String cid;
    public String channelType;

    public int part;

    public String opLocation;
    public boolean isYx = false;

    @Override
    public String getReqUrl() {
        return Common.URL_APPUSER_SUPPLY_YX;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        // part is always sent, including the default 0.
        map.put("part", part);
        //身份证中的年龄
        String apptAge = String.valueOf(CardUtil.getAge(mEntity.id_no));
        //用户id
        map.put("uid", String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        String indivMobile = LoginController.getInstance().getLoginInfo().phone;
        //申请人性别
        String indivSex = String.valueOf(CardUtil.getSex(mEntity.id_no));
        // Sex from the card number is turned into the server's codes: 1 becomes 10 and 2 becomes
        // 20; any other value leaves indivSex out of the map.
        if (indivSex.equals("1")) {
            map.put("indivSex", "10");
        }
        if (indivSex.equals("2")) {
            map.put("indivSex", "20");
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("orgId", cid);
        }
        if (!TextUtils.isEmpty(mEntity.orderId)) {
            map.put("orderId", mEntity.orderId);
        }

        //申请人自然人生日
        map.put("apptStartDate", CardUtil.getBirthAndSexByIdNo(mEntity.id_no)[0]);
        //申请人本人手机号
        map.put("indivMobile", indivMobile);
        //人脸比对评分
        map.put("faceRecoSocre", mEntity.faceRecoSocre);
        //活体判定图片比对
        map.put("htzp", mEntity.htzp);
        //证件有效起始日期
        map.put("start_date", mEntity.str_start);
        //证件有效截止日期
        map.put("idCardExpiresEnd", mEntity.str_period);
        //国籍/地区
        map.put("nationality", mEntity.state_id);
        //姓名
        map.put("custName", mEntity.id_name);
        //住宅地址/出生地
        map.put("address", mEntity.addr_card);
        //年龄
        map.put("apptAge", apptAge);
        //签发机关
        map.put("issuing_authority", mEntity.branch_issued);
        //证件编号
        map.put("idNo", mEntity.id_no);
        //证件类型 20=居民身份证
        map.put("idType", "20");
        // 身份证反面
        map.put("sfzfmz", mEntity.idcard_pic_back);
        // 身份证正面
        map.put("sfzzmz", mEntity.idcard_pic);
        //渠道ID
        map.put("channelType", channelType);
        //是否进行过运营商认证 Y-进行过认证；N-未进行认证
        map.put("mobileThirdResult", "Y");
        // opLocation is put as is, so it is sent as null unless a caller sets it.
        map.put("opLocation", opLocation);

        return map;
    }

    /**
     * Returns a carrier label for the current SIM, read from the subscriber id; needs
     * READ_PHONE_STATE, otherwise the default label is returned.
     */
    public static String getOperator(Context context) {
        // Default label, kept when the permission is missing or no IMSI can be read.
        String ProvidersName = "未知";
        // 创建电话管理者对象
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 读取IMSI需要READ_PHONE_STATE权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String IMSI;
            // getSubscriberId can throw SecurityException even after the permission check passes;
            // that case is handled as a missing IMSI.
            try {
                IMSI = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                IMSI = null;
            }
            Logger.d("运营商代码" + IMSI, "TAG");
            // A null IMSI keeps the default label, while a non-null IMSI that matches none of the
            // listed prefixes returns an empty string instead.
            if (IMSI != null) {
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                    ProvidersName = "中国移动";
                } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                    ProvidersName = "中国联通";
                } else if (IMSI.startsWith("46003")) {
                    ProvidersName = "中国电信";
                } else {
                    ProvidersName = "";
                }
            }
        }
        return ProvidersName;
    }


}
