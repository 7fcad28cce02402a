/*
 * Builds the parameter map for an application submit to Common.URL_APPLY_SUBMIT_NEW from the
 * public fields, the logged-in uid and the picture lists. Several values go out under two or three
 * keys, and picture lists become comma-joined strings. The finished map also holds a copy of its
 * own entries under "order".
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoanReqApplyCheckSubEntity  extends BaseRequestEntity{

    public String course_name;
    public String cid;//	课程id
    public int oid;
    public String loan_product;//		产品类型
    public String borrow_money;// 	借款金额
    public String child_idcard;//		孩子身份证号码
    public String child_name;//		孩子的名字
    public String child_phone;//		孩子的手机号
    public String class_start_date; //	开课时间
    public boolean isYx;//是否是易学
    public int part;
    public String orderId;//订单号
    public String cooprCde;
    public String channelType;
    //课程相关照片
    public ArrayList<String> person_pic;//	课程照(个人照)

    public String class_type;//		课程类型
    public ArrayList<String> train_contract_pic;//		培训协议
    public ArrayList<String> train_statement_pic;//		培训详单

    public ArrayList<String> scene_pic;//		现场照片

    public ArrayList<String> relation_pic;//		亲属证明


    @Override
    public String getReqUrl() {
        return Common.URL_APPLY_SUBMIT_NEW;
    }

    @Override
    public Map<String, Object> getReqData() {

        // Aliases are filled from the same field: cid also as productId; borrow_money as proPurAmt
        // and applyAmt; loan_product as applyTnrTyp and loanProduct; course_name as productName;
        // oid as orgId; orderId as id; class_start_date as productStartTime.
        Map<String, Object> tmp = new HashMap<>();
        tmp.put("oid", oid);
        tmp.put("cid", cid);
        tmp.put("productId", cid);
        tmp.put("loan_product", loan_product);
        tmp.put("borrow_money", borrow_money);
        tmp.put("proPurAmt", borrow_money);
        tmp.put("applyAmt", borrow_money);
        tmp.put("applyTnrTyp", loan_product);
        tmp.put("productName", course_name);
        tmp.put("loanProduct", loan_product);
        tmp.put("class_start_date", class_start_date);
        tmp.put("part", part);
        // uid is read from LoginController when the map is built and sent as a String; if
        // getLoginInfo() returns null, this line throws.
        tmp.put("uid", String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        tmp.put("orderId", orderId);
        tmp.put("id", orderId);
        tmp.put("orgId", oid);
        tmp.put("cooprCde", cooprCde);
        //增加渠道
        tmp.put("channelType", channelType);
        tmp.put("productStartTime", class_start_date);
        tmp.put("class_type", class_type);
        tmp.put("child_name", child_name);
        tmp.put("child_idcard", child_idcard);
        tmp.put("child_phone", child_phone);
        // A null list puts a null value under its key. A non-null list is joined even when empty:
        // ["a","b"] gives "a,b" and [] gives "".
        tmp.put("scene_pic", scene_pic == null ? null : TextUtils.join(",", scene_pic));
        tmp.put("person_pic", person_pic == null ? null : TextUtils.join(",", person_pic));
        tmp.put("relation_pic", relation_pic == null ? null : TextUtils.join(",", relation_pic));

        // Unlike the lists above, a null or empty list leaves peiXunXieYiImage out of the map. The
        // loop joins with commas: ["x.jpg","y.jpg"] gives "x.jpg,y.jpg".
        if (train_contract_pic != null && train_contract_pic.size() > 0) {
            String imgs = "";
            for (int i = 0; i < train_contract_pic.size(); i++) {
                if (i == 0) {
                    imgs = train_contract_pic.get(i);
                } else {
                    imgs = imgs + "," + train_contract_pic.get(i);
                }
            }
            tmp.put("peiXunXieYiImage", imgs);
        }

        // Same join as above for statementImage, which is likewise left out when the list is null
        // or empty.
        if (train_statement_pic != null && train_statement_pic.size() > 0) {
            String imgs = "";
            for (int i = 0; i < train_statement_pic.size(); i++) {
                if (i == 0) {
                    imgs = train_statement_pic.get(i);
                } else {
                    imgs = imgs + "," + train_statement_pic.get(i);
                }
            }
            tmp.put("statementImage", imgs);
        }
        //上传对象
        Map<String, Object> paramMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : tmp.entrySet()) {
            paramMap.put(entry.getKey(), entry.getValue());
        }
        tmp.put("order", paramMap);
        return tmp;


    }

}
