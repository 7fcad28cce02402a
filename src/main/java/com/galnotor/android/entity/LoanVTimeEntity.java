/*
 * Wraps plain strings as selectable time entries. buildCfgList turns a string list into entities,
 * and buildTime returns the stored string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanVTimeEntity implements Serializable {
    public String strInfo;

    public String buildTime() {
        return strInfo;
    }

    /**
     * A null input gives an empty list. Otherwise one entity is made per string, in order, and
     * null strings are kept as they are.
     */
    public static List<LoanVTimeEntity> buildCfgList(List<String> list) {
        List<LoanVTimeEntity> listTmp = new ArrayList<LoanVTimeEntity>();
        if (list != null) {
            for (String str : list) {
                LoanVTimeEntity entity = new LoanVTimeEntity();
                entity.strInfo = str;
                listTmp.add(entity);
            }
        }

        return listTmp;
    }
}
