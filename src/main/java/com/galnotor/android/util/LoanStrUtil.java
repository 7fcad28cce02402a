/*
 * Static string helpers that read birth date and gender from 15- or 18-character ID numbers, mask
 * phone and bank numbers, format money amounts given in fen as yuan, and compare yyyy-MM-dd dates
 * against the server time kept by LoanController. The build*FontList methods compute
 * LoanBStrFontEntity ranges (start, length, color, pixel size) for a given text, and
 * getSpansStrBuilder applies those ranges as color and size spans, so it must receive the same
 * text the ranges were computed from. Shared inputs are only the application Context from Global
 * and the LoanController singleton's millisecond clock.
 */
package com.galnotor.android.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.entity.LoanBStrFontEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoanStrUtil {
	
	/**
	 * Log tag passed to MyLog by the ID parsing and money helpers.
	 */
	private static final String TAG = "StrUtil";
	
	/**
	 * 根据身份证获取人的性别
	 */
	public static final String getGenderById(String id) {
		String gender = "";
		
		// 18位取倒数第二位, 15位取最后一位, 偶数是女, 奇数是男
		int genderIndex = (id.length() == 15) ? 14 : 16;
		// Length is not checked here: a string shorter than the chosen index makes substring
		// throw, and a non-digit at that position makes parseInt throw NumberFormatException, so
		// callers screen input first, for example with isIDCntLegal.
		int sex = Integer.parseInt(id.substring(genderIndex, genderIndex + 1)) % 2;
		if (0 == sex) {
			gender = "女";
		} else {
			gender = "男";
		}
		
		return gender;
	}
	
	/**
	 * Checks only length (15 or 18), not digits or checksum; null and empty both give false.
	 */
	public static boolean isIDCntLegal(String idNumber) {
		if (TextUtils.isEmpty(idNumber)) {
			return false;
		} else if ((idNumber.length() == 18) || (idNumber.length() == 15)) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isMobile(String mobiles) {
		// Exactly eleven digits with a leading 1, e.g. "13800000000" matches while "23800000000"
		// or a ten-digit string does not.
		Pattern p = Pattern.compile("^[1][0-9]{10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * 服务与用户之间的距离计算
	 * @param distance
	 * @return
	 */
	public static String getDistance(int distance){
		// Zero and negative distances fall through both branches and return null, so callers must
		// handle a null label.
		if((distance < 1000) && (distance > 0)){	// 米
			return distance + "m";
		}else if((distance >= 1000) && (distance < 999999999)){	//千米
			// Float division keeps one or more decimals: 1500 gives "1.5km", 1000 gives "1.0km".
			return distance /1000f + "km";
		}
		return null;
	}
	
	public static final String getSummary(String content, int maxLen){
		String summary = "";
		if (!TextUtils.isEmpty(content)) {
			// Cuts by char count with no ellipsis; null or empty content gives "".
			if (content.length() > maxLen) {
				summary = content.substring(0, maxLen);
			}else{
				summary = content;
			}
		}
		
		return summary;
	}

	public static final String hideTel(String tel) {
		if ((null == tel) || (tel.length() < 11)) {
			return null;
		}

		// Keeps the first three characters, replaces indices 3 to 6 with four stars and keeps
		// everything from index 7, so an 11-digit number keeps its last four digits; anything
		// under 11 characters returns null.
		String newTel = tel.substring(0, 3) + "****"
				+ tel.substring(7, tel.length());

		return newTel;
	}
	
	/**
     * 获取身份证上的年份
     * 
     * @param idCnt 身份证号码
     * @return
     */
    public static final int getIDYear(String idCnt) {
        int retYear = 0;
        String removeNullStr = "";
        String year = "";
        
        int len = idCnt.length();
        switch (len) {
            case 15:
                removeNullStr = idCnt;
                // Fifteen-digit IDs carry a two-digit year at indices 6-7, which is prefixed with
                // "19", so "85" there becomes 1985; 18-digit IDs hold the full four-digit year at
                // indices 6-9.
                year = "19" + removeNullStr.substring(6, 8);
                break;
            case 18:
                year = idCnt.substring(6, 10);
                break;
            default:
                year = "";
                break;
        }
        
        if (MyLog.isDebugable()) {
        	MyLog.debug(TAG, "[getIDYear] year:" + year);
        }
        
        // Other lengths leave year empty, Integer.valueOf throws, and the method returns 0; the
        // same 0 fallback applies in getIDMonth and getIDDay.
        try {
            retYear = Integer.valueOf(year);
        } catch (Exception e) {
        	MyLog.error(TAG, e);
            retYear = 0;
        }
        
        return retYear;
    }
    
    /**
     * 获取身份证上的月份
     * 
     * @param idCnt 身份证号码
     * @return
     */
    public static final int getIDMonth(String idCnt) {
        int retMonth = 0;
        String removeNullStr = "";
        String month = "";
        
        int len = idCnt.length();
        switch (len) {
            case 15:
                removeNullStr = idCnt;
                // Month sits at indices 8-9 for 15-digit IDs and 10-11 for 18-digit IDs, i.e.
                // right after the year in both layouts.
                month = removeNullStr.substring(8, 10);
                break;
            case 18:
                month = idCnt.substring(10, 12);
                break;
            default:
                month = "";
                break;
        }
        
        if (MyLog.isDebugable()) {
        	MyLog.debug(TAG, "[getIDMonth] month:" + month);
        }

        
        try {
            retMonth = Integer.valueOf(month);
        } catch (Exception e) {
        	MyLog.error(TAG, e);
            retMonth = 0;
        }
        
        return retMonth;
    }
    
    
    /**
     * 获取身份证上的日期
     * 
     * @param idCnt 身份证号码
     * @return
     */
    public static final int getIDDay(String idCnt) {
        int retDay = 0;
        String removeNullStr = "";
        String day = "";
        
        int len = idCnt.length();
        switch (len) {
            case 15:
                removeNullStr = idCnt;
                // Day follows the month: indices 10-11 for 15-digit IDs, 12-13 for 18-digit IDs.
                day = removeNullStr.substring(10, 12);
                break;
            case 18:
                day = idCnt.substring(12, 14);
                break;
            default:
                day = "";
                break;
        }
        
        if (MyLog.isDebugable()) {
        	MyLog.debug(TAG, "[getIDDay] day:" + day);
        }
        
        try {
            retDay = Integer.valueOf(day);
        } catch (Exception e) {
        	MyLog.error(TAG, e);
            retDay = 0;
        }
        
        return retDay;
    }
    
    /**
     * No zero padding, so (1990, 1, 5) gives "1990-1-5", unlike the yyyy-MM-dd strings parsed
     * elsewhere in this class.
     */
    public static final String getIDStrFormate(int year, int month, int day) {
    	return year + "-" +month+"-"+day;
    }
    
    public static final int getCurYear(Calendar curCalendar) {
        return curCalendar.get(Calendar.YEAR);
    }
    
    
    public static final int getCurMonth(Calendar curCalendar) {
        // Calendar.MONTH is zero-based, so January returns 0 while getIDMonth returns 1 for
        // January; add 1 before comparing the two.
        return curCalendar.get(Calendar.MONTH);
    }
    
    
    public static final int getCurDay(Calendar curCalendar) {
        return curCalendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public static final String trimAll(String source) {
        if (!TextUtils.isEmpty(source)) {
            // Removes every whitespace character, including inner ones, so "6222 0200" becomes
            // "62220200"; null or empty input gives "".
            return source.replaceAll("\\s*", "");
        }
        
        return "";
    }
    
    
    public static final boolean isMobileNumberCntLegal(String tel) {
        if ((!TextUtils.isEmpty(tel)) && (tel.length() == 11)) {
            return true;
        }
        
        return false;
    }
    
    
    public static final String showPhoneNumber(String tel) {
        StringBuilder sb = new StringBuilder();
        
        if (!TextUtils.isEmpty(tel)) {
            int totalCnt = tel.length();
            int end = totalCnt - 4;
            for (int i = 0; i < totalCnt; i++) {
                // Shows indices 0-2 and the last four characters and stars everything between: an
                // 11-digit number gets four stars; with seven or fewer characters nothing is
                // starred.
                if ((i > 2) && (i < end)) {
                    sb.append("*");
                } else {
                    sb.append(tel.charAt(i));
                }
            }
        }
        
        return sb.toString();
    }
    
    
    public static final String showBankAccNumber(String bankAcc) {
        StringBuilder sb = new StringBuilder();
        
        if (!TextUtils.isEmpty(bankAcc)) {
            int totalCnt = bankAcc.length();
            int end = totalCnt - 4;
            for (int i = 0; i < totalCnt; i++) {
                // Same as showPhoneNumber but keeps the first four characters, so a 16-digit
                // account shows 4 digits, 8 stars and the last 4.
                if ((i > 3) && (i < end)) {
                    sb.append("*");
                } else {
                    sb.append(bankAcc.charAt(i));
                }
            }
        }
        
        return sb.toString();
    }
    

    /**
     * 以分为单位传参,转换成元显示
     * @param result
     * @return
     */
    public static final String getMoney(double result) {
        return getMoney(result, true);
    }
    
    
    public static final String getMoney(double result, boolean isTransForm) {
        // Zero returns "0" rather than "0.00", so zero amounts display differently from other
        // amounts.
        if (0 == result) {
        	return "0";
        }
        
        if (isTransForm) {
        	// Divides by 100 to turn fen into yuan, e.g. 12345 becomes 123.45; pass false when the
        	// value is already in yuan.
        	result = result / 100.0;
        }
        
        // Always two decimals, rounded by DecimalFormat's default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        
        return decimalFormat.format(result);
    }
    
    
    public static final String getMoney(String result) {
        String money = "";
        
        if (!TextUtils.isEmpty(result)) {
            try {
                // Parsed value goes through the fen-to-yuan overload, so "12345" gives "123.45";
                // unparsable text gives "".
                Double mBalence = Double.valueOf(result);
                money = getMoney(mBalence);
            } catch (Exception e) {
            	MyLog.error(TAG, e);
                money = "";
            }
        }
        
        return money;
    }
	
	
	/**
	 * 格式化为两位小数
	 */
	public static final String getTwoDecimalPoint(double result) {
		if (0 == result) {
			return "0.00";
		}

		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		return decimalFormat.format(result);
	}
	
	
	/**
	 * 积分或者其他的进度条百分比的样式展现，如需要50%，则返回50%
	 */
	public static final String getProgressStr(long target, long current) {
		// Truncates toward zero, so 2 of 3 gives 66.67 then "66%"; a zero target yields NaN or
		// Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
		double result = (((double) current) / ((double) target)) * 100d;

		int iValue = (int) result;

		return iValue + "%";
	}
	
	
	/**
	 * 所有都是为零的都不准输入内容
	 */
	public static final boolean isAllZero(String content) {
		if (!TextUtils.isEmpty(content)) {
			for (int i = 0; i < content.length(); i++) {
				char mChar = content.charAt(i);
				// Only '0' and '.' count as zero, so "0.00" and "." return true while "0.01"
				// returns false.
				if ((mChar != '0') && (mChar != '.')) {
					return false;
				}
			}
		}

		// Null or empty content also returns true.
		return true;
	}
	
	/**
	 * 判断所选择的日期是否为今天或今天以后的日期
	 * @param curDate
	 * @return
	 */
	public static final boolean isAfterCurrent(String curDate) {
		boolean isToday = true;
		
		if (!TextUtils.isEmpty(curDate)) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date curDateFormate = sf.parse(curDate);
				
				// Uses the server-based time from LoanController instead of the device clock.
				long mServerTime = LoanController.getInstance().getMillseconds();
				
				// Formatting then reparsing drops the time of day, so both dates sit at midnight
				// and differ by whole days.
				Date currentDateFormate = sf.parse(sf.format(new Date(mServerTime)));
				
				long value = curDateFormate.getTime() - currentDateFormate.getTime();
				
				// At least one full day before today means a past date: yesterday gives -86400000
				// and returns false, while today gives 0 and returns true.
				if (value <= (-(1000 * 60 * 60 * 24))) {
					isToday = false;
				} else {
					isToday = true;
				}
			} catch (ParseException e) {
				// Unparsable input, like empty input, counts as acceptable and returns true.
				isToday = true;
				e.printStackTrace();
			}
		}

		return isToday;
	}
	
	
	/**
	 * 比较所选择的日期是否晚于开始日期
	 * @param curDate
	 * @param startDate
	 * @return
	 */
	public static final boolean isAfterStartDate(String curDate,String startDate) {
		boolean isToday = true;
		
		if (!TextUtils.isEmpty(curDate) && !TextUtils.isEmpty(startDate)) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date curDateFormate = sf.parse(curDate);
				Date startDateFormate = sf.parse(startDate);
				
				long value = curDateFormate.getTime() - startDateFormate.getTime();
				
				// Same day counts as not after, so only a date strictly later than the start
				// returns true; parse failures or empty input return true.
				if (value <=0) {
					isToday = false;
				} else {
					isToday = true;
				}
			} catch (ParseException e) {
				isToday = true;
				e.printStackTrace();
			}
		}

		return isToday;
	}
	
	/**
	 * 比较还款日期是在最终日期前
	 * @param curDate
	 * @param deadDate 距今天的天数
	 * @return
	 */
	public static final boolean isBeforeDeadDate(String curDate, int deadDate) {
		boolean isValidate = true;
		
		if (!TextUtils.isEmpty(curDate)) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date curDateFormate = sf.parse(curDate);
				
				Calendar mCalendar = Calendar.getInstance();
				// DateFormat.format accepts the millisecond Number directly; the format-parse
				// round trip truncates server time to midnight.
				mCalendar.setTime(sf.parse(sf.format(LoanController.getInstance().getMillseconds())));
				
				// With deadDate 30 the limit is midnight 30 days from today; a negative value
				// moves the limit into the past.
				mCalendar.add(Calendar.DAY_OF_MONTH, deadDate);
				
				Date nextDate = mCalendar.getTime();
				
				long value = nextDate.getTime() - curDateFormate.getTime();
				
				// A date equal to the limit still passes, so the deadline day itself is allowed.
				if (value < 0) {
					isValidate = false;
				} else {
					isValidate = true;
				}
			} catch (ParseException e) {
				isValidate = true;
				e.printStackTrace();
			}
		}

		return isValidate;
	}
	
	
	/**
	 * 根据身份证获取出生年月日
	 * @param id
	 * @return
	 */
	public static String getBornDate(String id) {
		// Only 18-character IDs are handled; 15-digit IDs and non-digit birth fields return "".
		if (!TextUtils.isEmpty(id) && (id.length() == 18)) {
			String bornDate = id.substring(6, 14);
			if (TextUtils.isDigitsOnly(bornDate)) {
				// 20070117
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
				try {
					// SimpleDateFormat is lenient by default, so an out-of-range field rolls over
					// instead of failing, e.g. "20071301" becomes 2008-01-01.
					Date mDate = sf.parse(bornDate);
					SimpleDateFormat show = new SimpleDateFormat("yyyy-MM-dd");
					return show.format(mDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}
    /**
     * 只取省市区的地址内容
     * 
     * @param p
     * @param c
     * @param d
     * @return
     */
    public static final String getLocShowStr(LoanPSelectAddressItemEntity p, LoanPSelectAddressItemEntity c,
            LoanPSelectAddressItemEntity d) {
        String address = "";
        
        if (null != p) {
            // Each level is joined with "-"; if p is null but c is given, the result starts with
            // "-", such as "-CityName-DistrictName".
            address += p.name;
        }
        
        if (null != c) {
            address = address + "-" + c.name;
        }
        
        if (null != d) {
            address = address + "-" + d.name;
        }
        
        return address;
    }
    
    
    public static final String getFormateDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // The dot is escaped because replaceAll takes a regex, so "2017.01.17" becomes
            // "2017-01-17".
            return date.replaceAll("\\.", "-");
        }
        
        return "";
    }
    
    
    public static final String getShowFormateDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // In the replacement string the backslash escapes the dot, so "2017-01-17" becomes
            // "2017.01.17".
            return date.replaceAll("-", "\\.");
        }
        
        return "";
    }
    
    /** 分割银行卡字符串的时候添加空格处理 */
    public static final String getStrBankNo(String bankId) {
        StringBuilder sb = new StringBuilder();
        
        if (!TextUtils.isEmpty(bankId)) {
            String newId = LoanStrUtil.trimAll(bankId);
            
            for (int i = 0; i < newId.length(); i++) {
                char mChar = newId.charAt(i);
                // A space goes before every index that is a multiple of four, after whitespace is
                // stripped, so 16 digits become four groups of four.
                if ((i > 0) && (0 == (i % 4))) {
                    sb.append(" ");
                }
                
                sb.append(mChar);
            }
        }
        
        return sb.toString();
    }
    
    /** 过滤字符串里面的标识符 */
    public static final String filterMoneyStrInfo(String mInfo) {
        if (!TextUtils.isEmpty(mInfo)) {
            // 全角人民币符号替换为半角
            return mInfo.replaceAll("￥", "¥");
        }
        
        return null;
    }
    
    /** 变量需要特殊处理的BB数据的popup数据的显示 */
    public static final List<LoanBStrFontEntity> buildPersonalHoldStr(String develeTime,
            String userCardName) {
        Context mContext = Global.getContext();
        
        List<LoanBStrFontEntity> spanEntitys = new ArrayList<LoanBStrFontEntity>();
        
        LoanBStrFontEntity timeEntity = new LoanBStrFontEntity();
        timeEntity.start = 0;
        // Ranges assume the displayed string starts with develeTime followed by one separator
        // character; a shorter string makes getSpansStrBuilder return null.
        timeEntity.len = develeTime.length();
        timeEntity.fontColor = mContext.getResources().getColor(R.color.color_333333);
        timeEntity.fontSize = (int) mContext.getResources().getDimension(R.dimen.loan_item_textSize);
        
        spanEntitys.add(timeEntity);
        
        LoanBStrFontEntity dotEntity = new LoanBStrFontEntity();
        // The separator covers exactly the one character after the time.
        dotEntity.start = develeTime.length();
        dotEntity.len = 1;
        dotEntity.fontColor = mContext.getResources().getColor(R.color.color_999999);
        dotEntity.fontSize = (int) mContext.getResources().getDimension(R.dimen.loan_item_textSize);
        
        spanEntitys.add(dotEntity);
        
        return spanEntitys;
    }
    
    
    /** 专门处理金钱变量的BB数据的popup数据的显示 */
    public static final List<LoanBStrFontEntity> buildMoneyFontList(String money) {
        Context mContext = Global.getContext();
        
        List<LoanBStrFontEntity> spanEntitys = new ArrayList<LoanBStrFontEntity>();

        int fontColor = mContext.getResources().getColor(R.color.color_ea4934);// red
        int rmbSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.loan_common_fontsize_14);
        int numberSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.loan_common_fontsize_175);
        
        if (!TextUtils.isEmpty(money)) {
            // start 计算
            int start = 0;
            
            // Only the half-width sign is detected, so strings with the full-width sign should go
            // through filterMoneyStrInfo first.
            if (money.startsWith("¥")) {
                LoanBStrFontEntity rmbFont = new LoanBStrFontEntity();
                rmbFont.start = 0;
                rmbFont.len = 1;
                rmbFont.fontColor = fontColor;
                rmbFont.fontSize = rmbSize;
                spanEntitys.add(rmbFont);
                start = 1;
            } 
            
            int dotIndex = money.indexOf(".");
            
            // Example "¥1234.56": sign covers 0-1 at the small size, integer part 1-5 at the large
            // size, the dot and "56" at the small size; a dot at index 0 falls to the else branch.
            if (dotIndex > 0) {
                // 小数点部分进行区分的处理
                LoanBStrFontEntity numberFont = new LoanBStrFontEntity();
                numberFont.start = start;
                // The integer length runs from after the optional sign up to the dot, so dotIndex
                // 5 and start 1 give length 4.
                numberFont.len = dotIndex - start;
                numberFont.fontSize = numberSize;
                numberFont.fontColor = fontColor;
                spanEntitys.add(numberFont);
                
                // Dot entity is derived from the integer entity with length 1 and then switched to
                // the small size.
                LoanBStrFontEntity dotFont = numberFont.getNextFontEntity(1);
                dotFont.fontSize = rmbSize;
                spanEntitys.add(dotFont);
                
                LoanBStrFontEntity numberFont2 = new LoanBStrFontEntity();
                // Fraction range starts where the dot entity ends and runs to the end of the
                // string.
                int numberStart = dotFont.getNextStart();
                numberFont2.start = numberStart;
                numberFont2.len = money.length() - numberStart;
                numberFont2.fontSize = rmbSize;
                numberFont2.fontColor = fontColor;
                spanEntitys.add(numberFont2);
            } else {
                // With no dot, everything after the optional sign is one large-size run.
                LoanBStrFontEntity numberFont = new LoanBStrFontEntity();
                numberFont.start = start;
                numberFont.len = money.length() - start;
                numberFont.fontSize = numberSize;
                numberFont.fontColor = fontColor;
                spanEntitys.add(numberFont);
            }
        }
        
        return spanEntitys;
    }
    
    
    /** 前半部分普通文字, 后半部分红色文字(如红色星号)的显示 */
    public static final List<LoanBStrFontEntity> buildRedStarFontList(String head,
            String tail) {
        Context mContext = Global.getContext();
        
        List<LoanBStrFontEntity> spanEntitys = new ArrayList<LoanBStrFontEntity>();
        
        LoanBStrFontEntity bottomFont = new LoanBStrFontEntity();
        int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.loan_item_textSize);
        int headColor = mContext.getResources().getColor(R.color.color_333333);// gray
        int tailColor = mContext.getResources().getColor(R.color.color_ea4934);// red
        
        bottomFont.start = 0;
        bottomFont.len = head.length();
        bottomFont.fontSize = textSize;
        bottomFont.fontColor = headColor;
        spanEntitys.add(bottomFont);
        
        
        LoanBStrFontEntity topFont = new LoanBStrFontEntity();
        // Tail starts right after head, so the text passed to getSpansStrBuilder must be head +
        // tail.
        topFont.start = bottomFont.len;
        topFont.len = tail.length();
        topFont.fontSize = textSize;
        topFont.fontColor = tailColor;
        spanEntitys.add(topFont);
        
        return spanEntitys;
    }
    
    
    ///////////////////////////////文本属性的字体大小和颜色的设置///////////////////////////////
    public static final SpannableStringBuilder getSpansStrBuilder(String value,
            List<LoanBStrFontEntity> fontList) {
        if (!TextUtils.isEmpty(value)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            
            // Null or empty fontList returns the unstyled builder; only empty value returns null.
            if ((null != fontList) && (fontList.size() > 0)) {
                try {
                    for (int i = 0; i < fontList.size(); i++) {
                        LoanBStrFontEntity rgb = fontList.get(i);
                        int start = rgb.start;
                        int len = rgb.len;
                        int mSize = rgb.fontSize;
                        int mColor = rgb.fontColor;
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(mColor);
                        // Color spans are inclusive at both ends, so text inserted at a range edge
                        // takes the color.
                        builder.setSpan(redSpan, start, start + len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        AbsoluteSizeSpan rmbSize = new AbsoluteSizeSpan(mSize, false);
                        // dip is false, so sizes are raw pixels, matching the
                        // getDimensionPixelSize values from the builders.
                        builder.setSpan(rmbSize, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    // Any failure, such as a range past the end of value, discards all spans and
                    // returns null instead of a partially styled builder.
                    return null;
                }
            }
            
            return builder;
        }
        
        return null;
    }
    
    /**
     * 根据错误码获取提示内容
     */
    public static final String getErrorTipsByCode(int errCode) {
    	Context mContext = Global.getContext();
    	// -105 maps to its own message; every other code uses the generic message with the code
    	// filled in.
    	if (errCode == -105) {
    		return mContext.getResources().getString(R.string.time_out);
    	}
    	
        return mContext.getResources().getString(R.string.loan_common_req_failure_code, errCode);
    }
    
    public static final String getErrorTips(RspBaseEntity entity, int errCode) {
        // A non-empty server message wins; otherwise the code-based text is used.
        if ((null != entity) && !TextUtils.isEmpty(entity.msg)) {
        	return entity.msg;
        } else {
            return LoanStrUtil.getErrorTipsByCode(errCode);
        }
    }
    
    /**
     * Unmatched text gives 0, empty or null gives -1, and two of the labels share index 2.
     */
    public static final int getSelectIndex(String strLeval) {
        if (!TextUtils.isEmpty(strLeval)) {
            if (strLeval.equals("学生")) {
                return 1;
            } else if (strLeval.equals("农民")) {
                return 2;
            } else if (strLeval.equals("其他")) {
                return 2;
            }
        } else {
            return -1;
        }
        
        return 0;
    }
    
    
    public static final String getLoanEllipBankAcc(String accId) {
        if (!TextUtils.isEmpty(accId) && (accId.length() >= 4)) {
            // Shows five stars and the last four characters whatever the length, so "6222021234"
            // gives "*****1234".
            return "*****" + accId.substring(accId.length() - 4);
        }
        
        return "";
    }
    
    /**
     * 把yyyyMMdd格式的日期转换成yyyy-MM-dd格式
     */
    public static final String parseBaiduDate(String inputTime) {
        StringBuilder sb = new StringBuilder();
        
        if (!TextUtils.isEmpty(inputTime) && (inputTime.length() >= 8)) {
            sb.append(inputTime.substring(0, 4));
            sb.append("-");
            sb.append(inputTime.substring(4, 6));
            sb.append("-");
            // Everything from index 6 is kept, so input longer than eight characters keeps its
            // extra tail in the day part; shorter input gives "".
            sb.append(inputTime.substring(6));
        }
        
        return sb.toString();
    }
}
