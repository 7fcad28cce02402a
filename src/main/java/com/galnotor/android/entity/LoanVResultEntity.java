/*
 * Serializable result of the applicant-status step. mIndex starts at -1, and there is one slot
 * each for job, student and unemployed details, plus a success flag and tips.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVResultEntity implements Serializable {
    public int mIndex = -1;

    // 在职-工作信息/学员信息/无业信息
    public LoanVResultJobEntity mEntityJob;
    public LoanVResultStuEntity mEntityStu;
    public LoanVResultUnEmployeeEntity mEntityUnEmployee;

    public boolean isSucc;
    public String tips;
}
