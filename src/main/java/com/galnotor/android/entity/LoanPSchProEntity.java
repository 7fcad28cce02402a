/*
 * Wrapper for the province list of LoanPSchProItemEntity rows.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份
 */
public class LoanPSchProEntity implements Serializable {

	public List<LoanPSchProItemEntity> province;
}
