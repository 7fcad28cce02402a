/*
 * Posts a reply tied to a question, an answer or an earlier reply, with optional text and
 * pictures, to an absolute URL. Every text field and id is optional, and pictures are added as
 * file entries beside them in one map.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReqQuestionReplyEntity extends BaseRequestEntity {

	public String question_id;
	public String answer_id;
	public String reply_id;
	public String content;
	public List<String> picList;

	@Override
	public String getReqUrl() {
		return "http://api2.app.example/app/apiv20/questionreply";
    }

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Each id and the content go in only when non-empty, so any combination of them may be
		// sent.
		if (!TextUtils.isEmpty(question_id)) {
			map.put("question_id", question_id);
		}
		if (!TextUtils.isEmpty(answer_id)) {
			map.put("answer_id", answer_id);
		}
		if (!TextUtils.isEmpty(reply_id)) {
			map.put("reply_id", reply_id);
		}
		if (!TextUtils.isEmpty(content)) {
			map.put("content", content);
		}
		// Pictures become pic_1, pic_2 and so on, each a ReqFileEntity whose fileName is that key
		// and whose filePath is the list entry; nothing is logged here.
		if (picList != null) {
			for (int index = 0; index < picList.size(); index++) {
				String filePath = "pic_" + (index + 1);
				String val = picList.get(index);
				ReqFileEntity fileEntity = new ReqFileEntity();
				fileEntity.fileName = filePath;
				fileEntity.filePath = val;
				map.put(filePath, fileEntity);
			}
		}
		return map;
	}
}
