/*
 * Response shape that inherits code and msg from BaseEntity and adds an AuditEntity payload in
 * data.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.entity.AuditEntity;

public class AuditModle extends BaseEntity {
    public AuditEntity data;
}
