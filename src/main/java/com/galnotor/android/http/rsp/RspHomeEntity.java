/*
 * Parses home-screen data into a HomeEntity with Gson and keeps it in mEntity. It also holds a
 * helper that prefixes image paths in that entity with a fixed site address, and it declares a
 * fixed serialVersionUID.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.HomeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspHomeEntity extends RspBaseEntity implements Serializable {

    private static final long serialVersionUID = 4703872929228185674L;

    public HomeEntity mEntity;

    public RspHomeEntity() {

    }

    public RspHomeEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // data must be non-null, and JSON keys without a matching HomeEntity field are skipped by
        // Gson.
        mEntity = gson.fromJson(data.toString(), HomeEntity.class);
    }

    /**
     * @description 补充banner的url
     */
    private void appendBannerUrl(HomeEntity entity) {
        // Prepends the fixed site prefix to each banner image path and to both loan status images,
        // and a null entity is a no-op. Running it twice on the same entity would prefix twice.
        if (entity == null) {
            return;
        }
        if (entity.banner != null) {
            if (entity.banner.size() > 0) {
                for (int i = 0; i < entity.banner.size(); i++) {
                    entity.banner.get(i).img = "http://www.lender.example" + entity.banner.get(i).img;
                }
            }
        }
        // Both loan images are rewritten together or not at all. For example, a null 3x image
        // leaves the 2x path as the server sent it.
        if (entity.loan != null && entity.loan.status_img_3x != null && entity.loan.status_img_2x != null) {
            entity.loan.status_img_2x = "http://www.lender.example" + entity.loan.status_img_2x;
            entity.loan.status_img_3x = "http://www.lender.example" + entity.loan.status_img_3x;
        }
    }

}
