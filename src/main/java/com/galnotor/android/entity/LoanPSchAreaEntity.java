/*
 * Wrapper for the schoolAreas list of LoanPSchProItemEntity rows.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校省份市级
 */
public class LoanPSchAreaEntity implements Serializable {

	public List<LoanPSchProItemEntity> schoolAreas;
}
