/*
 * Postal address chosen as province, city and area entries, plus the recipient's name, phone and
 * street address; buildStrInfo joins the region parts into one display string.
 */
package com.galnotor.android.entity;

import com.galnotor.android.util.StrUtil;

import java.io.Serializable;

public class LoanPAddrEnity implements Serializable {
	public LoanPSelectAddressItemEntity mProEntity;
	public LoanPSelectAddressItemEntity mCityEntity;
	public LoanPSelectAddressItemEntity mAreaEntity;
	public String name;//收件人
	public String tel;
	public String address;

	/**
	 * Each null part is skipped, but the city and area always get a leading space, so with no
	 * province the result starts with a space. Example: joinname "A" with city "B" and no area
	 * gives "A B", while city "B" alone gives " B". Only the area name passes through
	 * StrUtil.trimAll.
	 */
	public String buildStrInfo() {
		String result = "";

		if (mProEntity != null) {
			result = mProEntity.joinname;
		}

		if (mCityEntity != null) {
			result += " " + mCityEntity.name;
		}

		if (mAreaEntity != null) {
			result += " " + StrUtil.trimAll(mAreaEntity.name);
		}

		return result;
	}

}
