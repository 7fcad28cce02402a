/*
 * Stores two city records, the located city and the user-selected city, in one private preferences
 * file. Every key is prefixed with "loc" or "select" to tell the two apart. The public load and
 * save methods only choose the prefix; saveEntity writes the four fields and loadEntity rebuilds a
 * PHotCityEntity from them.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.PHotCityEntity;

public class SharePreCity {
	
	private final String TAG = "SharePreCity";

	private final String FILE_NAME="RMS_CUR_CITY";

	private final String KEY_AREA_ID="key_area_id";
	private final String KEY_NAME="key_name";
	private final String KEY_PY = "key_py";
	private final String KEY_ALPHA = "key_alpha";

	/**
	 * These are the prefixes for the two slots; for example, "loc" + KEY_AREA_ID gives the key
	 * "lockey_area_id".
	 */
	private final String KEY_PRE_LOC = "loc";
	private final String KEY_PRE_SELECT = "select";

	/**
	 * 加载本地位置 城市数据信息
	 */
	public PHotCityEntity loadLocalCityEntity(){
		return loadEntity(KEY_PRE_LOC);
	}

	/**
	 * 保存本地位置 城市数据信息
	 */
	public void saveLocalCityEntity(PHotCityEntity entity){
		if (entity != null){
			saveEntity(entity, KEY_PRE_LOC);
		}
	}

	/**
	 * 加载选择城市数据
	 */
	public PHotCityEntity loadSelectCityEntity(){
		return loadEntity(KEY_PRE_SELECT);
	}

	/**
	 * 保存选择的城市数据
	 */
	public void saveSelectCityEntity(PHotCityEntity entity){
		if (entity != null){
			saveEntity(entity, KEY_PRE_SELECT);
		}
	}

	private void saveEntity(PHotCityEntity entity, String prefix){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// An entity with no areaid is not written at all, so the earlier record for that prefix
		// stays in place.
		if ( !TextUtils.isEmpty(entity.areaid)){
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(prefix + KEY_AREA_ID, entity.areaid);
			editor.putString(prefix + KEY_NAME, entity.name);
			editor.putString(prefix + KEY_PY, entity.py);
			editor.putString(prefix + KEY_ALPHA, entity.alpha);
			editor.commit();
		}
	}

	private PHotCityEntity loadEntity(String prefix){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String areaid = sp.getString(prefix + KEY_AREA_ID, "");
		PHotCityEntity entity = null;

		// areaid serves as the presence marker: if it is missing or empty, null is returned and
		// the other three keys are not read.
		if (!TextUtils.isEmpty(areaid)){
			String name = sp.getString(prefix + KEY_NAME, "");
			String py = sp.getString(prefix + KEY_PY, "");
			String alpha = sp.getString(prefix + KEY_ALPHA, "");

			entity = new PHotCityEntity();

			entity.areaid = areaid;
			entity.name = name;
			entity.py = py;
			entity.alpha = alpha;
		}

		return entity;
	}
}
