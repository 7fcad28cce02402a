/*
 * Serializable city record with ids and order as strings. vIsSelect holds whether the city is
 * selected.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PCityEntity implements Serializable {
    private static final long serialVersionUID = 7293632677115221826L;
    public String areaid;
    public String parentid;
    public String joinname;
    public String name;
    public String vieworder; //查看优先级，优先级越高，查询出来的的越靠后
    public boolean vIsSelect; // 是否选中
}
