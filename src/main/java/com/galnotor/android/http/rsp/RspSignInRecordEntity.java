/*
 * Turns a JSON array of sign-in record groups into one flat list for an adapter. parseData has
 * Gson build mList1 from the array, then walks each group's result list in order and copies every
 * record into a new PSignInRecordItem appended to mListAll. While copying, it sets visFirst when
 * an item's fdate differs from the previous record in the same group, and visNext when the
 * following record has the same fdate, so runs of equal dates can be drawn as one block. The
 * jsonData argument is not read.
 */
package com.galnotor.android.http.rsp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PSignInRecordEntity;
import com.galnotor.android.entity.PSignInRecordItem;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSignInRecordEntity extends RspBaseEntity{
    /**
     * Groups as Gson decoded them; replaced on every parseData call.
     */
    public ArrayList<PSignInRecordEntity> mList1;
    /**
     * Rebuilt from empty on each parse, and holds copies rather than the decoded records
     * themselves.
     */
    public ArrayList<PSignInRecordItem>  mListAll;  //提供adapter所需数据
    public RspSignInRecordEntity()
    {

    }


    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<PSignInRecordEntity>>() {}.getType();
        // Gson re-reads the array's text instead of the code walking it with org.json, so the
        // array must be non-null.
        mList1 = (ArrayList<PSignInRecordEntity>)gson.fromJson(array.toString(), type);

        mListAll = new ArrayList<>();
        if (mList1.size() > 0) {
            if (mList1 != null) {

                //过滤后设置Adapter所需数据是否显示第一个。
                for (int i = 0; i < mList1.size(); i++) {
                    // A group whose result is null or empty adds nothing to mListAll.
                    ArrayList<PSignInRecordItem> recordList = mList1.get(i).result;
                    if (recordList != null && recordList.size() > 0) {

                        for (int j = 0; j < recordList.size(); j++) {
                            // Only the eight fields copied below carry over; any other field of
                            // the record keeps the new item's default.
                            PSignInRecordItem item = new PSignInRecordItem();

                            PSignInRecordItem mItemQuery = recordList.get(j);
                            String key = mItemQuery.fdate; //要找的key

                            item.fdate = mItemQuery.fdate;
                            item.id = mItemQuery.id;
                            item.csid = mItemQuery.csid;
                            item.stuid = mItemQuery.stuid;
                            item.type = mItemQuery.type;
                            item.ctime = mItemQuery.ctime;
                            item.status = mItemQuery.status;
                            item.name = mItemQuery.name;

                            //判断是否显示
                            if (j == 0) {
                                item.visFirst = true;
                                // Example fdates [A, A, B]: item 0 gets visFirst true and visNext
                                // true; item 1 matches item 0, so visFirst is false, and visNext
                                // is not assigned because B differs; item 2 differs from A, so
                                // visFirst is true, and having no successor it gets visNext false.
                                if (j + 1 <= recordList.size() - 1) {
                                    String nextKey = recordList.get(j + 1).fdate; //后一个与key对比
                                    if (TextUtils.equals(nextKey, key)) {
                                        item.visNext = true;
                                    } else {
                                        item.visNext = false;
                                    }
                                }else{
                                    item.visNext = false;
                                }

                            } else if (j >= 1 && j < recordList.size()) {

                                String preKey = recordList.get(j-1).fdate; //前一个与key对比

                                if(TextUtils.equals(preKey,key)) //如果与前一个相等的话就不显示。
                                {
                                    item.visFirst = false;
                                    if (j + 1 <= recordList.size() - 1) {
                                        String nextKey = recordList.get(j + 1).fdate;

                                        if (TextUtils.equals(nextKey, key)) {
                                            item.visNext = true;
                                        }
                                    }

                                }else
                                {
                                    item.visFirst = true;
                                    if (j + 1 <= recordList.size() - 1) {
                                        String nextKey = recordList.get(j + 1).fdate; //后一个与key对比
                                        if (TextUtils.equals(nextKey, key)) {
                                            item.visNext = true;
                                        } else {
                                            item.visNext = false;
                                        }
                                    }else{
                                        item.visNext = false;
                                    }
                                }

                            }

                            mListAll.add(item);
                        }
                    }
                }

                //test
                for(int i = 0; i<mListAll.size(); i++)
                {
                    PSignInRecordItem mItem = mListAll.get(i);

                }
            }

        }
    }
}
