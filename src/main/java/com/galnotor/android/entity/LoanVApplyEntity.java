/*
 * Plain serializable holder for one loan application. It groups the order and customer ids, the
 * course, the loan product and amount, the child's identity details, the class start date, and
 * five lists of picture strings. All fields stay null until set.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanVApplyEntity implements Serializable {
    public String cid;
    public int oid;

    public String course_id;
    public String course_name;

    public String loan_product;
    public String borrow_money;

    public String child_name;
    public String child_idcard;
    public String child_phone;

    public String class_start_date;

    /**
     * Each picture category is its own list of strings and stays null until a caller assigns one.
     */
    public ArrayList<String> relation_pic;
    public ArrayList<String> scene_pic;
    public ArrayList<String> train_statement_pic;
    public ArrayList<String> train_contract_pic;
    public ArrayList<String> person_pic;
}
