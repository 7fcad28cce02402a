/*
 * Serializable wrapper whose result field holds the list of PSignInRecordItem entries.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSignInRecordEntity implements Serializable{
	public ArrayList<PSignInRecordItem> result;
}
