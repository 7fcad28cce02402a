/*
 * Shuts the app down in two steps: Global.releaseAll frees shared resources, then the process
 * kills itself 100 ms later. totalExit wraps each step in its own try, so a failing release still
 * leads to the kill.
 */
package com.galnotor.android.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.galnotor.android.common.Global;
import com.galnotor.android.util.MyLog;

import java.util.List;

public class ResourceController {
	private final String TAG = "ResourceController";
	private static ResourceController instance;
	private ResourceController(){
		
	}
	
	public static ResourceController getInstance(){
		if(instance == null){
			instance = new ResourceController();
		}
		return instance;
	}
	
	
	/** 释放资源 **/ 
	public void totalExit(){
		try{
            exit();
		}catch(Exception e){
            MyLog.error(TAG, e);
		}
		try{
            exitProcess();
		}catch(Exception e){ 
			MyLog.error(TAG, "", e);
		}
	}
	
	/** 释放所有资源 **/
	private void exit(){
		Global.releaseAll();
	}

    /**
     * 延时杀掉当前进程
     */
    private void exitProcess() {
        // new Handler() binds to the calling thread's Looper, so totalExit must be called from a
        // thread that has one; otherwise the constructor throws, and totalExit's second catch logs
        // it.
        Handler exitHandler = new Handler();
        // The 100 ms delay lets the current call return before the process dies.
        exitHandler.postDelayed(new Runnable() {
            public void run() {
                ActivityManager am = (ActivityManager) Global.mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
                for(ActivityManager.RunningAppProcessInfo appProcess : info ) {
                }

                android.os.Process.killProcess(android.os.Process.myPid());//杀掉主进程,单例静态变量将被清空...
                try {
                    System.exit(0);//终止运行此App的虚拟机
                } catch (Exception e) {
                    MyLog.error(TAG, e);
                }
            }
        }, 100);
    }
}
