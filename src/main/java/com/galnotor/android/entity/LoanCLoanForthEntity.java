/*
 * Local cache of the photo step: each photo kind keeps its local file path and, once uploaded, its
 * server address.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请流程第四步（照片）的本地缓存：src* 为本地文件路径，netPath* 为上传后的地址。
 */
public class LoanCLoanForthEntity implements Serializable {
    public String srcPathID1;           // 身份证正面
    public String srcPathID2;           // 身份证反面
    public String srcFilePathBankCard;  // 银行卡
    public String srcFilePathCJ;        // 场景照
    public String srcFilePathPicPerson; // 手持身份证照
    public String srcFilePathStatement; // 声明照
    public String srcFilePathDegree;    // 学历照
    public String srcProFirst;          // 培训协议第一张
    public String srcProSecond;         // 培训协议第二张

    /**
     * The net paths pair by photo kind with the src paths above, with netPathPersonHold matching
     * srcFilePathPicPerson; a null net path means that photo has no uploaded address yet.
     */
    public String netPathID1;
    public String netPathID2;
    public String netPathPersonHold;
    public String netPathBankCard;
    public String netPathCJ;
    public String netPathDegree;
    public String netPathStatement;
    public String netPathProFirst;
    public String netPathProSecond;
}
