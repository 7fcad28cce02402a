/*
 * Shows the splash layout, asks for any missing permissions, and then opens the main screen after
 * a pause. onCreate sets Global.isFromSplash, initializes RPSDK and checks perArray. If nothing is
 * missing it calls init at once; otherwise init waits for the permission result. init posts a task
 * through Global.postDelay that tries to create a home-screen shortcut and then queues FLAG_FINISH
 * on mHandler, which starts the main activity and finishes this one.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.dialog.DialogConfirmV2;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.ShortCutUtils;

import java.util.List;

public class SplashActivity extends BaseActivity{

    private final String TAG = "SplashActivity";

    private ViewGroup container;
    private ImageView imgViewLogo;
    private TextView skipView;
    private static final String SKIP_TEXT = "点击跳过 %d";
    private  final int FLAG_FINISH = 0x100;
    public boolean canJump = false;
    private DialogConfirmV2 mDialogCfg;
    /**
     * The permissions checked at start. checkPermission's result list is what requestPer asks for.
     */
    private String [] perArray = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    private final int REQ_CODE_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Global.isFromSplash = true;
        RPSDK.initialize(this);
        List<String> reqList = checkPermission(perArray);
        if(MyLog.isDebugable()) MyLog.debug(TAG,"[onCreate] reqList.size:"+reqList.size());
        // An empty list means nothing needs asking, so the timer starts right away.
        if(reqList.size() <= 0){
            init();
        }else{
            requestPer(reqList, REQ_CODE_PERMISSION);
        }

    }

    private void init(){
        delayTask(true);
    }

    private void delayTask(final boolean needDelay) {
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                try{
                    // A shortcut failure is only logged. It does not stop the jump to the main
                    // screen.
                    ShortCutUtils.createShortCut(SplashActivity.this);
                }catch (Exception e){MyLog.error(TAG,e);}
                sendMsgDelay(needDelay);
            }
        });
    }

    private void sendMsgDelay(boolean needDelay){
        // Removing any queued FLAG_FINISH first leaves at most one pending message, so repeated
        // calls start main only once.
        mHandler.removeMessages(FLAG_FINISH);
        Message msg = Message.obtain();
        msg.what = FLAG_FINISH;
        // init always passes true, which holds the splash for 2000 ms. False sends the message at
        // once.
        if(needDelay){
            mHandler.sendMessageDelayed(msg,2000);
        }else{
            mHandler.sendMessageDelayed(msg,0);
        }
    }

    private void startMain() {
        IntentUtils.startMainActivity(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation for leaving the splash.
        overridePendingTransition(0,0);
    }

    /**
     * Created on the UI thread when the activity is built, so startMain runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FLAG_FINISH:
                    startMain();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Case 1 is REQ_CODE_PERMISSION. Both branches call init, so the main screen opens
            // whether or not every permission was granted.
            case 1:
                if(checkAllPer(perArray)){
                    init();
                }else{
                    init();
                }
                break;
        }
    }

    private void showDialogCfg() {
        // Closes any open dialog first so only one is shown. Back and outside touches cannot
        // dismiss it: OK checks again and asks for what is still missing, or calls init, and
        // cancel finishes the activity.
        hideDialogCfg();
        mDialogCfg = new DialogConfirmV2(this,R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.setCancelable(false);
        mDialogCfg.setCanceledOnTouchOutside(false);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int where) {
                List<String> reqList = checkPermission(perArray);
                if(MyLog.isDebugable()) MyLog.debug(TAG,"[showDialogCfg] reqList.size:"+reqList.size());
                if(reqList.size() <= 0){
                    init();
                }else{
                    requestPer(reqList, REQ_CODE_PERMISSION);
                }
            }

            @Override
            public void btnCancle() {
                finish();
            }
        });
        mDialogCfg.updateType(DialogConfirmV2.TYPE_PERMISSION);
        String content = getResources().getString(R.string.splash_permission_tips);
        mDialogCfg.setTxtViewContents(content);

    }

    private void hideDialogCfg() {
        if(mDialogCfg!=null){
            mDialogCfg.dismiss();
            mDialogCfg = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0,0);
        // Dismisses the dialog so it does not outlive the activity's window.
        hideDialogCfg();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes every key, including Back, so the splash can only leave through
        // the timer or the dialog's cancel.
        return true;
    }
}
