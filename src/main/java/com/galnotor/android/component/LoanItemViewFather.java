/*
 * Builds a form block of five labeled input rows from one inflated layout. The name row and the ID
 * row take typed text. The start-date, expiry-date and marital-status rows are read-only and
 * report taps instead. Each tap handler forwards a type code to a single IDialogButtonListener
 * through btnOk with a null first argument, so the caller can open a picker and then write the
 * chosen value back with the matching setter. Getters read each row's current text. The
 * three-argument setters also switch editability and, unless given -1, the text color.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;

public class LoanItemViewFather extends RelativeLayout implements NoConfusion{

    /**
     * Codes passed as the second argument of btnOk so one listener can tell which picker row was
     * tapped; the three values must stay distinct for that to work.
     */
    public static final int TYPE_ID_START = 1;
    public static final int TYPE_ID_END = 2;
    public static final int TYPE_MARRIAGE = 3;

    private LoanItemView itemName;
    private LoanItemView itemID;
    private LoanItemView itemIDStart;
    private LoanItemView itemIDExpire;
    private LoanItemView itemMarriage;
    private IDialogButtonListener mListener;

    /**
     * Each handler reads mListener at click time, so setIButtonListener may be called before or
     * after init; while it is null, taps are ignored.
     */
    private View.OnClickListener mItemMarriageListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.btnOk(null,TYPE_MARRIAGE);
            }
        }
    };

    private View.OnClickListener mItemIDStartListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.btnOk(null,TYPE_ID_START);
            }
        }
    };

    /**
     * Bound to the expiry row, and reports TYPE_ID_END.
     */
    private View.OnClickListener mItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.btnOk(null,TYPE_ID_END);
            }
        }
    };

    public LoanItemViewFather(Context context) {
        super(context);
        init();
    }

    public LoanItemViewFather(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this view, which must happen
     * before findViewById can return the five rows; each row then gets its title and hint from
     * string resources.
     */
    private void init(){
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loansdk_itemview_father_layout, this, true);

        itemName = (LoanItemView) findViewById(R.id.loansdk_item_name_father);
        String title = getResources().getString(R.string.loan_second_name);
        itemName.setTitle(title);
        String hint = getResources().getString(R.string.loan_second_name_hint);
        itemName.setHint(hint);

        itemID = (LoanItemView) findViewById(R.id.loansdk_item_id_father);
        title = getResources().getString(R.string.loan_second_id);
        itemID.setTitle(title);
        hint = getResources().getString(R.string.loan_second_id_hint);
        itemID.setHint(hint);

        itemIDStart = (LoanItemView) findViewById(R.id.loansdk_item_id_start_father);
        title = getResources().getString(R.string.loan_second_kzcard_id_date_start);
        itemIDStart.setTitle(title);
        hint = getResources().getString(R.string.loan_second_kzcard_id_date_start_hint);
        itemIDStart.setHint(hint);
        itemIDStart.showArrow();
        // Typing is turned off so the row only responds to taps, which setEditTxtBtnListener
        // routes to the handler that reports TYPE_ID_START.
        itemIDStart.setEditAble(false);
        itemIDStart.setEditTxtBtnListener(mItemIDStartListener);
        itemIDStart.setLeftTxtWidthType(1);

        itemIDExpire = (LoanItemView) findViewById(R.id.loansdk_item_id_expire_father);
        title = getResources().getString(R.string.loan_second_date);
        itemIDExpire.setTitle(title);
        hint = getResources().getString(R.string.loan_second_date_hint);
        itemIDExpire.setHint(hint);
        itemIDExpire.showArrow();
        itemIDExpire.setEditAble(false);
        itemIDExpire.setEditTxtBtnListener(mItemListener);
        itemIDExpire.setLeftTxtWidthType(1);

        itemMarriage = (LoanItemView) findViewById(R.id.loansdk_item_id_marriage);
        title = getResources().getString(R.string.loan_kezhancard_tips_marital_status);
        itemMarriage.setTitle(title);
        hint = getResources().getString(R.string.loan_kezhancard_tips_marital_status_hint);
        itemMarriage.setHint(hint);
        itemMarriage.showArrow();
        itemMarriage.setEditAble(false);
        itemMarriage.setEditTxtBtnListener(mItemMarriageListener);
        itemMarriage.setLeftTxtWidthType(1);
    }

    public void setMarriageState(String state){
        itemMarriage.setEditTxt(state);
    }

    public String getMarriageState(){
        return itemMarriage.getInputTxt();
    }

    public void setIButtonListener(IDialogButtonListener listener){
        mListener = listener;
    }

    /**
     * A color of -1 leaves the row's current text color unchanged; any other value is passed to
     * setEditTextColor, so -1 itself can never be applied as a color.
     */
    public void setItemName(String name, boolean focusAble,int color){
        itemName.setEditTxt(name);
        itemName.setEditAble(focusAble);
        if(color != -1){
            itemName.setEditTextColor(color);
        }
    }

    /**
     * Changes only the text, leaving editability and color as they were.
     */
    public void setItemName(String name){
        itemName.setEditTxt(name);
    }

    public void setItemID(String id ,boolean focusAble,int color){

        itemID.setEditTxt(id);
        itemID.setEditAble(focusAble);
        if(color != -1){
            itemID.setEditTextColor(color);
        }
    }

    public void setItemID(String id){
        itemID.setEditTxt(id);
    }

    /**
     * Unlike the name and ID setters, the date setters pass the flag to both setEditAble and
     * setIClickable, so passing false also blocks the tap that reports to the listener; -1 again
     * keeps the current color.
     */
    public void setItemIDDateStart(String idDateStart, boolean clickable, int color){

        itemIDStart.setEditTxt(idDateStart);
        itemIDStart.setEditAble(clickable);
        itemIDStart.setIClickable(clickable);
        if(color != -1){
            itemIDStart.setEditTextColor(color);
        }
    }

    public void setItemIDDateStart(String idDateStart){
        itemIDStart.setEditTxt(idDateStart);
    }

    public void setItemIDExpire(String idExpire, boolean clickable, int color){

        itemIDExpire.setEditTxt(idExpire);
        itemIDExpire.setEditAble(clickable);
        itemIDExpire.setIClickable(clickable);
        if(color != -1){
            itemIDExpire.setEditTextColor(color);
        }
    }

    public void setItemIDExpire(String idExpire){
        itemIDExpire.setEditTxt(idExpire);
    }

    /**
     * Returns whatever the row currently holds, whether it was typed or set through a setter.
     */
    public String getItemName(){
        return itemName.getInputTxt();
    }

    public String getItemID(){
        return itemID.getInputTxt();
    }

    public String getIDExpire(){
        return itemIDExpire.getInputTxt();
    }

    public String getIDDateStart(){
        return itemIDStart.getInputTxt();
    }


}
