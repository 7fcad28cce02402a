/*
 * Reads an array of OrganizationCityEntity3 records and converts them into an
 * OrganizationCityEntity whose list holds OrganizationItemEntity rows. parseData fills mList
 * first, then calls initList, which builds mEntity from mList, so that order is required. A paging
 * helper computes begin and end indexes for a page and attaches them to mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.OrganizationCityEntity;
import com.galnotor.android.entity.OrganizationCityEntity3;
import com.galnotor.android.entity.OrganizationItemEntity;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 机构分站返回
 */
public class RspOrganizationCity extends RspBaseEntity {

    public OrganizationCityEntity mEntity;

    public RspOrganizationCity() {

    }

    public RspOrganizationCity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    /**
     * This holds the raw parsed records, and initList reads it, so it must be filled before that
     * method runs.
     */
    public List<OrganizationCityEntity3> mList;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<OrganizationCityEntity3>>() {
        }.getType();
        // dataList must be non-null, and the data object and hb are ignored.
        mList = gson.fromJson(dataList.toString(), type);
        initList();
    }

    public void initList() {
        // An empty or null list leaves mEntity untouched, so it stays null on a fresh instance.
        // total is the count of parsed records, not a figure sent by the server.
        if (mList != null && mList.size() > 0) {
            mEntity = new OrganizationCityEntity();
            mEntity.total = mList.size();
            List<OrganizationItemEntity> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                OrganizationCityEntity3 org = mList.get(i);
                OrganizationItemEntity entity = new OrganizationItemEntity();
                // The numeric id becomes text. Name and address come from orgName and orgAddress,
                // and the channel type and org code are copied unchanged.
                entity.id = String.valueOf(org.id);
                entity.name = org.orgName;
                entity.address = org.orgAddress;
                entity.channelType = org.channelType;
                entity.yuXinOrgCode = org.yuXinOrgCode;
                list.add(entity);
            }
            mEntity.list = list;
        }
    }

    private PPageEntity pageEntity(OrganizationCityEntity mEntity) {
        PPageEntity pe = new PPageEntity();
        // begin and end are zero-based item indexes, so page 1 with pagesize 10 gives 0 to 9 and
        // page 3 gives 20 to 29. Page 1 also fits the general formula, so both branches give the
        // same numbers.
        if (mEntity.page == 1) {
            pe.total = mEntity.total;
            pe.begin = 0;
            pe.end = mEntity.pagesize - 1;
            pe.p = mEntity.page;
            pe.ps = mEntity.pagesize;
            // hasnext is 1 when items remain past end, else -1. Total 25 with end 9 leaves 16,
            // giving 1, while total 10 with end 9 leaves 1, giving -1.
            if (pe.total - pe.end > 1) {
                pe.hasnext = 1;
            } else {
                pe.hasnext = -1;
            }
        } else {
            pe.total = mEntity.total;
            pe.begin = (mEntity.page - 1) * mEntity.pagesize;
            pe.end = (mEntity.page) * mEntity.pagesize - 1;
            pe.p = mEntity.page;
            pe.ps = mEntity.pagesize;
            if (pe.total - pe.end > 1) {
                pe.hasnext = 1;
            } else {
                pe.hasnext = -1;
            }
        }
        // The page result is attached to this response's mEntity field, which must be non-null,
        // and is also returned.
        this.mEntity.pageEntity = pe;
        return pe;
    }
}
