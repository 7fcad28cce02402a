/*
 * The dialog keeps the current choice of each level (mPro, mCity, mArea), a list for each level
 * once it is loaded, the level on screen (mLevel) and a loading flag. showLevel either shows a
 * list it already holds or clears the screen and asks ProtocalManagerV2 for that level, passing
 * this dialog as the callback. getResponse stores the reply as that level's list and shows it.
 * Item taps arrive through mItemListener, which records the choice, drops every deeper choice and
 * list, and moves on to the next level. The tab clicks in onClick move back to an earlier level.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.LoanAdapterSelectAddr;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.http.ProtocalManagerV2;
import com.galnotor.android.http.listener.ICallBack;
import com.galnotor.android.http.rsp.LoanRspSelectAddressAreaEntity;
import com.galnotor.android.http.rsp.LoanRspSelectAddressCityEntity;
import com.galnotor.android.http.rsp.LoanRspSelectAddressProvinceEntity;
import com.galnotor.android.listener.LoanISelectAddressItemClickListener;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 省市区选择窗口
 * Bottom-anchored province → city → area picker. Each level's list is loaded from the server when
 * it is first needed; picking an area (or a city or province that has no next level) reports the
 * three choices and closes the dialog. The three tabs at the top show the choices so far and lead
 * back to the province or city list.
 */
public class LoanDialogLocation extends Dialog implements View.OnClickListener, ICallBack<Object> {

    private final String TAG = "LoanDialogLocation";

    /**
     * The levels in the order they are picked. They select the list in getLevelList, the request
     * in showLevel and the highlighted tab in refreshTabs.
     */
    private static final int LEVEL_PRO = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_AREA = 2;

    /**
     * Receives the picked province, city and area; city and area are null where that level had
     * nothing to pick.
     */
    public interface LoanIDialogLocListener {
        void onLocSelect(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
                         LoanPSelectAddressItemEntity area);
    }

    /******************************************* 控件实例声明部分 ***********************************************/
    private TextView txtClose;
    /**
     * The province and city tabs lead back to their lists. The area tab only shows the area choice
     * and has no click listener.
     */
    private TextView txtPro;
    private TextView txtCity;
    private TextView txtArea;
    private ListView mListView;
    private TextView txtTips;

    /******************************************* 普通变量声明部分 ***********************************************/
    private LoanAdapterSelectAddr mAdapter;
    private LoanIDialogLocListener mListener;

    /**
     * Picking at one level clears the choices below it, so a city or area left over from an
     * earlier province is never reported.
     */
    private LoanPSelectAddressItemEntity mPro;
    private LoanPSelectAddressItemEntity mCity;
    private LoanPSelectAddressItemEntity mArea;

    /**
     * A null list has not been loaded yet, or its last load failed, and showLevel requests it. The
     * province list is kept once loaded. The city and area lists are nulled whenever their parent
     * choice changes, so they are fetched again for the new parent.
     */
    private ArrayList<LoanPSelectAddressItemEntity> mProList;
    private ArrayList<LoanPSelectAddressItemEntity> mCityList;
    private ArrayList<LoanPSelectAddressItemEntity> mAreaList;

    /** The level whose list is shown, or being loaded. */
    private int mLevel = LEVEL_PRO;
    /** True while the list of mLevel is being loaded. */
    private boolean isLoading;

    public LoanDialogLocation(Context context, int theme) {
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
        View view = inflater.inflate(R.layout.loan_dialog_location_layout, null);

        txtClose = (TextView) view.findViewById(R.id.loan_location_close);
        txtClose.setOnClickListener(this);
        txtPro = (TextView) view.findViewById(R.id.loan_location_tab_pro);
        txtPro.setOnClickListener(this);
        txtCity = (TextView) view.findViewById(R.id.loan_location_tab_city);
        txtCity.setOnClickListener(this);
        txtArea = (TextView) view.findViewById(R.id.loan_location_tab_area);
        mListView = (ListView) view.findViewById(R.id.loan_location_list);
        txtTips = (TextView) view.findViewById(R.id.loan_location_tips);
        txtTips.setOnClickListener(this);

        // The adapter starts empty. showLevel and showList replace its list for each level.
        mAdapter = new LoanAdapterSelectAddr(new ArrayList<LoanPSelectAddressItemEntity>());
        mAdapter.setType(11);
        mAdapter.setmSelectAddressItemListener(mItemListener);
        mListView.setAdapter(mAdapter);

        int width = DeviceUtil.mWidth;
        // The dialog takes three fifths of the screen height: 1920 px gives 1152 px.
        int height = DeviceUtil.mHeight * 3 / 5;
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.BOTTOM);

        // The tabs show the hint text until the province list arrives, and only the province tab
        // is visible.
        refreshTabs();
        showLevel(LEVEL_PRO);
    }

    public void setIListener(LoanIDialogLocListener listener) {
        mListener = listener;
    }

    /**
     * Must be called after show(). Shows the given choices and opens the area list of the city,
     * with the given area scrolled into view.
     */
    public void setSelectInfo(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
                              LoanPSelectAddressItemEntity area) {
        mPro = pro;
        mCity = city;
        mArea = area;
        // The cached lists may belong to another province or city, so they are dropped. The area
        // list is then requested with city.areaid, which means city must not be null.
        mCityList = null;
        mAreaList = null;
        refreshTabs();
        showLevel(LEVEL_AREA);
    }

    @Override
    public void onClick(View v) {
        if (v == txtClose) {
            dismiss();
        } else if (v == txtPro) {
            // A reply still on its way would be taken for the next province picked.
            if (!isLoading) {
                showLevel(LEVEL_PRO);
            }
        } else if (v == txtCity) {
            // The city request uses mPro.areaid, so the city tab does nothing until a province is
            // picked.
            if (mPro != null) {
                showLevel(LEVEL_CITY);
            }
        } else if (v == txtTips) {
            // After a failed load the tips ask for a tap to try again.
            if (!isLoading && getLevelList(mLevel) == null) {
                showLevel(mLevel);
            }
        }
    }

    private LoanISelectAddressItemClickListener mItemListener = new LoanISelectAddressItemClickListener() {
        @Override
        public void selectAddressItemClick(LoanPSelectAddressItemEntity entity) {
            // Taps are ignored during a load, so no choice can change while a request for the next
            // level is still out.
            if (entity == null || isLoading) {
                return;
            }
            if (mLevel == LEVEL_PRO) {
                mPro = entity;
                mCity = null;
                mArea = null;
                mCityList = null;
                mAreaList = null;
                refreshTabs();
                showLevel(LEVEL_CITY);
            } else if (mLevel == LEVEL_CITY) {
                mCity = entity;
                mArea = null;
                mAreaList = null;
                refreshTabs();
                showLevel(LEVEL_AREA);
            } else {
                // The area is the last level, so picking one ends the dialog right away.
                mArea = entity;
                refreshTabs();
                finishSelect();
            }
        }
    };

    /**
     * Shows the list of the level, loading it first when it is not held yet.
     */
    private void showLevel(int level) {
        // mLevel is set before anything else, so that getResponse matches a later reply against
        // this level.
        mLevel = level;
        ArrayList<LoanPSelectAddressItemEntity> list = getLevelList(level);
        if (list != null) {
            isLoading = false;
            showList(list);
            return;
        }
        isLoading = true;
        // The previous level's items are cleared while the new list loads.
        mAdapter.reSetList(new ArrayList<LoanPSelectAddressItemEntity>());
        txtTips.setText(R.string.loan_dialog_location_loading);
        txtTips.setVisibility(View.VISIBLE);
        if (level == LEVEL_PRO) {
            ProtocalManagerV2.getInstance().reqSelectAddressProvince(this);
        } else if (level == LEVEL_CITY) {
            // The city request is keyed by the chosen province's areaid, and the area request by
            // the chosen city's areaid.
            ProtocalManagerV2.getInstance().reqSelectAddressCity(this, mPro.areaid);
        } else {
            ProtocalManagerV2.getInstance().reqSelectAddressArea(this, mCity.areaid);
        }
    }

    private ArrayList<LoanPSelectAddressItemEntity> getLevelList(int level) {
        if (level == LEVEL_PRO) {
            return mProList;
        } else if (level == LEVEL_CITY) {
            return mCityList;
        }
        return mAreaList;
    }

    private void showList(ArrayList<LoanPSelectAddressItemEntity> list) {
        txtTips.setVisibility(View.GONE);
        mAdapter.reSetList(list);
        // The current choice of this level, if any, is scrolled into view.
        LoanPSelectAddressItemEntity current = mLevel == LEVEL_PRO ? mPro : mLevel == LEVEL_CITY ? mCity : mArea;
        // The current choice is passed through the adapter's getSelectItem, and the result is
        // searched for in the list. For example, a match at index 7 scrolls to 7, while a choice
        // that is not found (-1) or sits at 0 leaves the list at the top.
        int index = current != null ? list.indexOf(mAdapter.getSelectItem(current)) : -1;
        mListView.setSelection(index > 0 ? index : 0);
        // Called again so that the tab of the level now shown takes the highlight color.
        refreshTabs();
    }

    private void refreshTabs() {
        // Unpicked tabs show the hint text. The city tab appears only once a province is picked,
        // and the area tab only once a city is.
        String hint = getContext().getResources().getString(R.string.loan_dialog_location_hint);
        txtPro.setText(mPro != null ? mPro.name : hint);
        txtCity.setText(mCity != null ? mCity.name : hint);
        txtArea.setText(mArea != null ? mArea.name : hint);
        txtCity.setVisibility(mPro != null ? View.VISIBLE : View.GONE);
        txtArea.setVisibility(mCity != null ? View.VISIBLE : View.GONE);
        int normal = getContext().getResources().getColor(R.color.color_333333);
        int current = getContext().getResources().getColor(R.color.color_5a91e1);
        txtPro.setTextColor(mLevel == LEVEL_PRO ? current : normal);
        txtCity.setTextColor(mLevel == LEVEL_CITY ? current : normal);
        txtArea.setTextColor(mLevel == LEVEL_AREA ? current : normal);
    }

    private void finishSelect() {
        if (mListener != null) {
            // City and area can be null here when a level came back with nothing to pick.
            mListener.onLocSelect(mPro, mCity, mArea);
        }
        dismiss();
    }

    /**
     * Replies of ProtocalManagerV2, on the UI thread: the reply entity, whether it succeeded, the
     * code, the request number and the source. Only a reply for the level being loaded is used.
     */
    @Override
    public void getResponse(Object obj, boolean isSucc, int code, int seq, int src) {
        // Replies that arrive after the dialog has closed, or when no load is pending, are
        // dropped.
        if (!isShowing() || !isLoading) {
            return;
        }
        ArrayList<LoanPSelectAddressItemEntity> list;
        int level;
        if (obj instanceof LoanRspSelectAddressProvinceEntity) {
            list = ((LoanRspSelectAddressProvinceEntity) obj).list;
            level = LEVEL_PRO;
        } else if (obj instanceof LoanRspSelectAddressCityEntity) {
            list = ((LoanRspSelectAddressCityEntity) obj).list;
            level = LEVEL_CITY;
        } else if (obj instanceof LoanRspSelectAddressAreaEntity) {
            list = ((LoanRspSelectAddressAreaEntity) obj).list;
            level = LEVEL_AREA;
        } else {
            // A null reply, or one of any other type, counts as a failure of the level being
            // loaded.
            level = mLevel;
            list = null;
        }
        // A reply for another level is ignored, and the pending load stays pending.
        if (level != mLevel) {
            return;
        }
        isLoading = false;
        // On failure the level's list stays null, so a tap on the tips retries through onClick.
        if (!isSucc || obj == null) {
            MyLog.debug(TAG, "[getResponse] load failed, level:" + level + " code:" + code);
            txtTips.setText(R.string.loan_dialog_location_error);
            txtTips.setVisibility(View.VISIBLE);
            return;
        }
        // A successful reply with no list is treated as an empty list.
        if (list == null) {
            list = new ArrayList<LoanPSelectAddressItemEntity>();
        }
        if (level == LEVEL_PRO) {
            mProList = list;
        } else if (level == LEVEL_CITY) {
            mCityList = list;
        } else {
            mAreaList = list;
        }
        // An empty province list is shown as it is, because there is no choice yet to report. An
        // empty city or area list ends the picking with the deeper choices left null.
        if (list.isEmpty() && level != LEVEL_PRO) {
            // Nothing to pick on this level: the choices so far are the answer.
            finishSelect();
            return;
        }
        showList(list);
    }
}
