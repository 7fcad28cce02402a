/*
 * Serializable page of the user's classes with paging data.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PMyClassListEntity implements Serializable {
    public PPageEntity page;
    public ArrayList<PMyClassEntity> classes;
}
