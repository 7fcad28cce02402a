/*
 * Course detail list row. It holds two courses side by side or one comment, and type tells which
 * through TYPE_COURSE or TYPE_COMMENT.
 */
package com.galnotor.android.entity;

public class VCourseDetailEntity {
	public static final int TYPE_COURSE=0;
	public static final int TYPE_COMMENT=1;
	public PCourseDetailCourseEntity leftEntity;
	public PCourseDetailCourseEntity rightEntity;
	public int type;
	public boolean isEmpty=false;
	public VCommentEntity commentEntity;
}
