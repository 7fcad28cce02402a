/*
 * Serializable home page article: id, pictures, address, category id and title.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PHomeArticleEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public long article_id;
    public String pic;
    public String small_pic;
    public String url;
    public int cateid;
    public String title;
}
