/*
 * Abstract request description: each subclass supplies a path and a map of fields, and callers set
 * the public fields to choose numbering, base URL, reply shape, caching and which headers to read.
 */
package com.galnotor.android.http.base;

import com.galnotor.android.entity.PHttpHeader;

import java.util.Map;

/**
 * Request for the TaskCommonV2 path. Subclasses supply the path, relative to the base URL of
 * interfaceType, and the fields to post.
 */
public abstract class ReqBaseEntity {

    public int seqNo;//请求序号
    /**
     * Index of the base URL (HttpEngine.getRefer), and the reply rules: only 0 parses data and can
     * report success.
     */
    public int interfaceType;
    public boolean isJsonArray;//返回的data是否为数组
    public boolean needCache;//是否可以使用缓存的返回
    public PHttpHeader pHeader;//需要从返回中读取的header

    public abstract String getReqUrl();

    public abstract Map<String, Object> getReqData();
}
