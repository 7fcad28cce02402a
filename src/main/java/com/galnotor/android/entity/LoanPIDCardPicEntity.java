/*
 * ID-card photo references for the front and national-emblem sides, each held both as a plain
 * value and as a separate _url string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPIDCardPicEntity implements Serializable {


	public String idcard_national_pic;//国徽的图片链接
	public String idcard_information_pic;//身份证正面图片链接
	public String idcard_national_pic_url;
	public String idcard_information_pic_url;
}
