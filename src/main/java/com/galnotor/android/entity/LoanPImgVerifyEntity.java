/*
 * Image held both as a byte array and as a network address string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 人脸识别
 */
public class LoanPImgVerifyEntity implements Serializable {

	public byte[] imgStream;//图片的字节流
	public String image;//图片的网络地址
}
