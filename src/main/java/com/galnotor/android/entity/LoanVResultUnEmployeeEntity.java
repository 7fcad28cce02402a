/*
 * Serializable details for an unemployed applicant: income, upload, ID card and training contact,
 * address and organisation.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVResultUnEmployeeEntity implements Serializable {

    public String mStrIncome;
    public String mStrStuUpload;
    public String mStrStuIDCard;

    //人
    public String train_contact;
    public String train_address;
    //机构
    public String train;
}
