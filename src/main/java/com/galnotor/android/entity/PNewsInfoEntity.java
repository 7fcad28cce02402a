/*
 * Serializable page of news items with paging data.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

public class PNewsInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<PNewsItemEntity> result;
    public PPageEntity page;

}
