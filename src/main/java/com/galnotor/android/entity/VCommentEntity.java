/*
 * Serializable list row that wraps either a PMyCommentEntity or a VPublishMsgEntity. TYPE_COMMENT
 * and TYPE_VPUBLISH are the values for type.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class VCommentEntity implements Serializable{
	public static final int TYPE_COMMENT=1;
	public static final int TYPE_VPUBLISH=2;
	//判断此bean类型是吧评论还是评分
	public int type;
	public boolean isFirst;
	public PMyCommentEntity mEntity;
	public VPublishMsgEntity vEntity;
	private static final long serialVersionUID = 1L;
}
