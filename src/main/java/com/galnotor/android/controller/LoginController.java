/*
 * Holds the logged-in user for the whole app as one shared instance. loadUserInfo restores a saved
 * LoginEntity from SharePreLoginInfo while it is within 30 days of the first restore. loginSucc
 * and updateCookie replace the entity, and clearLoginInfo drops it. Most getters read the
 * in-memory entity, while the token getters and the update methods go to SharePreLoginInfo, mostly
 * through Global.postDelay, so those writes happen later. Registered listeners hear loginSucc and
 * loginFail through Global.post2UI, or directly through notifyLogout; getCookie joins the login
 * cookie with LBSController coordinates and the optional PHttpHeader value.
 */
package com.galnotor.android.controller;

import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.entity.PHttpHeader;
import com.galnotor.android.file.SharePreLoginInfo;
import com.galnotor.android.file.SharePreLoginTime;
import com.galnotor.android.listener.ILoginListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LoginController {

    /**
     * These values match what isStuOrTea returns for a logged-in user.
     */
    public static final int STUDENT_TYPE = 1;

    public static final int TEACHAR_TYPE = 2;

    /**
     * In-memory login state, where null means logged out; isLogin, the getters and getCookie all
     * key off it.
     */
    private LoginEntity mEntity;
    private final String TAG = "LoginController";
    private PHttpHeader pHeader;
    /**
     * Login listeners; the HashSet drops duplicate registrations and gives no notification order.
     */
    private Set<ILoginListener> mSet = new HashSet<ILoginListener>();
    private long mCurrentMillseconds;

    public boolean isLogin() {
        return mEntity != null;
    }

    /**
     * Returns 0 when logged out, 1 when user_type is 1, and 2 for any other user_type, so a value
     * such as 0 or 3 counts as a teacher.
     */
    public int isStuOrTea() {
        if(mEntity == null) {
            return 0;
        }
        if(mEntity.user_type == 1) {
            return 1;
        }
        return 2;
    }

    public LoginEntity getLoginInfo() {
        return mEntity;
    }

    public String getLoginTel() {
        if (mEntity != null) {
            return mEntity.phone;
        }
        return null;
    }


    private String getCookieData() {
        if (mEntity != null) {
        }
        return "";
    }

    /**
     * 获取cookie
     */
    public String getCookie() {
        // Logged out yields an empty string. Logged in yields the login cookie, then ";", then
        // appendLBSInfo, e.g. "<cookie>;lng=116.3;lat=39.9;" plus the header value and ";" once
        // setPHeader has been called.
        StringBuilder sb = new StringBuilder();
        if (mEntity != null) {
            sb.append(getLoanCookie());
            sb.append(";");
            appendLBSInfo(sb);
        }
        return sb.toString();
    }

    private void appendLBSInfo(StringBuilder sb) {
        sb.append("lng=");
        sb.append(LBSController.getInstance().getLo());
        sb.append(";");
        sb.append("lat=");
        sb.append(LBSController.getInstance().getLa());
        sb.append(";");
        // The header part is skipped until setPHeader supplies a non-null header; its kz_vp is
        // appended as is, with no key.
        if (pHeader != null) {
            sb.append(pHeader.kz_vp);
            sb.append(";");
        }
    }

    public String getH5Cookie() {
        StringBuilder sb = new StringBuilder();
        if (mEntity != null) {
            // Only the uid goes into this cookie, e.g. uid 42 gives "uid=42"; it is empty when
            // logged out.
            sb.append("uid=");
            sb.append(mEntity.uid);
        }
        return sb.toString();
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static final synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public void setPHeader(PHttpHeader header) {
        pHeader = header;
    }

    private static LoginController instance;

    private LoginController() {

    }

    /**
     * 注销操作*
     */
    public void clearLoginInfo() {
        // Memory is cleared first so isLogin turns false at once, then the saved info, then
        // LoanController's cookies. Listeners are not told here; notifyLogout does that.
        mEntity = null;
        new SharePreLoginInfo().clearLoginInfo();
        //需要把cookie等清理掉
        LoanController.getInstance().clearCookieInfo();
    }

    /**
     * 登录成功*
     */
    public void loginSucc(LoginEntity entity) {
        // The entity is set and saved before the listeners run, so their loginSucc can read
        // getLoginInfo. Iteration happens inside the posted Runnable, so it reaches the listeners
        // registered when it runs, not those registered at the time of this call.
        mEntity = entity;
        new SharePreLoginInfo().saveLoginInfo(entity);
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                Iterator<ILoginListener> it = mSet.iterator();
                while (it.hasNext()) {
                    ILoginListener listener = it.next();
                    listener.loginSucc();
                }
            }
        });
    }

    /**
     * 登录失败*
     */
    public void loginFail() {
        // Neither mEntity nor storage is touched; only the listeners are told.
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                Iterator<ILoginListener> it = mSet.iterator();
                while (it.hasNext()) {
                    ILoginListener listener = it.next();
                    listener.loginFail();
                }
            }
        });
    }

    /**
     * 加载本地登录信息，超过30天则清除
     */
    public void loadUserInfo() {
        SharePreLoginInfo loginInfo = new SharePreLoginInfo();
        SharePreLoginTime loginTime = new SharePreLoginTime();
        // Saved start of the 30-day window; 0 or less means none has been saved yet.
        long time = loginTime.getTime();
        long cur = System.currentTimeMillis();
        LoginEntity entity = loginInfo.loadLoginInfo();
        if (entity != null) {
            if (time > 0) {
                // 2592000000 ms is 30 days (30 × 24 × 3600 × 1000), and Math.abs also expires the
                // login if the clock moved back by more than that. The window counts from the
                // first restore, because the time is saved only when it is missing or expired. For
                // example, saved on day 0, a restore on day 29 keeps the login, and day 31 clears
                // it and starts a new window.
                if (Math.abs(cur - time) > 2592000000L) {
                    //重置保存的登录信息
                    new SharePreLoginInfo().clearLoginInfo();
                    loginTime.saveTime(cur);
                } else {
                    mEntity = entity;
                }
            } else {
                // On the first restore the 30-day window starts now and the entity is accepted.
                loginTime.saveTime(cur);
                mEntity = entity;
            }
        }
    }

    public String getToken() {
        // Read from storage on every call rather than from mEntity, so values from
        // updateLoginCodeInfo show up only after its posted write has run.
        return new SharePreLoginInfo().getToken();
    }

    public String getTokenType() {
        return new SharePreLoginInfo().getTokenType();
    }

    public void registerListener(ILoginListener ILoginListener) {
        if (ILoginListener != null) {
            mSet.add(ILoginListener);
        }
    }

    public void unRegisterListener(ILoginListener ILoginListener) {
        if (ILoginListener != null) {
            mSet.remove(ILoginListener);
        }
    }

    /**
     * The in-memory name changes at once; the saved copy changes only when the Runnable posted
     * through Global.postDelay runs. An empty name is ignored.
     */
    public void updateNickName(final String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            mEntity.name = nickName;
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    new SharePreLoginInfo().updateNickName(nickName);
                }
            });

        }
    }

    /**
     * An empty accessToken is ignored, and nothing is kept in memory, so getToken sees the new
     * values only after the posted write.
     */
    public void updateLoginCodeInfo(final String accessToken, final String tokenType, final int expiresIn) {
        if (!TextUtils.isEmpty(accessToken)) {
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    new SharePreLoginInfo().updataLoginCodeInfo(accessToken, tokenType, expiresIn);
                }
            });
        }
    }

    public void updateGender(int gender) {
        final int mGender = gender;
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                new SharePreLoginInfo().updateGender(mGender);
            }
        });
    }

    public String getNickName() {
        return mEntity != null ? mEntity.name : "";
    }

    public int getGender() {
        return 0;
    }

    public void updateHeadPic(String headePic) {
        final String pic = headePic;
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                new SharePreLoginInfo().updateHeadPic(pic);
            }
        });
    }

    public String getHeadPic() {
        return "";
    }

    public void updateEmail(String email) {
        final String mEmail = email;
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                new SharePreLoginInfo().updateEmail(mEmail);
            }
        });
    }

    public String getEmail() {
        return "";
    }

    public void updateTel(String tel) {
        // Memory is updated at once, and storage later through Global.postDelay.
        mEntity.phone = tel;
        final String mTel = tel;
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                new SharePreLoginInfo().updateTel(mTel);
            }
        });
    }


    public String getPhone() {
        return mEntity != null ? mEntity.phone : "";
    }

    public boolean isSelf(String uid) {
        // Compares the decimal form of uid to the string, e.g. uid 42 matches "42" but not "042"
        // or " 42"; a uid of 0 or less never matches.
        return mEntity != null && mEntity.uid > 0 && ("" + mEntity.uid).equals(uid);
    }

    public long getUid() {
        return 0;
    }

    public boolean isBindWX() {
        return false;
    }

    public void updateWxBindInfo(boolean isBind) {
        if (mEntity != null) {
            final boolean mIsBind = isBind;
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    new SharePreLoginInfo().updateWXBindInfo(mIsBind);
                }
            });

        }
    }

    public boolean getIsPwd() {
        // True only when has_password is exactly 1; logged out counts as 0.
        int has_password = mEntity != null ? mEntity.has_password : 0;
        if (has_password == 1) {
            return true;
        }
        return false;
    }

    public void updateCookie(String result) {
        // Ignored when logged out; otherwise the raw result is saved later through
        // Global.postDelay, and mEntity is left as is.
        if (mEntity != null) {
            final String mResult = result;
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    new SharePreLoginInfo().updateCookie(mResult);
                }
            });
        }
    }

    public void updateCookie(String data, int uid, String name, String phone) {
        // Replaces the whole entity with a fresh one carrying only uid, name and phone, so other
        // fields from an earlier login are dropped. The storage writes here run at once on the
        // calling thread, unlike the other update methods, and no listener is told.
        mEntity = new LoginEntity();
        mEntity.uid = uid;
        mEntity.name = name;
        mEntity.phone = phone;
        SharePreLoginInfo loginInfo = new SharePreLoginInfo();
        loginInfo.updateCookie(data);
        loginInfo.updateUID(uid);
        loginInfo.updateNickName(name);
        loginInfo.updateTel(phone);
    }

    public void updateMillseconds(long millseconds) {
        this.mCurrentMillseconds = millseconds;
    }

    public long getMillseconds() {
        return mCurrentMillseconds;
    }
    public String getLoanCookie() {
        String data = getCookieData();
        if(!TextUtils.isEmpty(data)) {
            // Only a value of exactly four comma-separated fields is rewritten, with the second
            // field URL-encoded as UTF-8, e.g. "1,a b,x,y" becomes "1,a+b,x,y". Any other shape,
            // or an empty value, is returned unchanged.
            String[] ds = data.split(",");
            if(ds != null && ds.length == 4) {
                try {
                    String name = URLEncoder.encode(ds[1], "UTF-8");
                    data = ds[0] + "," + name + "," + ds[2] + "," + ds[3] ;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public void notifyLogout() {
        // Unlike loginFail, this calls each listener's loginFail right away on the caller's
        // thread.
        Iterator<ILoginListener> it = mSet.iterator();
        while (it.hasNext()) {
            ILoginListener iLoginListener = it.next();
            iLoginListener.loginFail();
        }
    }

}
