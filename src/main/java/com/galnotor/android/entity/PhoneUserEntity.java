/*
 * Serializable phone contact with first and last name and lists of phone numbers and emails. All
 * four start non-null and empty.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneUserEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	//名
	public String FirstName = "";
	//姓
	public String LastName = "";
	//电话号码
	public List<String> Phones = new ArrayList<String>();
	//邮箱地址
	public List<String> Email = new ArrayList<String>();
	
	/**
	 * Appends each number followed by one space. For example, ["123", "456"] gives "123 456 " with
	 * a trailing space, and an empty list gives "".
	 */
	public String getPhones()
	{
		String str = "";
		for(int i=0;i<Phones.size();i++)
		{
			str += Phones.get(i) + " ";
		}
		return str;
	}
	
}
