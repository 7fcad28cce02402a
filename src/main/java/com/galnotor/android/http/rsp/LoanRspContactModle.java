/*
 * Response shape with code and msg from BaseEntity and a LoanContactEntity in data.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.entity.LoanContactEntity;

public class LoanRspContactModle  extends BaseEntity {
        public LoanContactEntity data;
    }
