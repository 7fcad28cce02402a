/*
 * Builds the request that confirms uploaded videos for a loan, packing the list of video paths
 * into a JSON array placed next to lid.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ReqSureVideoEntity extends BaseRequestEntity {
    public String lid;
    public ArrayList<String> video_url;//上传视频路径数组

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> dataMap = new HashMap<>();
        // video_url must be non-null before this call. Its entries are copied into the array in
        // list order, and an empty list sends an empty array.
        JSONArray jsonArray = new JSONArray();
        dataMap.put("lid",lid);
        for (int i = 0; i < video_url.size(); i++) {
            jsonArray.put(video_url.get(i));
        }
        dataMap.put("video_url", jsonArray);
        return dataMap;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/videosure";
    }
}
