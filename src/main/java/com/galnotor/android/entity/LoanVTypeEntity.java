/*
 * Serializable holder for the one loan type the user selected.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVTypeEntity implements Serializable {

    /**
     * 选中的贷款类型
     */
    public LoanPLoanTypeEntity loanType;
}
