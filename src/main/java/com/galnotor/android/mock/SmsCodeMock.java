/*
 * Holds a fixed JSON string. Despite the class name, its content describes a loan check rather
 * than an SMS code.
 */
package com.galnotor.android.mock;

public class SmsCodeMock {


    /**
     * loan_info is an empty array and view_show is 2. loan_check carries a class logo and name,
     * lid, an apply time, money_apply as the string "0.12", need_sure_contract true, and three
     * status_detail entries, each with a description, a status code string and a time.
     */
    public final static String jsonString = "{\"loan_info\":[],\"view_show\":2,\"loan_check\":{\"class_logo\":\"http:\\\\img.example\\product\\001\\000\\187\\1000187.jpg\",\"lid\":\"199015\",\"apply_time\":\"2017年12月\",\"money_apply\":\"0.12\",\"need_sure_contract\":true,\"status_detail\":[{\"status_description\":\"机构确认申请中\",\"status\":\"11\",\"time\":\"2018-12-12 15:52:22\"},{\"status_description\":\"等待分期确认\",\"status\":\"40\",\"time\":\"2018-12-10 10:35:48\"},{\"status_description\":\"阅读并确认分期协议\",\"status\":\"49\",\"time\":\"2018-12-04 12:03:35\"}],\"class_name\":\"示范学院英语课程-常规班\"}}";

}
