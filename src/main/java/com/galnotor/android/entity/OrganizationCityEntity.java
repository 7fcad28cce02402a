/*
 * Serializable paged organisation list. It holds raw total, page and pagesize fields and also a
 * separate PPageEntity.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

public class OrganizationCityEntity implements Serializable {
    public int total;
    public List<OrganizationItemEntity> list;
    public int page;
    public int pagesize;

    public PPageEntity pageEntity;
}
