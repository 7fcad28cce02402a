package com.galnotor.android.entity;

import java.io.Serializable;

public class OrganizationCityEntity3 implements Serializable {
    public int id; //自增id
    public String shortName; //机构简称
    public String loanProduct; //5003好贷先息后本,7002好贷吧贷款,8001金鹰银行贷款
    public String orgProvince; //省id
    public String orgCity; //市id
    public String orgArea; //县id
    public String orgAddress; //详细地址
    public String orgName; //机构名称
    /**
     * status and canLoan are Strings; compare "1" or "true" as text, not as numbers or booleans.
     */
    public String status; //0不可用1可用2锁定
    public String canLoan; //true可以贷款false不能进行贷款...
    public String yuXinOrgCode; //机构编码
    /**
     * Coordinates are Strings and must be parsed before use.
     */
    public String orgLng; //经度
    public String orgLat; //纬度
    public String createTime; //创建时间
    public String updateTime; //更新时间
    public String channelType; //机构流程  yuXinOrgCode：信源类；App:APP类
}
