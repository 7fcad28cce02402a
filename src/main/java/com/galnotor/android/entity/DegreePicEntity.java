package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

import java.io.Serializable;

/**
 * 图片上传（/image/uploadToOSS）返回，data 为上传后的图片信息。
 */
public class DegreePicEntity extends BaseEntity implements Serializable {
    /**
     * Adds a PicEntity payload to the fields inherited from BaseEntity, and can be serialized.
     */
    public PicEntity data;
}
