package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.component.datepicker.adapter.LoanNumericWheelAdapter;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.android.entity.LoanVDateEntity;
import com.galnotor.android.listener.LoanIDatePickerListener;
import com.galnotor.common.util.DeviceUtil;

import java.util.Calendar;

/**
 * 日期滚轮窗口
 * Bottom-anchored year/month/day picker. The type decides the title and the years offered; the
 * year-only type hides the month and day wheels. It opens on today (within the years offered).
 */
public class LoanMDateSelectorDialog extends Dialog implements View.OnClickListener {

    /** 证件有效期截止日：今年起往后 */
    public static final int TYPE_ID_END = 1;
    /** 完整日期（证件起始日、入职日期）：今年及以前 */
    public static final int TYPE_DATE = 3;
    /** 开课日期：今年和明年 */
    public static final int TYPE_COURSE_OPEN = 4;
    /** 仅年份（入学年份） */
    public static final int TYPE_YEAR = 5;

    /** Years offered before and after this year when no type is set. */
    private static final int YEARS_BEFORE = 60;
    private static final int YEARS_AFTER = 50;
    /** Years offered for the enrollment year. */
    private static final int YEARS_ENROLL = 20;

    /******************************************* 控件实例声明部分 ***********************************************/
    private LoanWheelView mWheelYear;
    private LoanWheelView mWheelMonth;
    private LoanWheelView mWheelDay;

    private TextView txtTitle;
    private TextView txtOk;
    private TextView txtCancel;

    /******************************************* 普通变量声明部分 ***********************************************/
    private int mMinYear;
    private int mMaxYear;

    private LoanIDatePickerListener mListener;

    /******************************************* 构造器声明部分 ***********************************************/
    public LoanMDateSelectorDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.loan_popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loan_mdate_selector_dialog, null);

        txtTitle = (TextView) view.findViewById(R.id.loan_date_dialog_title);
        txtOk = (TextView) view.findViewById(R.id.loan_date_dialog_ok);
        txtOk.setOnClickListener(this);
        txtCancel = (TextView) view.findViewById(R.id.loan_date_dialog_cancel);
        txtCancel.setOnClickListener(this);

        mWheelYear = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_year);
        mWheelMonth = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_month);
        mWheelDay = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_day);
        mWheelYear.setDrawShadows(true);
        mWheelMonth.setDrawShadows(true);
        mWheelDay.setDrawShadows(true);
        mWheelMonth.setCyclic(true);
        mWheelDay.setCyclic(true);

        // The days offered follow the chosen year and month.
        LoanWheelView.OnWheelChangedListener dayUpdater = new LoanWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(LoanWheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mWheelYear.addChangingListener(dayUpdater);
        mWheelMonth.addChangingListener(dayUpdater);

        LoanNumericWheelAdapter monthAdapter = new LoanNumericWheelAdapter(getContext(), 1, 12, "%02d");
        monthAdapter.setLabel(getContext().getResources().getString(R.string.loan_date_label_month));
        mWheelMonth.setViewAdapter(monthAdapter);

        int width = DeviceUtil.mWidth;
        int height = (int) getContext().getResources().getDimension(R.dimen.loan_datepicker_height);
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.BOTTOM);

        updateType(0);
        setCurDaySelected();
    }

    /**
     * Must be called after show(). Sets the title and the years offered; the selected date is kept
     * when its year is still offered.
     */
    public void updateType(int type) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int selYear = getYear();
        int titleId;
        switch (type) {
            case TYPE_ID_END:
                mMinYear = year;
                mMaxYear = year + YEARS_AFTER;
                titleId = R.string.loan_date_dialog_title_id_end;
                break;
            case TYPE_DATE:
                mMinYear = year - YEARS_BEFORE;
                mMaxYear = year;
                titleId = R.string.loan_date_dialog_title;
                break;
            case TYPE_COURSE_OPEN:
                mMinYear = year;
                mMaxYear = year + 1;
                titleId = R.string.loan_date_dialog_title_course;
                break;
            case TYPE_YEAR:
                mMinYear = year - YEARS_ENROLL;
                mMaxYear = year;
                titleId = R.string.loan_date_dialog_title_year;
                break;
            default:
                mMinYear = year - YEARS_BEFORE;
                mMaxYear = year + YEARS_AFTER;
                titleId = R.string.loan_date_dialog_title;
                break;
        }
        txtTitle.setText(titleId);

        LoanNumericWheelAdapter yearAdapter = new LoanNumericWheelAdapter(getContext(), mMinYear, mMaxYear);
        yearAdapter.setLabel(getContext().getResources().getString(R.string.loan_date_label_year));
        mWheelYear.setViewAdapter(yearAdapter);
        setYear(selYear);

        int visible = type == TYPE_YEAR ? View.GONE : View.VISIBLE;
        mWheelMonth.setVisibility(visible);
        mWheelDay.setVisibility(visible);
        updateDays();
    }

    public void setIDatePickerListener(LoanIDatePickerListener listener) {
        mListener = listener;
    }

    /**
     * Selects the given date; month is 1-based. A year outside those offered selects the nearest
     * one offered.
     */
    public void setPos(int year, int month, int day) {
        setYear(year);
        if (month >= 1 && month <= 12) {
            mWheelMonth.setCurrentItem(month - 1);
        }
        updateDays();
        if (day >= 1) {
            mWheelDay.setCurrentItem(Math.min(day, getDaysOfMonth()) - 1);
        }
    }

    /**
     * Selects tomorrow.
     */
    public void setNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        setPos(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Selects today.
     */
    public void setCurDaySelected() {
        Calendar calendar = Calendar.getInstance();
        setPos(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * OK reports the selected date, cancel reports a cancel; both close the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == txtOk) {
            if (mListener != null) {
                LoanVDateEntity entity = new LoanVDateEntity();
                entity.year = getYear();
                entity.month = mWheelMonth.getCurrentItem() + 1;
                entity.date = mWheelDay.getCurrentItem() + 1;
                mListener.onPickerClick(entity);
            }
        } else if (v == txtCancel) {
            if (mListener != null) {
                mListener.onPickCancle();
            }
        }
        dismiss();
    }

    /******************************************* 私有方法 ***********************************************/

    private int getYear() {
        if (mWheelYear.getViewAdapter() == null) {
            return Calendar.getInstance().get(Calendar.YEAR);
        }
        return mMinYear + mWheelYear.getCurrentItem();
    }

    private void setYear(int year) {
        int index = Math.max(mMinYear, Math.min(year, mMaxYear)) - mMinYear;
        mWheelYear.setCurrentItem(index);
    }

    private int getDaysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, mWheelMonth.getCurrentItem());
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Offers the days of the selected month, keeping the selected day where it still exists.
     */
    private void updateDays() {
        int days = getDaysOfMonth();
        LoanNumericWheelAdapter dayAdapter = new LoanNumericWheelAdapter(getContext(), 1, days, "%02d");
        dayAdapter.setLabel(getContext().getResources().getString(R.string.loan_date_label_day));
        mWheelDay.setViewAdapter(dayAdapter);
    }
}
