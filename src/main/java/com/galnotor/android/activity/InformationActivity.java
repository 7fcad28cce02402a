/*
 * Shows a weather header above a tabbed pager of information lists. onCreate sends a weather
 * request with code 15, passing device coordinates only when fine-location permission is granted.
 * It then binds the header views and builds five tabs that all host the InformationFragment class,
 * each with its own "information_position" argument. The HTTP layer calls back into getResponse,
 * which parses the JSON into a RspWeatherEntity. A successful WeatherEntity goes to fillWeather,
 * which writes date, weekday, temperature, condition, icon, background, location and quote into
 * the fields that initView set up.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.entity.WeatherEntity;
import com.galnotor.android.fragment.InformationFragment;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqWeatherEntity;
import com.galnotor.android.http.rsp.RspWeatherEntity;
import com.galnotor.android.util.LoanDateUtil;

import java.text.ParseException;

import org.json.JSONObject;

public class InformationActivity extends BaseActivity implements IResponseCallBack {

    private SmartTabLayout mTab;

    private ViewPager mViewPager;

    private FragmentPagerItemAdapter mAdapter;

    private TextView mTvTemperature;

    private TextView mTvWeekDay;

    private TextView mTvDate;

    private ImageView mIvWeather;

    private TextView mTvLoacation;

    private TextView mTvWeather;

    private TextView mTvQuote;

    /**
     * Background holder inside the weather header; fillWeather swaps its drawable according to the
     * weather code.
     */
    private ConstraintLayout mContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_layout);
        // The request is sent before initView runs, but fillWeather writes into fields assigned in
        // initView, so the response must be delivered after onCreate has returned for those fields
        // to be set.
        requestWeather();
        initView();
    }

    private void initView() {
      // The weather views are looked up inside the included header layout rather than the whole
      // activity, so each id resolves within that header subtree.
      View weatherContainer= findViewById(R.id.layout_information_weather);
      mContainer = (ConstraintLayout)weatherContainer.findViewById(R.id.linearLayout5);
      mTvTemperature = (TextView)weatherContainer.findViewById(R.id.tv_temperature);
      mTvWeekDay = (TextView)weatherContainer.findViewById(R.id.tv_week_day);
      mTvDate = (TextView)weatherContainer.findViewById(R.id.tv_date);
      mIvWeather = (ImageView)weatherContainer.findViewById(R.id.iv_weather);
      mTvLoacation  = (TextView)weatherContainer.findViewById(R.id.tv_location);
      mTvWeather = (TextView)weatherContainer.findViewById(R.id.tv_weather);
      mTvQuote = (TextView)weatherContainer.findViewById(R.id.tv_qoute);

        mTab = (SmartTabLayout) findViewById(R.id.tab_information);
        mViewPager = (ViewPager) findViewById(R.id.vp_information);

        // Every tab uses the same fragment class and differs only in the "information_position"
        // integer in its arguments: -1, 1, 2, 4, 5 in tab order. The fragment must read that key
        // to tell the tabs apart. getFragmentInstance() is called only to get the class; the
        // adapter is given the class, not that object.
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.tab_information_recommend, InformationFragment.getFragmentInstance().getClass(),

                        new Bundler()
                                .putInt("information_position", -1)
                                .get())
                .add(R.string.tab_information_education, InformationFragment.getFragmentInstance().getClass(),
                        new Bundler()
                                .putInt("information_position", 1)
                                .get())
                .add(R.string.tab_information_seminar, InformationFragment.getFragmentInstance().getClass(),
                        new Bundler()
                                .putInt("information_position", 2)
                                .get())
                .add(R.string.tab_information_language, InformationFragment.getFragmentInstance().getClass(),
                        new Bundler()
                                .putInt("information_position", 4)
                                .get())
                .add(R.string.tab_information_it, InformationFragment.getFragmentInstance().getClass(),
                        new Bundler()
                                .putInt("information_position", 5)
                                .get())
                .create());

        // The pager gets its adapter before the tab strip is attached, because setViewPager builds
        // the tabs from the adapter's page titles.
        mViewPager.setAdapter(mAdapter);
        mTab.setViewPager(mViewPager);

    }


    private void requestWeather(){
        // Without fine-location permission, lat and lng keep whatever ReqWeatherEntity initialises
        // them to, and the request is still sent; no permission prompt is made here.
        final int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        ReqWeatherEntity mEntity = new ReqWeatherEntity();
        if(permissionCheck == PackageManager.PERMISSION_GRANTED){
            mEntity.lat = LBSController.getInstance().getLa();
            mEntity.lng = LBSController.getInstance().getLo();
        }
        // Request code 15 ties this call to the branch in getResponse; this activity serves as
        // both the context and the callback.
        HttpRequestManager.getInstance().requestUrl(15, this, mEntity, this);
    }

    @Override
    public void getResponse(int requestCode, JSONObject result) {
        // Responses with any other code are ignored, and the header is updated only when parsing
        // reports success and yields a non-null entity.
        if(requestCode == 15){
            RspWeatherEntity rspWeatherEntity = new RspWeatherEntity(result, 15);
            WeatherEntity weatherEntity = rspWeatherEntity.mEntity;
            if (rspWeatherEntity.isSucc && weatherEntity != null) {
                fillWeather(weatherEntity);
            }
        }
    }

    /**
     * Failures are dropped, leaving the header with its layout defaults.
     */
    @Override
    public void getException(int requestCode, String exception) {

    }

    private void fillWeather(WeatherEntity entity){
        // Date and weekday both come from last_update; when it is empty, neither view is touched.
        if (!TextUtils.isEmpty(entity.last_update)) {
            String month_day = null;
            try {
                // A ParseException is only logged and leaves month_day null, so the date view is
                // skipped while the weekday is still set.
                month_day = LoanDateUtil.getDate(entity.last_update);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (month_day != null) {
                // Keeps the characters at indexes 5 through 11, seven in total; a formatted date
                // shorter than 12 characters makes substring throw
                // StringIndexOutOfBoundsException.
                mTvDate.setText(month_day.substring(5,12));
            }
            mTvWeekDay.setText(LoanDateUtil.getWeek(entity.last_update));
        }

        if (entity.now != null) {

            mTvTemperature.setText(entity.now.temperature);
            mTvWeather.setText(entity.now.text);

            // The code string picks a matching icon and container background. Any value not
            // listed, such as "8", leaves both as they were. The cases mix setBackgroundResource
            // and setBackgroundDrawable, but both replace the container background.
            if (!TextUtils.isEmpty(entity.now.code)) {
                switch (entity.now.code) {

                    case "0":
                        mIvWeather.setImageResource(R.drawable.icon_summer);
                        mContainer.setBackgroundResource(R.drawable.img_summer_bg);
                        break;

                    case "1":
                        mIvWeather.setImageResource(R.drawable.icon_cloudy);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_cloudy_bg));
                        break;

                    case "2":
                        mIvWeather.setImageResource(R.drawable.icon_rain);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_rain_bg));
                        break;

                    case "99":
                        mIvWeather.setImageResource(R.drawable.icon_smile);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_smile_bg));
                        break;

                    case "3":
                        mIvWeather.setImageResource(R.drawable.icon_snow);
                        mContainer.setBackgroundResource(R.drawable.img_snow_bg);
                        break;

                    case "4":
                        mIvWeather.setImageResource(R.drawable.icon_sand_storm);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_sand_storm_bg));
                        break;

                    case "5":
                        mIvWeather.setImageResource(R.drawable.icon_fog);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_fog_bg));
                        break;

                    case "6":
                        mIvWeather.setImageResource(R.drawable.icon_haze);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_haze_bg));
                        break;

                    case "7":
                        mIvWeather.setImageResource(R.drawable.icon_wind);
                        mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_wind_bg));
                        break;
                }
            }
        }

        // An empty location name is skipped, whereas an empty quote still overwrites the view,
        // because quote is only checked for null.
        if (entity.location != null && !TextUtils.isEmpty(entity.location.name)){
            mTvLoacation.setText(entity.location.name);
        }

        if (entity.quote != null) {
            mTvQuote.setText(entity.quote);
        }

    }

}
