/*
 * Publishes a question with a title, category, content and optional pictures to an absolute
 * question-creation URL. Text fields are sent only when non-empty. Each picture path becomes a
 * ReqFileEntity entry in the same map, so the map mixes strings with file entries.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;
import com.galnotor.android.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqPublishQuestionEntity extends BaseRequestEntity {
    /**
     * Log tag used only by the debug output in getReqData.
     */
    private final String TAG = "ReqPublishQuestionEntity";
    public String title;
    public String cateid;
    public String content;

    /**
     * Local file paths of pictures to upload, in the order they are numbered.
     */
    public List<String> picList;

    @Override
    public String getReqUrl() {
        return "http://api2.app.example/app/apiv20/makequestion";
    }

    @Override
    public Map<String, Object> getReqData() {

        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(cateid)) {
            map.put("cateid", cateid);
        }
        // Pictures are keyed from 1: a list of two paths adds pic_1 and pic_2, each wrapping its
        // path with the key as fileName. A null list adds nothing, and null entries are still
        // wrapped.
        if (picList != null) {
            for (int index = 0; index < picList.size(); index++) {
                String filePath = "pic_" + (index + 1);
                String val = picList.get(index);
                ReqFileEntity fileEntity = new ReqFileEntity();
                fileEntity.fileName = filePath;
                fileEntity.filePath = val;
                map.put(filePath, fileEntity);
                // The key and path are logged only when MyLog reports debugging as enabled.
                if (MyLog.isDebugable())
                    MyLog.debug(TAG, "[getReqData] filePath:" + filePath
                            + " val:" + val);
            }

        }
        return map;

    }
}
