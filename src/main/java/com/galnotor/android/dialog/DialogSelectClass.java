/*
 * Lists VSelectClassEntity items in a centred dialog half the screen tall, in one of two modes set
 * by upDateType. In TYPE_CLASS mode, tapping an item reports its name, id and status to the
 * listener and closes the dialog. In TYPE_COURSE mode, a tap marks the item in the adapter and
 * enables the confirm button, which then reports the adapter's selected item. onCreate reads
 * mType, so upDateType must come before the first show; setData touches mListView, so it needs
 * onCreate to have run.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterSelectClass;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.NoScrollListView;
import com.galnotor.android.entity.VSelectClassEntity;
import com.galnotor.android.listener.IDialogSelecClassItemClickListner;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 选择班级
 *
 */
public class DialogSelectClass extends Dialog implements View.OnClickListener {
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_COURSE = 2;
    private TextView txtTitle;
    private NoScrollListView mListView;
    private TextView txtBtn;
    private ImageView imgBack;
    private AdapterSelectClass mAdapter;
    private IDialogSelecClassItemClickListner  mListener;

    private int mType;
    public DialogSelectClass(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        /*设置对话框可以被取消*/
        setCancelable(true);
        /*设置此项，点击对话框外部区域，对话框会取消*/
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.dialog_select_class, null);

        txtTitle = (TextView)view.findViewById(R.id.txt_title);
        txtBtn = (TextView)view.findViewById(R.id.txt_btn);
        // Stays disabled until a course is tapped, so the confirm button cannot fire before a
        // selection exists in TYPE_COURSE mode.
        txtBtn.setEnabled(false);
        txtBtn.setOnClickListener(this);
        // Any other type leaves the button's visibility and the title's text as the layout defines
        // them.
        if(mType == TYPE_CLASS){
            txtBtn.setVisibility(View.GONE);
            txtTitle.setText(Global.mContext.getString(R.string.login_86));
        } else if(mType == TYPE_COURSE){
            txtBtn.setVisibility(View.VISIBLE);
            txtTitle.setText(Global.mContext.getString(R.string.login_86));
        }
        imgBack = (ImageView)view.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        mListView = (NoScrollListView)view.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setData created the adapter, or on a position with no entity,
                // are ignored.
                if( null == mAdapter){
                    return;
                } else {
                    VSelectClassEntity mEntity = (VSelectClassEntity)mAdapter.getItem(position);
                    if(mEntity == null ){
                        return;
                    }
                    switch(mType){
                        case TYPE_CLASS:
                            // With no listener set, a class tap does nothing and the dialog stays
                            // open.
                            if(mListener != null){
                                mListener.itemClick(mEntity.name,mEntity.id,mEntity.status);
                                dismiss();
                            }
                            break;
                        case TYPE_COURSE:
                            mAdapter.selectItem(mEntity);
                            txtBtn.setEnabled(true);
                            break;
                    }

                }

            }
        });
        // Width is the screen width less seven times home_search_height, and the height is half
        // the screen height. For example, a 1080 × 1920 screen with a 40 px dimension gives 800 ×
        // 960.
        int mWidth = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(
                R.dimen.home_search_height) * 7;
        int mHeight = DeviceUtil.mHeight /2;
        setContentView(view, new ViewGroup.LayoutParams(mWidth, mHeight));

    }

    /**
     * Only stores the type; it takes effect in onCreate and in later item taps.
     */
    public void upDateType(int type){
        mType = type;
    }
    public void setData(ArrayList<VSelectClassEntity> list){
        if(null == mAdapter){
            // The first call creates and attaches the adapter; later calls replace its list
            // instead of building a new adapter.
            mAdapter = new AdapterSelectClass(list);
            mAdapter.setType(11);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.reSetList(list);
        }

    }

    public void setOnItemClickListener(IDialogSelecClassItemClickListner listener){
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        if(v == txtBtn){
            //选中 itemClick
            VSelectClassEntity entity = mAdapter.getSelectItem();
            if( mListener != null){
                // With no listener or no selection, the dialog stays open.
                if(null != entity){
                    mListener.itemClick(entity.name, entity.id,entity.status);
                    dismiss();
                }
            }
        } else if(v == imgBack){
            dismiss();
        }
    }
}
