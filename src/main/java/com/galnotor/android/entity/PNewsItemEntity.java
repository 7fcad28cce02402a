/*
 * Holds one news list item and passes it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the same seventeen fields in the same order. Any added,
 * removed or reordered field must change in both places, or every later value is read into the
 * wrong field. CREATOR is what the platform calls to rebuild single items and typed arrays.
 * getType exposes mType through BaseItemListener.
 */
package com.galnotor.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnotor.android.msglist.base.BaseItemListener;

public class PNewsItemEntity implements BaseItemListener ,Parcelable{

	/** 自增id */
	public long _id;

	/** 数据Id */
	public long id;

	/** 原始数据id */
	public long article_id;

	/** 0:文章， 1：赚学币 */
	public int cateid;

	/** 文章标题 */
	public String title;

	/** 副标题 */
	public String sub_title;

	/** 小图链接 */
	public String small_pic;

	/** 大图链接 */
	public String pic;

	/** 创建时间 文章的创建时间 */
	public String ctime;

	/** 来源 */
	public String source_name;

	public String catename;

	/** 0:小图 1：大图 */
	public int show_type;

	/** 文章链接 */
	public String url;

	/** 文章发布时间 */
	public String publish_time;

	/** 文章摘要 */
	public String short_desp;

	/**
	 * 1表示 是第一条数据，用于数据库表头显示
	 */
	public boolean vIsFirst;

	/** 数据类型 */
	public int mType;

	/**
	 * Returns the stored mType unchanged; nothing here derives it from cateid or show_type.
	 */
	public int getType() {
		return mType;
	}

	/**
	 * The platform finds this static field by reflection when unparceling, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Creator<PNewsItemEntity> CREATOR = new Creator<PNewsItemEntity>() {
		@Override
		public PNewsItemEntity createFromParcel(Parcel in) {
			return new PNewsItemEntity(in);
		}

		@Override
		public PNewsItemEntity[] newArray(int size) {
			return new PNewsItemEntity[size];
		}
	};

	/**
	 * The only constructor takes a Parcel, so outside this package and subclasses, instances come
	 * through CREATOR.
	 */
	protected PNewsItemEntity(Parcel in) {
		_id = in.readLong();
		id = in.readLong();
		article_id = in.readLong();
		cateid = in.readInt();
		title = in.readString();
		sub_title = in.readString();
		small_pic = in.readString();
		pic = in.readString();
		ctime = in.readString();
		source_name = in.readString();
		catename = in.readString();
		show_type = in.readInt();
		url = in.readString();
		publish_time = in.readString();
		short_desp = in.readString();
		// The boolean travels as one byte. Any non-zero byte reads back as true, which matches the
		// 1 or 0 written below.
		vIsFirst = (in.readByte() != 0);
		mType = in.readInt();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(id);
		dest.writeLong(article_id);
		dest.writeInt(cateid);
		dest.writeString(title);
		dest.writeString(sub_title);
		dest.writeString(small_pic);
		dest.writeString(pic);
		dest.writeString(ctime);
		dest.writeString(source_name);
		dest.writeString(catename);
		dest.writeInt(show_type);
		dest.writeString(url);
		dest.writeString(publish_time);
		dest.writeString(short_desp);
		dest.writeByte((byte) (vIsFirst ? 1 : 0));
		dest.writeInt(mType);
	}
}
