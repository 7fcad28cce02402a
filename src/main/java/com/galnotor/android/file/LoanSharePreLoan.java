/*
 * Stores and restores the loan application's form data and uploaded-picture paths in one private
 * SharedPreferences file, keeping each user's copy apart by adding the current uid from
 * LoanController to every key. Each save method opens the file through Global.getContext(), writes
 * one value or a whole entity, and finishes with a synchronous commit. Each load method reads the
 * same keys back and uses one field (a name or a province) to decide whether anything was saved;
 * if that field is empty it returns null or leaves the part unset. Some data is passed on to
 * LoanSharePreLoc, LoanSharePrePic and the work-type helpers instead of being written here. The
 * clear methods reset chosen keys for the current uid, while clearFile wipes the whole file for
 * all users.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.entity.LoanCDaShengCardSecondEntity;
import com.galnotor.android.entity.LoanCLoanForthEntity;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanCLoanThirdEntity;
import com.galnotor.android.entity.LoanPAddrEnity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.file.listener.LoanISharePre;
import com.galnotor.android.util.MyLog;

/**
 * Every method calls LoanController.getInstance().getUid() again, so the key set it touches
 * depends on which user is current at the moment of the call, not when the object was created.
 */
public class LoanSharePreLoan implements LoanISharePre {
	/**
	 * Log tag used only by the debug output in loadSecondLoanEntity.
	 */
	private final String TAG = this.getClass().getSimpleName();
	// 贷款页面第二程文件名称
	private final String FILE_NAME = "RMS_LOAN";
	// 个人资料
	private final String KEY_SECOND_NAME = "key_second_name";
	/**
	 * Every KEY_ constant below is only a prefix: the stored key is the prefix plus the uid. With
	 * uid "42", this one becomes "key_second_id42". Two prefixes must never be equal, or two
	 * fields would overwrite each other.
	 */
	private final String KEY_SECOND_ID = "key_second_id";
	private final String KEY_SECOND_TEL = "key_second_tel";
	private final String KEY_SECOND_WECHAT = "key_second_wechat";
	private final String KEY_SECOND_JD = "key_second_jd";
	private final String KEY_SECOND_TAOBAO = "key_second_taobao";
	private final String KEY_SECOND_QQ = "key_second_qq";
	private final String KEY_SECOND_EMAIL = "key_second_mail";
	private final String KEY_SECOND_BANKCARD = "key_second_bankcard";
	private final String KEY_SECOND_CPNAME = "key_second_cpname";
	private final String KEY_SECOND_CPADDRESS = "key_second_address";
	private final String KEY_SECOND_CPTEL = "key_second_cp_tel";
	private final String KEY_SECOND_CLAZZ = "key_second_clazz";
	private final String KEY_SECOND_BANKTYPE = "key_second_banktype";
	private final String KEY_SECOND_WORKSTATE = "key_second_workstate";
	private final String KEY_SECOND_IDEXPIRE = "key_second_expire";
	private final String KEY_SECOND_WROKDESC = "key_second_word_desc";
	private final String KEY_SECOND_DEGREE = "key_second_degree";
	private final String KEY_SECOND_CLAZZTIME = "key_second_clazztime";
	private final String KEY_SECOND_CLAZZPERIOD = "key_second_clazzperiod";
	private final String KEY_SECOND_ID_DATESTART = "key_second_id_datestart";
	private final String KEY_SECOND_MARRIAGE = "key_second_marriage";
	private final String KEY_SECOND_K12_SECOND_NAME = "key_second_k12_second_name";
	private final String KEY_SECOND_K12_SECOND_ID = "key_second_k12_second_id";
	private final String KEY_SECOND_K12_SECOND_ID_EXPIRE = "key_second_k12_second_id_expire";
	private final String KEY_SECOND_K12_SECOND_ID_START = "key_second_k12_second_id_start";
	private final String KEY_SECOND_HOUSE_STATUS = "key_second_house_status";
	/**
	 * Holds the entity's home_address field, not one of the province, city or area values; those
	 * go through LoanSharePreLoc.
	 */
	private final String KEY_SECOND_CUR_LOC_ADDR = "key_second_cur_addr";
	// 第三层文件
	private final String KEY_THIRD_NAME1 = "key_third_name1";
	/**
	 * Two emergency contacts, each stored as a name, tel and rela triple under the suffixes 1 and
	 * 2.
	 */
	private final String KEY_THIRD_TEL1 = "key_third_tel1";
	private final String KEY_THIRD_RELA1 = "key_third_rela1";
	private final String KEY_THIRD_NAME2 = "key_third_name2";
	private final String KEY_THIRD_TEL2 = "key_third_tel2";
	private final String KEY_THIRD_RELA2 = "key_third_rela2";
	// 第四层- 四大件
	public final String KEY_FORTH_ID1 = "key_forth_id1";
	/**
	 * The public keys from here on are instance fields, not static ones, so other code needs an
	 * instance to read them. They follow the same rule of prefix plus uid.
	 */
	public final String KEY_FORTH_ID2 = "key_forth_id2";
	public final String KEY_FORTH_BANKCARD = "key_forth_bankcard";
	public final String KEY_FORTH_CJ = "key_forth_cj";
	public final String KEY_FORTH_PERSION = "key_forth_person";
	public final String KEY_FORTH_DEGREE = "key_degree";
	// 第四层 - K12特殊资料
	public final String KEY_K12_BIRTH_CERT = "key_k12_brith_cert";
	/**
	 * These K12 picture keys are set by the saveLoanForthEntityK12* methods. They are reset by
	 * clearThirdLoanEntity, not by clearLoanForthEntity.
	 */
	public final String KEY_K12_FAMILY_BOOK = "key_k12_family_book";
	public final String KEY_K12_FAMILY_BOOK2 = "key_k12_family_book2";
	public final String KEY_K12_MARRIAGE_CERT = "key_k12_marriage_cert";
	public final String KEY_K12_FAMILY_PRO = "key_k12_family_pro";
	// 大盛- 第二步 - 第四层
	public final String KEY_KZCARD_ID1 = "key_forth_id1_kzcard";
	/**
	 * Written only by the setNetPic* methods. No clear method here except clearFile resets these
	 * keys.
	 */
	public final String KEY_KZCARD_ID2 = "key_forth_id2_kzcard";
	public final String KEY_KZCARD_BANKCARD = "key_forth_bankcard_kzcard";
	public final String KEY_KZCARD_CJ = "key_forth_cj_kzcard";
	public final String KEY_KZCARD_PERSONALHOLD = "key_forth_person_kzcard";
	public final String KEY_KZCARD_DEGREE = "key_forth_degree_kzcard";
	// 大盛- 第三步 - 银行流水和配偶认证
	public final String KEY_FORTH_STATEMENT_NET = "key_forth_statement_net";
	/**
	 * The statement has two separate keys: the _NET one is written by setNetPicStatement and the
	 * _LOC one by saveLoanForthEntityStatement.
	 */
	public final String KEY_FORTH_STATEMENT_LOC = "key_forth_statement_loc";
	public final String KEY_FORTH_PRO_FIRST = "key_forth_pro_first";
	/**
	 * When isNet is true, the spouse picture savers add KEY_NET to these prefixes, so a local path
	 * and a network path can sit side by side for the same uid.
	 */
	public final String KEY_FORTH_PRO_SECOND = "key_forth_pro_second";

	// 第四层 - 网络图片
	public final String KEY_NET = "key_net";
	/*-----------------第二页数据的key-------------------*/
	// 姓名
	private final String KEY_NAME_KECARD = "kzcard_name";
	// 身份证号码
	private final String KEY_ID_KZCARD = "kzcard_id_no";
	// 证件有效期
	private final String KEY_ID_EXPIRE = "kzcard_expire";
	// 手机号码
	private final String KEY_TEL_KZCARD = "kzcard_tel";
	// 班级口令
	private final String KEY_CLAZZ_KZCARD = "kzcard_clazz";
	// 微信号
	private final String KEY_WECHAT = "kzcard_wechat";
	// 支付宝
	private final String KEY_ZHIFUBAO = "kzcard_zhifubao";
	// 邮箱
	private final String KEY_EMAIL_KZCARD = "kzcard_emal";
	// 银行别
	private final String KEY_BANKTYPE_KZCARD = "kzcard_banktype";
	// 银行卡号
	private final String KEY_BANKACC_KZCARD = "kzcard_bankacc";
	// 学位
	private final String KEY_DEGREE_KZCARD = "kzcard_degree";
	// 毕业学校
	private final String KEY_EDUSCH_KZCARD = "kzcard_eduschool";
	// 入学时间
	private final String KEY_EDUTIME_KZCARD = "kzcard_edutime";
	// 婚姻状况
	private final String KEY_MARRIGE_KZCARD = "kzcard_marriage";
	// 房产状况
	private final String KEY_HOURSE_KZCARD = "kzcard_house";
	// 工作现状
	private final String KEY_WORKSTATE_KZCARD = "kzcard_workstatus";
	// 职业
	private final String KEY_WORKTYPE_KZCARD = "kzcard_worktype";
	// 开班时间
	private final String KEY_CLAZZ_OPEN_TIME="kzcard_clazz_open_time";
	// 课程周期
	private final String KEY_CLAZZ_PERIOD="kzcard_clazz_period";
	// 月收入
	private final String KEY_MONTY_INCOME="kzcard_month_income";
	// 是否免息
	private final String KEY_ISFIRST_SELECT="kzcard_iszero_loan";
	// 淘宝号
	private final String KEY_KZCARD_TAOBAO="kzcard_taobao";
	// 有效身份证开始时间
	private final String KEY_KZCARD_ID_DATE_START="kzcard_date_start";

	/**
	 * 保存出生证明
	 *
	 * @param netPath
	 */
	public void saveLoanForthEntityK12BirthCert(String netPath) {
		// All single-picture savers follow this pattern: get the file, build prefix plus uid, put
		// the path, commit. commit writes synchronously and returns a success flag that is ignored
		// here, so a failed write goes unnoticed.
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// With uid "42" the key is "key_k12_brith_cert42". A later call for the same uid
		// overwrites the earlier path.
		editor.putString(KEY_K12_BIRTH_CERT + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 保存户口本
	 *
	 * @param netPath
	 */
	public void saveLoanForthEntityK12FamilyBook(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Same pattern as the birth certificate, under the family-book prefix. FamilyBook2 below
		// uses its own prefix, so the two pages never overwrite each other.
		editor.putString(KEY_K12_FAMILY_BOOK + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 保存户口本2
	 *
	 * @param netPath
	 */
	public void saveLoanForthEntityK12FamilyBook2(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_K12_FAMILY_BOOK2 + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 保存结婚证明
	 *
	 * @param netPath
	 */
	public void saveLoanForthEntityK12MarriageCert(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_K12_MARRIAGE_CERT + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 专业证明
	 *
	 * @param netPath
	 */
	public void saveLoanForthEntityK12FamilyPro(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Written under KEY_K12_FAMILY_PRO. clearThirdLoanEntity blanks this key together with the
		// other K12 pictures.
		editor.putString(KEY_K12_FAMILY_PRO + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 身份证正面
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityID1(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Front of the ID card for the regular flow. The KZCARD flow's front is written by
		// setNetPicID under a different prefix, so the two flows keep separate values.
		editor.putString(KEY_FORTH_ID1 + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 身份证反面
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityID2(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_FORTH_ID2 + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 银行卡
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityBankCard(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_FORTH_BANKCARD + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 储蓄卡
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityCJ(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_FORTH_CJ + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 个人手持照片
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityPerson(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(KEY_FORTH_PERSION + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}

	/**
	 * 学位照片
	 * 
	 * @param netPath
	 */
	public void saveLoanForthEntityDegree(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Degree picture key. clearLoanForthEntity does not blank it, so it survives that clear.
		editor.putString(KEY_FORTH_DEGREE + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}
	
	/**
	 * 银行流水
	 * @param netPath
	 */
	public void saveLoanForthEntityStatement(String netPath) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Writes the _LOC statement key only. The network statement path goes through
		// setNetPicStatement.
		editor.putString(KEY_FORTH_STATEMENT_LOC + LoanController.getInstance().getUid(), netPath);
		editor.commit();
	}
	
	/**
	 * 配偶正面
	 * @param netPath
	 */
	public void saveLoanForthProFirst(String netPath,boolean isNet) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Starts from prefix plus uid. With uid "42" and isNet false the key is
		// "key_forth_pro_first42"; with isNet true it becomes "key_forth_pro_first42key_net".
		String key = KEY_FORTH_PRO_FIRST+LoanController.getInstance().getUid();
		if(isNet){
			// The suffix goes after the uid, so the local and network entries for one user are two
			// independent keys.
			key += (KEY_NET);
		}
		editor.putString(key, netPath);
		editor.commit();
	}
	
	/**
	 * 配偶反面
	 * @param netPath
	 */
	public void saveLoanForthProEnd(String netPath,boolean isNet) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Same key scheme as saveLoanForthProFirst, but with the second-side prefix.
		String key = KEY_FORTH_PRO_SECOND+LoanController.getInstance().getUid();
		if(isNet){
			key += (KEY_NET);
		}
		editor.putString(key, netPath);
		editor.commit();
	}

	/**
	 * 清空信息
	 */
	public void clearLoanForthEntity() {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Only ID1, ID2, bank card, CJ and person-hold are reset below. Degree, statement, spouse
		// and KZCARD picture keys keep their values.
		String appendKey = LoanController.getInstance().getUid();
		// Writes an empty string instead of removing the key, so later reads get "" rather than
		// their default. TextUtils.isEmpty treats both the same way.
		editor.putString(KEY_FORTH_ID1 + appendKey, "");
		editor.putString(KEY_FORTH_ID2 + appendKey, "");
		editor.putString(KEY_FORTH_BANKCARD + appendKey, "");
		editor.putString(KEY_FORTH_CJ + appendKey, "");
		editor.putString(KEY_FORTH_PERSION + appendKey, "");
		editor.commit();
	}
	
	/*----------------------保存大盛的图片信息------------------*/
	/**
	 * 身份证正面
	 * @param netPath
	 */
	public void setNetPicID(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// The setNetPic* methods share this shape: uid suffix, one putString, one commit. They
		// write the KZCARD prefixes, not the KEY_FORTH ones used by the saveLoanForthEntity*
		// methods.
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_ID1+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 身份证反面
	 * @param netPath
	 */
	public void setNetPicIDBack(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_ID2+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 银行卡
	 * @param netPath
	 */
	public void setNetPicBankCard(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_BANKCARD+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 储蓄卡
	 * @param netPath
	 */
	public void setNetPicCJ(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_CJ+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 银行流水
	 * @param netPath
	 */
	public void setNetPicStatement(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		// Note the prefix is KEY_FORTH_STATEMENT_NET, which this flow shares with the regular flow
		// rather than having its own KZCARD prefix.
		editor.putString(KEY_FORTH_STATEMENT_NET+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 个人手持照片
	 * @param netPath
	 */
	public void setNetPicPersonHold(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_PERSONALHOLD+appendKey, netPath);
		editor.commit();
	}
	
	/**
	 * 学位照片
	 * @param netPath
	 */
	public void setNetPicDegree(String netPath){
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		Editor editor = preferences.edit();
		editor.putString(KEY_KZCARD_DEGREE+appendKey, netPath);
		editor.commit();
	}

	/**
	 * 加载 第四步 - 图片信息
	 * 
	 * @param uid
	 * @return
	 */
	public LoanCLoanForthEntity loadLoanForthEntity(String uid) {
		// The uid parameter and the controller's current uid are both passed to
		// LoanSharePrePic.loadPicInfo; this method does not compare them. The returned entity is
		// never null.
		LoanCLoanForthEntity ret = new LoanCLoanForthEntity();
		String appendKey = LoanController.getInstance().getUid();
		// Pictures are read through LoanSharePrePic, not through the get calls on this class's
		// keys.
		LoanSharePrePic picShare = new LoanSharePrePic();
		// 第四步身份证正面
		LoanPicEntity picIDPositive = picShare.loadPicInfo(1, uid, appendKey);
		// A null result for a slot leaves both matching fields of ret at their defaults, so
		// callers must expect unset paths for pictures not taken yet.
		if (picIDPositive != null) {
			ret.srcPathID1 = picIDPositive.path;
			ret.netPathID1 = picIDPositive.mNetPath;
		}
		// 第四步身份证反面
		LoanPicEntity picIDNegtive = picShare.loadPicInfo(2, uid, appendKey);
		if (picIDNegtive != null) {
			ret.srcPathID2 = picIDNegtive.path;
			ret.netPathID2 = picIDNegtive.mNetPath;
		}
		// 第四步个人手持照片
		LoanPicEntity picPerson = picShare.loadPicInfo(3, uid, appendKey);
		if (picPerson != null) {
			ret.srcFilePathPicPerson = picPerson.path;
			ret.netPathPersonHold = picPerson.mNetPath;
		}
		// 第四步银行卡正面
		LoanPicEntity bankCard = picShare.loadPicInfo(4, uid, appendKey);
		if (bankCard != null) {
			ret.srcFilePathBankCard = bankCard.path;
			ret.netPathBankCard = bankCard.mNetPath;
		}
		// 第四步储蓄卡正面
		LoanPicEntity cj = picShare.loadPicInfo(5, uid, appendKey);
		if (cj != null) {
			ret.srcFilePathCJ = cj.path;
			ret.netPathCJ = cj.mNetPath;
		}
		// 第四步学位证明
		LoanPicEntity degree = picShare.loadPicInfo(6, uid, appendKey);
		if (degree != null) {
			ret.srcFilePathDegree = degree.path;
			ret.netPathDegree = degree.mNetPath;
		}
		
		// 第四步银行流水
		LoanPicEntity statemet = picShare.loadPicInfo(7, uid, appendKey);
		// The statement is slot 7. The checks for slots 7 to 9 follow the same null rule as slots
		// 1 to 6.
		if(statemet!=null){
			ret.srcFilePathStatement= statemet.path;
			ret.netPathStatement= statemet.mNetPath;
		}
		
		// 第四步配偶身份证正面
		LoanPicEntity proFirst = picShare.loadPicInfo(8, uid, appendKey);
		if(proFirst!=null){
			ret.srcProFirst= proFirst.path;
			ret.netPathProFirst= proFirst.mNetPath;
		}
		
		// 第四步配偶身份证反面
		LoanPicEntity proSecond = picShare.loadPicInfo(9, uid, appendKey);
		if(proSecond!=null){
			ret.srcProSecond= proSecond.path;
			ret.netPathProSecond = proSecond.mNetPath;
		}
		// Always returns an entity, even when every slot was null.
		return ret;
	}

	/*---------------------第三部分-----------------------*/
	/**
	 * 清空第三层信息
	 */
	public void clearThirdLoanEntity() {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		String appendKey = LoanController.getInstance().getUid();
		// Blanks the first-contact fields, including name1. Blanking name1 is what makes
		// loadThirdLoanEntity return null afterwards.
		editor.putString(KEY_THIRD_NAME1 + appendKey, "");
		editor.putString(KEY_THIRD_TEL1 + appendKey, "");
		editor.putString(KEY_THIRD_RELA1 + appendKey, "");
		editor.putString(KEY_THIRD_NAME2 + appendKey, "");
		editor.putString(KEY_THIRD_TEL2 + appendKey, "");
		editor.putString(KEY_THIRD_RELA2 + appendKey, "");

		// Also blanks all five K12 picture keys, so clearing the third step wipes those pictures
		// too.
		editor.putString(KEY_K12_FAMILY_BOOK2 + appendKey, "");
		editor.putString(KEY_K12_FAMILY_BOOK + appendKey, "");
		editor.putString(KEY_K12_FAMILY_PRO + appendKey, "");
		editor.putString(KEY_K12_BIRTH_CERT + appendKey, "");
		editor.putString(KEY_K12_MARRIAGE_CERT + appendKey, "");
		editor.commit();
	}

	/**
	 * 保存第三层数据
	 * @param entity
	 */
	public void saveThirdLoanEntity(LoanCLoanThirdEntity entity) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		String appendKey = LoanController.getInstance().getUid();
		// Writes all six contact fields in one commit, so a reader never sees half of an update.
		editor.putString(KEY_THIRD_NAME1 + appendKey, entity.name1);
		editor.putString(KEY_THIRD_TEL1 + appendKey, entity.tel1);
		editor.putString(KEY_THIRD_RELA1 + appendKey, entity.rela1);
		editor.putString(KEY_THIRD_NAME2 + appendKey, entity.name2);
		editor.putString(KEY_THIRD_TEL2 + appendKey, entity.tel2);
		editor.putString(KEY_THIRD_RELA2 + appendKey, entity.rela2);
		editor.commit();
	}

	/**
	 * 读取第三层数据
	 * 
	 * @return 如果没有 则返回null
	 */
	public LoanCLoanThirdEntity loadThirdLoanEntity() {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String appendKey = LoanController.getInstance().getUid();
		// name1 acts as the presence marker for the whole third step. If it is empty or missing,
		// the other five values are not read.
		String name1 = preferences.getString(KEY_THIRD_NAME1 + appendKey, "");

		LoanCLoanThirdEntity ret = null;
		// Example: if name1 is "" because of clearThirdLoanEntity or a first run, the method
		// returns null even when tel1 still holds a value.
		if (!TextUtils.isEmpty(name1)) {
			ret = new LoanCLoanThirdEntity();
			ret.name1 = name1;
			ret.tel1 = preferences.getString(KEY_THIRD_TEL1 + appendKey, "");
			ret.rela1 = preferences.getString(KEY_THIRD_RELA1 + appendKey, "");
			ret.name2 = preferences.getString(KEY_THIRD_NAME2 + appendKey, "");
			ret.tel2 = preferences.getString(KEY_THIRD_TEL2 + appendKey, "");
			ret.rela2 = preferences.getString(KEY_THIRD_RELA2 + appendKey, "");
		}
		return ret;
	}

	/*-----------------------第二部分----------------------*/
	/**
	 * 保存第二层个人资料
	 * @param secondLoanEntity
	 */
	public void saveSecondLoanEntity(LoanCLoanSecondEntity secondLoanEntity) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Every key below gets this uid suffix. The location values passed to LoanSharePreLoc
		// further down do not get it here.
		String uid = LoanController.getInstance().getUid();
		editor.putString(KEY_SECOND_NAME + uid, secondLoanEntity.name);
		editor.putString(KEY_SECOND_ID + uid, secondLoanEntity.id);
		editor.putString(KEY_SECOND_ID_DATESTART + uid, secondLoanEntity.mIDVaildeDataStart);
		editor.putString(KEY_SECOND_TEL + uid, secondLoanEntity.tel);
		editor.putString(KEY_SECOND_WECHAT + uid, secondLoanEntity.wechat);
		editor.putString(KEY_SECOND_JD + uid, secondLoanEntity.jd_id);
		editor.putString(KEY_SECOND_TAOBAO + uid, secondLoanEntity.tmall_id);
		editor.putString(KEY_SECOND_QQ + uid, secondLoanEntity.qq);
		editor.putString(KEY_SECOND_EMAIL + uid, secondLoanEntity.email);
		editor.putString(KEY_SECOND_BANKCARD + uid, secondLoanEntity.bankCard);
		editor.putString(KEY_SECOND_CPNAME + uid, secondLoanEntity.cpName);
		editor.putString(KEY_SECOND_CPADDRESS + uid, secondLoanEntity.cpAddress);
		editor.putString(KEY_SECOND_CPTEL + uid, secondLoanEntity.cpTel);
		editor.putString(KEY_SECOND_CLAZZ + uid, secondLoanEntity.clazz);
		editor.putString(KEY_SECOND_BANKTYPE + uid, secondLoanEntity.bankType);
		// The int work_type is stored as its decimal text, for example 2 becomes "2".
		// loadSecondLoanEntity parses it back.
		editor.putString(KEY_SECOND_WORKSTATE + uid, secondLoanEntity.work_type+"");
		editor.putString(KEY_SECOND_IDEXPIRE + uid, secondLoanEntity.idcard_expire);
		editor.putString(KEY_SECOND_WROKDESC + uid, secondLoanEntity.work_desc);
		editor.putString(KEY_SECOND_DEGREE + uid, secondLoanEntity.degree);
		editor.putString(KEY_SECOND_HOUSE_STATUS + uid, secondLoanEntity.housestatus);

		// Province, city and area go through LoanSharePreLoc with fixed key names, outside this
		// editor. Its writes happen before this editor's commit below.
		LoanSharePreLoc sharePreLoc = new LoanSharePreLoc();
		// 保存当前所在地
		sharePreLoc.saveInfo("key_cur_loc_pro", secondLoanEntity.mLocCurProvince);
		sharePreLoc.saveInfo("key_cur_loc_city", secondLoanEntity.mLocCurCity);
		sharePreLoc.saveInfo("key_cur_loc_area", secondLoanEntity.mLocCurArea);
		// 当前家庭住址
		editor.putString(KEY_SECOND_CUR_LOC_ADDR + uid, secondLoanEntity.home_address);

		// 婚姻状况
		editor.putString(KEY_SECOND_MARRIAGE + uid, secondLoanEntity.marriageState);
		editor.putString(KEY_SECOND_K12_SECOND_NAME + uid, secondLoanEntity.second_idcard_name);
		editor.putString(KEY_SECOND_K12_SECOND_ID + uid, secondLoanEntity.second_idcard);
		editor.putString(KEY_SECOND_K12_SECOND_ID_EXPIRE + uid, secondLoanEntity.second_idcard_expire);
		editor.putString(KEY_SECOND_K12_SECOND_ID_START + uid, secondLoanEntity.second_idcard_start);
		// 开班时间
		editor.putString(KEY_SECOND_CLAZZTIME + uid,secondLoanEntity.course_open_time);
		// 课程周期
		editor.putString(KEY_SECOND_CLAZZPERIOD + uid,secondLoanEntity.course_period);
		// Commits the common fields before the switch, so the helper below runs after the shared
		// part has been written.
		editor.commit();

		// 按工作类型保存对应资料
		switch(secondLoanEntity.work_type){
		// Work type 1 hands extra data to LoanSharePreJob, 2 to LoanSharePreStu and 3 to
		// LoanSharePreUnEmployee. Any other value stores no type-specific data.
		case 1:
			new LoanSharePreJob().saveInfo(secondLoanEntity);
			break;

		case 2:
			new LoanSharePreStu().saveInfo(secondLoanEntity);
			break;

		case 3:
			new LoanSharePreUnEmployee().saveInfo(secondLoanEntity);
			break;
		}
	}

	/**
	 * 清空个人资料
	 */
	public void clearSecondLoanEntity() {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		String uid = LoanController.getInstance().getUid();
		// Blanking the name marks the second step as absent for loadSecondLoanEntity. Keys not
		// listed here keep their values: ID start date, company address, house status, home
		// address and marriage, as well as the LoanSharePreLoc location.
		editor.putString(KEY_SECOND_NAME + uid, "");
		editor.putString(KEY_SECOND_ID + uid, "");
		editor.putString(KEY_SECOND_TEL + uid, "");
		editor.putString(KEY_SECOND_WECHAT + uid, "");
		editor.putString(KEY_SECOND_JD + uid, "");
		editor.putString(KEY_SECOND_TAOBAO + uid, "");
		editor.putString(KEY_SECOND_QQ + uid, "");
		editor.putString(KEY_SECOND_EMAIL + uid, "");
		editor.putString(KEY_SECOND_BANKCARD + uid, "");
		editor.putString(KEY_SECOND_CPNAME + uid, "");
		editor.putString(KEY_SECOND_CPTEL + uid, "");
		editor.putString(KEY_SECOND_CLAZZ + uid, "");
		editor.putString(KEY_SECOND_BANKTYPE + uid, "");
		// Blanking the work state means a later load of a newly saved name falls back to the
		// entity's default work_type unless a new save writes it again.
		editor.putString(KEY_SECOND_WORKSTATE + uid, "");
		editor.putString(KEY_SECOND_IDEXPIRE + uid, "");
		editor.putString(KEY_SECOND_WROKDESC + uid, "");
		editor.putString(KEY_SECOND_DEGREE + uid, "");
		editor.putString(KEY_SECOND_K12_SECOND_NAME + uid, "");
		editor.putString(KEY_SECOND_K12_SECOND_ID + uid, "");
		editor.putString(KEY_SECOND_K12_SECOND_ID_EXPIRE + uid, "");
		editor.putString(KEY_SECOND_K12_SECOND_ID_START + uid, "");
		// 开班时间
		editor.putString(KEY_SECOND_CLAZZTIME + uid, "");
		// 课程周期
		editor.putString(KEY_SECOND_CLAZZPERIOD + uid, "");
		editor.commit();
	}

	/**
	 * 读取第二层个人资料
	 * @return
	 */
	public LoanCLoanSecondEntity loadSecondLoanEntity() {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String uid = LoanController.getInstance().getUid();
		// The name acts as the presence marker. If it is empty, the method returns null and reads
		// nothing else, including LoanSharePreLoc and the work-type helper.
		String key = preferences.getString(KEY_SECOND_NAME + uid, "");
		LoanCLoanSecondEntity ret = null;
		if (!TextUtils.isEmpty(key)) {
			ret = new LoanCLoanSecondEntity();
			ret.name = key;
			ret.id = preferences.getString(KEY_SECOND_ID + uid, "");
			ret.mIDVaildeDataStart = preferences.getString(KEY_SECOND_ID_DATESTART + uid, "");
			ret.tel = preferences.getString(KEY_SECOND_TEL + uid, "");
			ret.wechat = preferences.getString(KEY_SECOND_WECHAT + uid, "");
			ret.jd_id = preferences.getString(KEY_SECOND_JD + uid, "");
			ret.tmall_id = preferences.getString(KEY_SECOND_TAOBAO + uid, "");
			ret.qq = preferences.getString(KEY_SECOND_QQ + uid, "");
			ret.email = preferences.getString(KEY_SECOND_EMAIL + uid, "");
			ret.bankCard = preferences.getString(KEY_SECOND_BANKCARD + uid, "");
			ret.cpName = preferences.getString(KEY_SECOND_CPNAME + uid, "");
			ret.cpAddress = preferences.getString(KEY_SECOND_CPADDRESS + uid, "");
			ret.cpTel = preferences.getString(KEY_SECOND_CPTEL + uid, "");
			ret.clazz = preferences.getString(KEY_SECOND_CLAZZ + uid, "");
			ret.bankType = preferences.getString(KEY_SECOND_BANKTYPE + uid, "");
			String workState = preferences.getString(KEY_SECOND_WORKSTATE + uid, "");
			// An empty stored value leaves work_type at the entity's default, so the switch below
			// may match no case.
			if (!TextUtils.isEmpty(workState)) {
				// Example: "2" parses to 2 and loads student data, while "abc" falls back to 1. A
				// digit string outside the int range would make Integer.valueOf throw
				// NumberFormatException.
				if(TextUtils.isDigitsOnly(workState)){
					ret.work_type = Integer.valueOf(workState);
				} else{
					// 默认上班族
					ret.work_type = 1;
				}

				// Logs the raw stored text only when MyLog.isDebugable() allows it.
				if (MyLog.isDebugable()) {
					MyLog.debug(TAG, "[loadSecondLoanEntity] workState:" + workState);
				}
			}
			ret.idcard_expire = preferences.getString(KEY_SECOND_IDEXPIRE + uid, "");
			ret.work_desc = preferences.getString(KEY_SECOND_WROKDESC + uid, "");
			ret.degree = preferences.getString(KEY_SECOND_DEGREE + uid, "");
			ret.housestatus = preferences.getString(KEY_SECOND_HOUSE_STATUS + uid, "");

			// Reads back the three location values saved through LoanSharePreLoc under the same
			// fixed key names.
			LoanSharePreLoc sharePreLoc = new LoanSharePreLoc();

			ret.mLocCurProvince = sharePreLoc.loadInfo("key_cur_loc_pro");
			ret.mLocCurCity = sharePreLoc.loadInfo("key_cur_loc_city");
			ret.mLocCurArea = sharePreLoc.loadInfo("key_cur_loc_area");
			ret.home_address = preferences.getString(KEY_SECOND_CUR_LOC_ADDR + uid, "");
			ret.marriageState = preferences.getString(KEY_SECOND_MARRIAGE + uid, "");
			ret.second_idcard_name = preferences.getString(KEY_SECOND_K12_SECOND_NAME + uid, "");
			ret.second_idcard = preferences.getString(KEY_SECOND_K12_SECOND_ID + uid, "");
			ret.second_idcard_expire = preferences.getString(KEY_SECOND_K12_SECOND_ID_EXPIRE + uid, "");
			ret.second_idcard_start = preferences.getString(KEY_SECOND_K12_SECOND_ID_START + uid, "");
			ret.course_open_time = preferences.getString(KEY_SECOND_CLAZZTIME + uid, "");
			ret.course_period = preferences.getString(KEY_SECOND_CLAZZPERIOD + uid, "");
			// 按工作类型读取对应资料
			switch(ret.work_type){
			// Mirrors the save switch, so the helper that wrote the type-specific data for a work
			// type is the one that reads it.
			case 1:
				new LoanSharePreJob().loadInfo(ret);
				break;

			case 2:
				new LoanSharePreStu().loadInfo(ret);
				break;

			case 3:
				new LoanSharePreUnEmployee().loadInfo(ret);
				break;
			}
		}
		// Null means no saved name for the current uid. Otherwise it is a filled entity with ""
		// for any key never written.
		return ret;
	}
	
	
	/*----------------------------保存/读取大盛资料------------------------*/
	/**
	 * 保存大盛第二层资料
	 * @param entity
	 */
	public void saveSecondKZCardEntity(LoanCDaShengCardSecondEntity entity) {
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		String uid = LoanController.getInstance().getUid();
		// 个人资料
		editor.putString(KEY_NAME_KECARD + uid, entity.mName);
		editor.putString(KEY_ID_KZCARD + uid, entity.mCardId);
		editor.putString(KEY_KZCARD_ID_DATE_START+ uid, entity.mCardStartDate);// 有效身份证开始时间
		editor.putString(KEY_ID_EXPIRE + uid, entity.mCardValidDate);
		editor.putString(KEY_TEL_KZCARD + uid, entity.mTel);
		// Stored as a boolean, unlike the other values. The loader defaults it to true when the
		// key is missing.
		editor.putBoolean(KEY_ISFIRST_SELECT + uid,entity.isFirstSelect);
		editor.putString(KEY_CLAZZ_KZCARD + uid, entity.mClass);
		editor.putString(KEY_WECHAT + uid, entity.mWeChat);
		editor.putString(KEY_ZHIFUBAO + uid, entity.mZhifubao);
		editor.putString(KEY_KZCARD_TAOBAO+ uid, entity.mTaobao);
		editor.putString(KEY_EMAIL_KZCARD + uid, entity.mEmail);
		editor.putString(KEY_BANKTYPE_KZCARD + uid, entity.mBlankType);
		editor.putString(KEY_BANKACC_KZCARD + uid, entity.mBlankId);
		editor.putString(KEY_DEGREE_KZCARD + uid, entity.mDegree);
		editor.putString(KEY_EDUSCH_KZCARD + uid, entity.mEduSchool);
		editor.putString(KEY_EDUTIME_KZCARD + uid, entity.mEduDate);
		editor.putString(KEY_MARRIGE_KZCARD + uid, entity.mMaritalStatus);
		editor.putString(KEY_HOURSE_KZCARD + uid, entity.mHouseStatus);
		editor.putString(KEY_WORKSTATE_KZCARD + uid, entity.mWorkStatus);
		editor.putString(KEY_WORKTYPE_KZCARD + uid, entity.mWorkType);
		editor.putString(KEY_CLAZZ_OPEN_TIME + uid, entity.mClazzOpenTime);
		editor.putString(KEY_CLAZZ_PERIOD + uid, entity.mClazzPeriod);
		editor.putString(KEY_MONTY_INCOME + uid, entity.mMonthIncome);
		
		// Uses a plain literal prefix instead of a constant. The loader must use the exact same
		// string, and so must the address keys below.
		editor.putString("cpName"+uid,entity.mCpName);
		// 职业的地址电话
		LoanPAddrEnity cpEntity = entity.mLocCpEntity;
		// If mLocCpEntity is null, none of the company address keys are written, so values from an
		// earlier save stay in the file.
		if(cpEntity!=null){
			String pro = "";
			String proJoinName = "";
			String proId = "";
			// Each part is null-checked on its own. A missing province, city or area is stored as
			// "" for both its name and its id.
			if(cpEntity.mProEntity!=null){
				pro = cpEntity.mProEntity.name;
				proJoinName = cpEntity.mProEntity.joinname;
				proId = cpEntity.mProEntity.areaid;
			}
			
			String city = "";
			String cityId = "";
			if(cpEntity.mCityEntity!=null){
				city = cpEntity.mCityEntity.name;
				cityId = cpEntity.mCityEntity.areaid;
			}
			
			String area = "";
			String areaId ="";
			if(cpEntity.mAreaEntity!=null){
				area = cpEntity.mAreaEntity.name;
				areaId = cpEntity.mAreaEntity.areaid;
			}
			
			String addr = cpEntity.address;
			String tel = cpEntity.tel;
			
			// These key strings are matched character for character by loadSecondKZCardEntity, so
			// changing a spelling on one side loses the data.
			editor.putString("proviceName"+uid,pro);
			editor.putString("proviceJoinName"+uid,proJoinName);
			editor.putString("proviceId"+uid,proId);
			editor.putString("cityName"+uid,city);
			editor.putString("cityId"+uid,cityId);
			editor.putString("areaName"+uid,area);
			editor.putString("areaId"+uid,areaId);
			editor.putString("tel_cp"+uid,tel);
			editor.putString("addr_cp"+uid,addr);
		}
		
		// 家庭地址
		LoanPAddrEnity homeEntity = entity.mLocHomeEntity;
		// Unlike the company address, the home address parts are dereferenced without checks.
		// mProEntity, mCityEntity and mAreaEntity must all be non-null whenever mLocHomeEntity is
		// set.
		if(homeEntity!=null){
			String proHome = homeEntity.mProEntity.name;
			String proHomeJoinName = homeEntity.mProEntity.joinname;
			String proHomeId = homeEntity.mProEntity.areaid;
			
			String cityHome = homeEntity.mCityEntity.name;
			String cityHomeId = homeEntity.mCityEntity.areaid;
			
			String areaHome = homeEntity.mAreaEntity.name;
			String areaHomeId = homeEntity.mAreaEntity.areaid;
			
			String homeAddr = homeEntity.address;
			
			// The home keys mix the "provice" and "province" spellings. The loader repeats them
			// exactly, so they must be changed together.
			editor.putString("proviceHomeName"+uid,proHome);
			editor.putString("provinceHomeJoinName"+uid,proHomeJoinName);
			editor.putString("provinceHomeId"+uid,proHomeId);
			
			editor.putString("cityHomeName"+uid,cityHome);
			editor.putString("cityHomeId"+uid,cityHomeId);
			
			editor.putString("areaHomeName"+uid,areaHome);
			editor.putString("areaHomeId"+uid,areaHomeId);
			
			editor.putString("addrHome"+uid,homeAddr);
		}
		// One commit covers the personal fields and both addresses.
		editor.commit();

	}
	
	/**
	 * 读取大盛第二层资料
	 * @return
	 */
	public LoanCDaShengCardSecondEntity loadSecondKZCardEntity() {
		String uid = LoanController.getInstance().getUid();
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// As in the other loaders, the name decides whether anything was saved. An empty name
		// gives null.
		String key = preferences.getString(KEY_NAME_KECARD + uid, "");
		LoanCDaShengCardSecondEntity ret = null;
		if (!TextUtils.isEmpty(key)) {
			ret = new LoanCDaShengCardSecondEntity();
			// 个人资料
			ret.mName = key;
			ret.mCardId = preferences.getString(KEY_ID_KZCARD + uid, "");
			ret.mCardValidDate = preferences.getString(KEY_ID_EXPIRE + uid, "");
			ret.mCardStartDate = preferences.getString(KEY_KZCARD_ID_DATE_START + uid, "");// 有效身份证开始日期
			ret.mTel = preferences.getString(KEY_TEL_KZCARD + uid, "");
			// Defaults to true when the key was never written, for example for data saved before
			// this flag was stored.
			ret.isFirstSelect = preferences.getBoolean(KEY_ISFIRST_SELECT + uid,true);
			ret.mClass = preferences.getString(KEY_CLAZZ_KZCARD + uid, "");
			ret.mWeChat = preferences.getString(KEY_WECHAT + uid, "");
			ret.mZhifubao = preferences.getString(KEY_ZHIFUBAO + uid, "");
			// 淘宝号
			ret.mTaobao = preferences.getString(KEY_KZCARD_TAOBAO + uid, "");  
			ret.mEmail = preferences.getString(KEY_EMAIL_KZCARD + uid, "");
			ret.mBlankType = preferences.getString(KEY_BANKTYPE_KZCARD + uid, "");
			ret.mBlankId = preferences.getString(KEY_BANKACC_KZCARD + uid, "");
			ret.mDegree = preferences.getString(KEY_DEGREE_KZCARD + uid, "");
			ret.mEduSchool = preferences.getString(KEY_EDUSCH_KZCARD + uid, "");
			ret.mEduDate = preferences.getString(KEY_EDUTIME_KZCARD + uid,"");
			ret.mMaritalStatus = preferences.getString(KEY_MARRIGE_KZCARD + uid,"");
			ret.mHouseStatus = preferences.getString(KEY_HOURSE_KZCARD + uid, "");
			ret.mWorkStatus = preferences.getString(KEY_WORKSTATE_KZCARD + uid,"");
			ret.mWorkType = preferences.getString(KEY_WORKTYPE_KZCARD + uid, "");
			ret.mClazzOpenTime = preferences.getString(KEY_CLAZZ_OPEN_TIME + uid, "");
			ret.mClazzPeriod=  preferences.getString(KEY_CLAZZ_PERIOD + uid, "");
			ret.mMonthIncome = preferences.getString(KEY_MONTY_INCOME + uid, "");
			ret.mCpName = preferences.getString("cpName" + uid,"");
			// 公司地址电话
			LoanPAddrEnity addrEnity = new LoanPAddrEnity();
			// mLocCpEntity is always set once the name exists. Its sub-entities stay unset when no
			// province name was saved.
			ret.mLocCpEntity = addrEnity;
			String proName = preferences.getString("proviceName"+uid, "");
			String proJoinName = preferences.getString("proviceJoinName"+uid, "");
			String proId = preferences.getString("proviceId"+uid, "");
			// The province name gates the whole company block. Example: after a save where the
			// province part was null, the stored "" skips the city, area, tel and address reads as
			// well.
			if(!TextUtils.isEmpty(proName)){
				// 省
				LoanPSelectAddressItemEntity proEntity = new LoanPSelectAddressItemEntity();
				proEntity.name = proName;
				proEntity.joinname = proJoinName;
				proEntity.areaid = proId;
				addrEnity.mProEntity = proEntity;
				// 市
				LoanPSelectAddressItemEntity cityEntity = new LoanPSelectAddressItemEntity();
				String cityName = preferences.getString("cityName"+uid, "");
				String cityId = preferences.getString("cityId"+uid, "");
				cityEntity.name = cityName;
				cityEntity.areaid = cityId;
				addrEnity.mCityEntity = cityEntity;
				// 区
				LoanPSelectAddressItemEntity areaEntity = new LoanPSelectAddressItemEntity();
				String areaName = preferences.getString("areaName"+uid, "");
				String areaId = preferences.getString("areaId"+uid, "");
				areaEntity.name = areaName;
				areaEntity.areaid = areaId;
				addrEnity.mAreaEntity = areaEntity;
				// 电话
				String tel = preferences.getString("tel_cp"+uid, "");
				addrEnity.address = preferences.getString("addr_cp"+uid, "");
				addrEnity.tel = tel;
			}
			
			// 家庭住址
			String provinceHome = preferences.getString("proviceHomeName"+uid, "");
			// The home address is built only when a home province name is stored; otherwise
			// mLocHomeEntity stays unset.
			if(!TextUtils.isEmpty(provinceHome)){
				LoanPAddrEnity entity = new LoanPAddrEnity();
				ret.mLocHomeEntity = entity;
				// This reads the same key as provinceHome above, so both hold the same value.
				String provinceHomeName = preferences.getString("proviceHomeName"+uid, "");
				String provinceHomeJoinName = preferences.getString("provinceHomeJoinName"+uid, "");
				String provinceHomeId = preferences.getString("provinceHomeId"+uid, "");
				String cityHomeName = preferences.getString("cityHomeName"+uid, "");
				String cityHomeId = preferences.getString("cityHomeId"+uid, "");
				String areaHomeName = preferences.getString("areaHomeName"+uid, "");
				String areaHomeId = preferences.getString("areaHomeId"+uid, "");
				String addrHome = preferences.getString("addrHome"+uid, "");
				
				LoanPSelectAddressItemEntity proHomeEntity = new LoanPSelectAddressItemEntity();
				entity.mProEntity = proHomeEntity;
				proHomeEntity.name = provinceHomeName;
				proHomeEntity.joinname = provinceHomeJoinName;
				proHomeEntity.areaid = provinceHomeId;
				
				LoanPSelectAddressItemEntity cityHomeEntity = new LoanPSelectAddressItemEntity();
				entity.mCityEntity = cityHomeEntity;
				cityHomeEntity.name = cityHomeName;
				cityHomeEntity.areaid = cityHomeId;
				
				LoanPSelectAddressItemEntity areaHomeEntity = new LoanPSelectAddressItemEntity();
				entity.mAreaEntity = areaHomeEntity;
				areaHomeEntity.name = areaHomeName;
				areaHomeEntity.areaid = areaHomeId;
				
				entity.address = addrHome;
			}
		}
		return ret;
	}

	/**
	 * 清空数据
	 */
	@Override
	public void clearFile() {
		// editor.clear() removes every key in the file, not just the current uid's. Other users'
		// saved data is lost too.
		SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear();
		// The clear is applied at commit. Keys put on this same editor before the commit would
		// survive, but this method puts none.
		editor.commit();
	}
	
	
	
}
