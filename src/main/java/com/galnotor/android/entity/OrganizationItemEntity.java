/*
 * Serializable organisation list item. All values are strings, channelType included.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class OrganizationItemEntity implements Serializable {
    public String name;
    public String id;
    public String address;
    /**
     * Compared as a string code, not an int.
     */
    public String channelType; // 0 信源类 1 APP类 8 其他
    public String yuXinOrgCode;

}
