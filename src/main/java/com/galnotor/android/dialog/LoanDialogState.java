/*
 * Shows a modal dialog that walks the user through a fixed list of statement pages. It turns to
 * the next page every SECOND_TIME seconds and shows a countdown. onCreate builds the views, sizes
 * the line indicator through setInfo and posts the first FLAG_FILP message. The main-thread
 * handler then reposts itself every second with one fewer tick, turning the page whenever the tick
 * count is a multiple of SECOND_TIME. Until the count reaches zero, isLock makes
 * dispatchTouchEvent swallow touches and the dialog cannot be cancelled. Dismissing by any route
 * clears pending ticks through onDismiss.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.adapter.LoanStatePagerAdapter;
import com.galnotor.android.component.LoanStateLineIndicator;
import com.galnotor.android.component.MViewPager;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;

import java.util.List;

public class LoanDialogState extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener{

    private MViewPager mViewPager;
    private LoanStatePagerAdapter mAdapter;
    private TextView mTxtRight, mTxtTitle;
    private Button btnOk;
    private LoanStateLineIndicator mLineIndicator;

    private final String TAG = getClass().getSimpleName();
    /**
     * Message code for a countdown tick; arg1 carries the number of ticks still remaining.
     */
    private final int FLAG_FILP = 0x10;
    /**
     * True until the countdown ends; while true, dispatchTouchEvent returns false, so no touch
     * reaches the pager or the button.
     */
    private boolean isLock = true;
    private final int INTERVAL_ONE_S = 1*1000;
    // 每个item显示的时间，单位： 秒
    private final int SECOND_TIME = 5;

    public LoanDialogState(Context context) {
        super(context);
        init();
    }

    public LoanDialogState(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Shared by both constructors. Registering the dialog as its own dismiss listener lets
     * onDismiss stop the countdown however the dialog closes.
     */
    private void init() {
        this.getWindow().setGravity(Gravity.CENTER);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.loan_dialog_statement_layout, null);
        mTxtRight = (TextView) contentView.findViewById(R.id.txt_right);
        mTxtTitle = (TextView) contentView.findViewById(R.id.txt_title);
        String title = getContext().getResources().getString(R.string.loan_first_dialog_state_title);
        mTxtTitle.setText(title);

        mViewPager = (MViewPager) contentView.findViewById(R.id.viewpager);
        List<String> datas = LoanStatePagerAdapter.buildList();
        mAdapter = new LoanStatePagerAdapter(getContext(), datas);
        mLineIndicator = (LoanStateLineIndicator) contentView.findViewById(R.id.line_indicator);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        btnOk = (Button) contentView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // INVISIBLE keeps the button's layout space, so nothing shifts when it appears on the last
        // page; it also stays disabled until the countdown ends.
        btnOk.setVisibility(View.INVISIBLE);

        // setInfo uses mAdapter and mLineIndicator, so it must run only after both are assigned
        // above.
        setInfo(datas);
        int width = DeviceUtil.mWidth - 75;
        this.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Total ticks are pages times SECOND_TIME; with 3 pages the first message carries 15 and
        // arrives after one second, while the label already shows 5.
        Message message = Message.obtain();
        message.what = FLAG_FILP;
        message.arg1 = mAdapter.getCount() * SECOND_TIME;
        mHandler.sendMessageDelayed(message, 1000);
        setTimerTxt(SECOND_TIME);
        btnOk.setEnabled(false);
    }

    /**
     * Writes the countdown label as the seconds left on the current page.
     */
    private void setTimerTxt(int second) {
        String txt = "剩余" + second + "秒";
        mTxtRight.setText(txt);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mLineIndicator.setIndex(position);
            int count = mAdapter.getCount();
            if (position >= count - 1) {
                mLineIndicator.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
            } else {
                mLineIndicator.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Bound to the main looper, so handleMessage updates views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_FILP:
                    // A tick whose arg1 is divisible by SECOND_TIME turns the page: with 3 pages,
                    // arg1 15 gives number 3 and page 0, 10 gives page 1, and 5 gives page 2. The
                    // ticks in between show arg1 modulo 5, that is 4 down to 1.
                    int data = msg.arg1;
                    if (data > 0) {
                        data = data % SECOND_TIME;
                        if (data == 0) {
                            int count = mAdapter.getCount();
                            int number = (msg.arg1 / SECOND_TIME);
                            int pageIndex = count - number;
                            mViewPager.setCurrentItem(pageIndex, true);
                            MyLog.debug(TAG, "[handleMessage] pageIndex:" + pageIndex + " count:" + count + "second_time:" + SECOND_TIME);
                            setTimerTxt(SECOND_TIME);
                        } else {
                            setTimerTxt(data);
                            MyLog.debug(TAG, "[handleMessage] data:" + data);
                        }
                        Message message = Message.obtain();
                        message.what = FLAG_FILP;
                        // Reposts with one fewer tick, so the chain keeps running until arg1
                        // reaches zero.
                        message.arg1 = (msg.arg1) - 1;
                        mHandler.sendMessageDelayed(message, INTERVAL_ONE_S);
                    } else {
                        // Zero ticks end the chain: this unlocks touches, enables OK and lets the
                        // dialog be cancelled or closed by an outside touch.
                        mTxtRight.setVisibility(View.GONE);
                        mHandler.removeCallbacksAndMessages(null);
                        isLock = false;
                        btnOk.setEnabled(true);
                        LoanDialogState.this.setCanceledOnTouchOutside(true);
                        LoanDialogState.this.setCancelable(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops any queued tick, so the handler stops updating the views of a dismissed dialog.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Short-circuits: while locked, super is never called and the event is reported as
        // unhandled.
        return !isLock && super.dispatchTouchEvent(ev);
    }

    /**
     * The indicator width fits size items plus the gaps between them; for 3 items of width 20 with
     * margin 10, that is 3*20 + 2*10 = 80. The indicator is then rebuilt for the new item count.
     */
    public void setInfo(List<String> infos) {
        mAdapter.reSetList(infos);
        int size = infos.size();
        int itemWidth = mLineIndicator.getItemWidth();
        int itemLeftMargin = mLineIndicator.getItemLeftMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLineIndicator.getLayoutParams();
        params.width = itemWidth * size + (size -1) * itemLeftMargin;
        mLineIndicator.setLayoutParams(params);
        mLineIndicator.reSetLayout(size, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            LoanDialogState.this.dismiss();
        }
    }
}
