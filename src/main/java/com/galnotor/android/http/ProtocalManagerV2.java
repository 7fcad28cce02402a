/*
 * Builds request entities for province, city and area address lookups, an image verification code
 * and a sign-in, and queues each one as a TaskCommonV2 on the shared HttpEngine. Every public
 * method sets interfaceType to 0. It returns the sequence number that addTask writes into the
 * entity, so the caller can match the later ICallBack result to its request. The data itself
 * arrives through the callback, not as the return value.
 */
package com.galnotor.android.http;

import com.galnotor.android.common.Common;
import com.galnotor.android.entity.PHttpHeader;
import com.galnotor.android.http.base.ReqBaseEntity;
import com.galnotor.android.http.base.TaskCommonV2;
import com.galnotor.android.http.listener.ICallBack;
import com.galnotor.android.http.req.LoanReqSelectAddressAreaEntity;
import com.galnotor.android.http.req.LoanReqSelectAddressCityEntity;
import com.galnotor.android.http.req.LoanReqSelectAddressProvinceEntity;
import com.galnotor.android.http.req.ReqImgVerifyEntity;
import com.galnotor.android.http.req.ReqSignInEntity;
import com.galnotor.common.http.HttpEngine;

public class ProtocalManagerV2 {
    private final String TAG = "ProtocalManagerV2";

    private static ProtocalManagerV2 instance;

    /**
     * Synchronized lazy creation; with the private constructor, this is the only way to get the
     * object.
     */
    public final static synchronized ProtocalManagerV2 getInstance() {
        if (null == instance) {
            instance = new ProtocalManagerV2();
        }
        return instance;
    }

    private ProtocalManagerV2() {
    }

    /**
     * Takes a fresh number from Common.getSeqNo and stores it in the entity before the task is
     * built, so the task carries it. It then hands the task to the engine and returns the same
     * number.
     */
    private int addTask(final ReqBaseEntity reqEntity, ICallBack<Object> callBack) {
        int seqNo = Common.getSeqNo();
        reqEntity.seqNo = seqNo;
        TaskCommonV2 task = new TaskCommonV2(reqEntity, callBack);
        HttpEngine.getInstance().addTask(task);
        return seqNo;
    }

    public int reqSelectAddressProvince(ICallBack<Object> callBack) {
        LoanReqSelectAddressProvinceEntity reqEntity = new LoanReqSelectAddressProvinceEntity();
        reqEntity.interfaceType = 0;
        // The reply is expected as a JSON array. The province list always goes to the server,
        // while city and area lookups may be answered from the cache.
        reqEntity.isJsonArray = true;
        reqEntity.needCache = false;
        return addTask(reqEntity, callBack);
    }

    public int reqSelectAddressCity(ICallBack<Object> callBack, String code) {
        LoanReqSelectAddressCityEntity reqEntity = new LoanReqSelectAddressCityEntity();
        reqEntity.interfaceType = 0;
        reqEntity.province = code;
        reqEntity.isJsonArray = true;
        reqEntity.needCache = true;// 如果缓存中已经有了地址城市的信息，则直接拿去即可，不需要再次请求接口。
        return addTask(reqEntity, callBack);
    }

    public int reqSelectAddressArea(ICallBack<Object> callBack, String code) {
        LoanReqSelectAddressAreaEntity reqEntity = new LoanReqSelectAddressAreaEntity();
        reqEntity.interfaceType = 0;
        reqEntity.city = code;
        reqEntity.isJsonArray = true;
        reqEntity.needCache = true;// 如果缓存中已经有了地址区域的信息，则直接拿去即可，不需要再次请求接口。
        return addTask(reqEntity, callBack);
    }

    /**
     * 登录页面获取验证码
     */
    public int reqImgVerify(ICallBack<Object> callBack) {
        ReqImgVerifyEntity reqEntity = new ReqImgVerifyEntity();
        reqEntity.interfaceType = 0;
        // Only this request attaches a header object, a new PHttpHeader.
        reqEntity.pHeader = new PHttpHeader();
        return addTask(reqEntity, callBack);
    }

    /**
     * 课堂与考勤签到
     */
    public int reqSignIn(String csid,long uid,String classId,ICallBack<Object> callBack){
        ReqSignInEntity reqEntity = new ReqSignInEntity();
        reqEntity.interfaceType = 0;
        reqEntity.csid = csid;
        reqEntity.uid = uid;
        reqEntity.classid = classId;
        // No array or cache flag is set for sign-in, so the entity's defaults apply.
        return addTask(reqEntity, callBack);
    }

}
