/*
 * Serializable discovery page data: a search entry, a hot list and a list of articles.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

public class PFindEntity implements Serializable {
    public PFindSearchEntity search;
    public List<PFindListItem> hotlist;
    public List<PNewsItemEntity> articles;
}
