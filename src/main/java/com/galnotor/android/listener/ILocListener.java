/*
 * No-op location callbacks for a differing, failed or successful locate, for hot-city data
 * finishing loading, and for an area that is not served. Subclasses override only the events they
 * handle.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.PHotCityEntity;
import com.galnotor.android.entity.PLocateItemEntity;

public abstract class ILocListener {
	public void onLocDiffer(PLocateItemEntity pLocateItemEntity) {
	};

	public void onLocError(PLocateItemEntity pLocateItemEntity) {
	}

	public void onLocSucc(PLocateItemEntity pLocateItemEntity) {
	}

	public void onLoadSucc(PHotCityEntity pHotCityEntity) {
	}

	public void onNotService() {
	}
}
