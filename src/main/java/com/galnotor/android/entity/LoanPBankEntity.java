/*
 * Represents one bank card, combining server fields with client-side display state. Two separate
 * type codes live here. mType takes a TYPE_* value; it defaults to TYPE_NORMAL and is set to
 * TYPE_ADD only by getAddBankCardEntity. The type field holds a BANKCARD_TYPE_* category.
 * buildBankList assembles a fixed list of three banks followed by the add-card entry, whose label
 * comes from app resources.
 */
package com.galnotor.android.entity;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPBankEntity implements Serializable {

	/**
	 * Values for mType, the client-side kind of entry.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ADD =1;
	public static final int TYPE_CHANGE = 2;

	/**
	 * Values for the card category held in type.
	 */
	public static final int BANKCARD_TYPE_JIESUAN = 1;
	public static final int BANKCARD_TYPE_OTHER = 2;
	public static final int BANKCARD_TYPE_CASH = 3;//提现卡
	public static final int BANKCARD_TYPE_MERGER = 4;//合併卡

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -4908700777437832036L;
	public String logo;//银行logo
	public String phone;//银行预留手机号
	public String bank_code;//银行编码
	public String bank_name;//银行名称
	public String bank_account;//银行卡账户
	public String bank_account_full;//银行完整卡号
	public int mType = TYPE_NORMAL;

	public int type;//银行卡类型
	public int id;//银行卡id
	public int uid;// 用户id
	public String status;//status="1"表示绑定成功 status="2"绑定失败
	public String protocol_no;
	public String user_name;
	public int bank_id;
	public String bank_logo;//银行列表中银行的图标
	/**
	 * Client-only selection flag; no code in this class sets it.
	 */
	public boolean vIsSelected;


	/**
	 * Builds a new list on each call with four items: three named banks with logo URLs, then the
	 * add-card entry at index 3.
	 */
	public static final List<LoanPBankEntity> buildBankList(){
		List<LoanPBankEntity> result = new ArrayList<>();
		LoanPBankEntity entity = new LoanPBankEntity();
		entity.bank_name = "光大银行";
		entity.logo = "http://res1.bankres.example/static/others/26ce47077af4877ec7ddbaafa1a05131.png";
		result.add(entity);

		entity = new LoanPBankEntity();
		entity.bank_name = "中国银行";
		entity.logo = "http://res1.bankres.example/static/others/0daf14aac045858eef05a43f6d2bb10a.png";
		result.add(entity);

		entity = new LoanPBankEntity();
		entity.bank_name = "兴业银行";
		entity.logo = "http://res1.bankres.example/static/others/7ea1502fdff7663c01c956a931067f93.png";
		result.add(entity);

		result.add(getAddBankCardEntity());
		return result;
	}

	/**
	 * Needs Global.getContext() to return a usable Context. The label is read from
	 * R.string.loan_addbankcard_btn_str, so it follows the device's resource locale.
	 */
	public static final LoanPBankEntity getAddBankCardEntity(){
		LoanPBankEntity entity = new LoanPBankEntity();
		entity.mType = LoanPBankEntity.TYPE_ADD;
		entity.bank_name = Global.getContext().getString(R.string.loan_addbankcard_btn_str);

		return entity;
	}

	/**
	 * Builds a debug string that includes both type codes alongside the card fields.
	 */
	@Override
	public String toString() {
		return "LoanPBankEntity{" +
				"logo='" + logo + '\'' +
				", phone='" + phone + '\'' +
				", bank_code='" + bank_code + '\'' +
				", bank_name='" + bank_name + '\'' +
				", bank_account='" + bank_account + '\'' +
				", bank_account_full='" + bank_account_full + '\'' +
				", mType=" + mType +
				", type=" + type +
				", id=" + id +
				", uid=" + uid +
				", status='" + status + '\'' +
				", protocol_no='" + protocol_no + '\'' +
				", bank_id=" + bank_id +
				", bank_logo='" + bank_logo + '\'' +
				", vIsSelected=" + vIsSelected +
				'}';
	}
}
