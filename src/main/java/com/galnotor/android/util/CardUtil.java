/*
 * Reads the birth date and the sex digit from 15- or 18-character ID numbers. judgeCard checks
 * only that the value is non-empty and has one of the two lengths, and getAge and getSex return
 * null when it fails. Digit positions depend on the length, and 15-character numbers get "19"
 * before their two-digit year. Both paths map an odd sex digit to 1 and an even one to 2.
 * Non-digit characters at the parsed positions make Integer.parseInt throw NumberFormatException.
 */
package com.galnotor.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CardUtil
{

    public static Integer getAge(String idCard)
    {

        if(!judgeCard(idCard)){
            return null;
        }

        int id;

        // An 18-character number holds yyyyMMdd at indexes 6 to 13; a 15-character one holds
        // yyMMdd at 6 to 11, so "850312" there becomes "19850312".
        if(idCard.length()==18){
            id=14;
        }else{
            id=12;
        }

        String birth;

        if(idCard.length()==18){
            birth=idCard.substring(6,id);
        }else{
            birth="19"+idCard.substring(6,id);
        }


        int year=Integer.parseInt(birth.substring(0,4));
        int month=Integer.parseInt(birth.substring(4,6));
        int day=Integer.parseInt(birth.substring(6,8));

        Date date=new Date();
        SimpleDateFormat simpledateformat=new SimpleDateFormat("yyyy-MM-dd");
        String sDate=simpledateformat.format(date);

        int iYear=Integer.parseInt(sDate.substring(0,4));
        int iMonth=Integer.parseInt(sDate.substring(5,7));
        int iDay=Integer.parseInt(sDate.substring(8,10));

        // The age is the year difference, less one if this year's birthday has not come yet; for a
        // birth month 6 and day 15, a current date of month 6 and day 14 takes one year off.
        int age=iYear-year;
        if (iMonth < month || (iMonth == month && iDay < day)) {
            age--;
        }


        return age;

    }

    public static Integer getSex(String idCard)
    {

        if(!judgeCard(idCard)){
            return null;
        }
        int sex;

        int startIndex;
        int endIndex;
        if(idCard.length()==18){
            startIndex=16;
            endIndex=17;
        }else{
            startIndex=14;
            endIndex=15;
        }

        // The sex digit is at index 16 for 18 characters and at index 14, the last character, for
        // 15 characters.
        int sexCode=Integer.parseInt(idCard.substring(startIndex,endIndex));

        if(sexCode%2!=0){
            sex=1;
        }else{
            sex=2;
        }

        return sex;
    }

    public static boolean judgeCard(String idCard){
        if(TextUtils.isEmpty(idCard) || (idCard.length()!=15 && idCard.length()!=18)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 由身份证号获取性别和出生日期
     */
    public static String[] getBirthAndSexByIdNo(String IdNo) {
        String sex = null;
        String birthday = null;
        // Unlike judgeCard, a null, empty or wrong-length value is not rejected; the array is
        // still returned, with both elements null.
        if (IdNo != null && !"".equals(IdNo)) {
            if (IdNo.length() == 15) { // 因为15位的身份证升到18位的时候，年份的改变是只加了一个19，所以下面就处理了15位的情况
                birthday = "19" + IdNo.substring(6, 8) + "-" + IdNo.substring(8, 10) + "-"
                        + IdNo.substring(10, 12);
                int sexInt = Integer.parseInt(IdNo.substring(14, 15));
                if (sexInt % 2 != 0) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            } else if (IdNo.length() == 18) { // 当身份证为18位的时候，那么年份就不用加19了
                birthday = IdNo.substring(6, 10) + "-" + IdNo.substring(10, 12) + "-" + IdNo.substring(12, 14);
                int sexInt = Integer.parseInt(IdNo.substring(16, 17));
                if (sexInt % 2 != 0) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            }
        }
        // Element 0 is the birthday as yyyy-MM-dd and element 1 is the sex code "1" or "2".
        String[] birthAndSex = new String[]{birthday,sex};
        return birthAndSex;
    }

}
