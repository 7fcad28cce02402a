/*
 * List row holding two school course entries, one for each side.
 */
package com.galnotor.android.entity;

public class VSchoolDetailEntity {
	public PSchoolDetailCourseEntity leftEntity;
	public PSchoolDetailCourseEntity rightEntity;
}
