/*
 * Common response head that holds code and msg as strings. Typed holders extend it and add a data
 * field.
 */
package com.galnotor.android.http.rsp;

public class BaseEntity {
    public String code;
    public String msg;
}
