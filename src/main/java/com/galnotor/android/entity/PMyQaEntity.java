/*
 * Serializable page of the user's questions and answers with paging data.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PMyQaEntity implements Serializable {
    private static final long serialVersionUID = -2089991148585313436L;

    public PPageEntity page;
    public ArrayList<PMyQaItemEntity> list;
}
