/*
 * Wrapper for the schools list, reusing LoanPSchProItemEntity rows.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 学校列表
 */
public class LoanPSchSchEntity implements Serializable{

	public List<LoanPSchProItemEntity> schools;
}
