/*
 * Finishes a request task by looking up the request's url in NetCommon.mMap to get a response
 * class. It creates an instance with that class's no-argument constructor and, on success, lets
 * RspBaseEntity.preParseV2 fill it. The result goes to the caller's ICallBack on the UI thread
 * through Global.post2UI. Each failure to build a response object still reaches the callback, with
 * a null response and false; a url with no entry in the map produces no callback at all.
 */
package com.galnotor.android.http.base;

import com.galnotor.android.common.Global;
import com.galnotor.android.http.listener.ICallBack;
import com.galnotor.android.http.listener.ITaskListener;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.NetCommon;

import org.json.JSONObject;

public class TaskCommonV2<REQ> extends BaseTaskV2 implements ITaskListener {

    private final String TAG = "TaskCommonV2";

    public TaskCommonV2(ReqBaseEntity req, ICallBack<Object> callback) {
        super(req);
        this.callBack = callback;
    }

    /**
     * Cleared after a delivery with src 100, so later responses for this task reach no one.
     */
    private ICallBack<Object> callBack;

    @Override
    public void getResponse(final JSONObject response, final boolean isSucess, final int code, final int seq, final int src) {
        super.getResponse(response, isSucess, code, seq, src);
        final ReqBaseEntity req = (ReqBaseEntity) getReq();
        //根据url反射
        String url = req.getReqUrl();
        // Lookup is by exact request url; a missing entry ends the method silently.
        Class reqClazz = NetCommon.mMap.get(url);
        if (reqClazz != null) {
            try {
                Object o = reqClazz.newInstance();
                if (o instanceof RspBaseEntity) {
                    final RspBaseEntity rsp = (RspBaseEntity) o;
                    // Set here as well as in preParseV2 so a failed transport still carries the
                    // sequence number.
                    rsp.seqNo = seq;
                    // On a transport failure the reply is not parsed; rsp keeps the transport's
                    // code and otherwise default fields.
                    if (isSucess) {
                        //成功
                        rsp.preParseV2(response, seq, req.isJsonArray, req.interfaceType);
                    } else {
                        //失败
                        rsp.code = code;
                    }

                    // Parsing has already happened on the calling thread; only delivery moves to
                    // the UI thread.
                    Global.post2UI(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                // callBack is read once into temp so the same instance is used for
                                // the null check and the call.
                                ICallBack<Object> temp = callBack;
                                if (temp != null) {
                                    //调用回调
                                    boolean tempSucc = false;
                                    // The success flag comes from rsp.code, not from preParseV2's
                                    // return value: interfaceType 0 with code 0 gives true, while
                                    // interfaceType 1 with code 0 gives false.
                                    if (req.interfaceType == 0) {
                                        tempSucc = rsp.code == 0;
                                    }
                                    temp.getResponse(rsp, tempSucc, code, seq, src);
                                }
                                if (src == 100) {
                                    //src 为 100 时释放回调
                                    callBack = null;
                                }
                            }
                        }
                    });

                } else {
                    // Reached when the mapped class is not a RspBaseEntity subtype; the callback
                    // gets null and false with the transport's code.
                    MyLog.error(TAG, "Rsp need extends RspBaseEntity...");
                    Global.post2UI(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                ICallBack<Object> temp = callBack;
                                if (temp != null) {
                                    temp.getResponse(null, false, code, seq, src);
                                }
                                if (src == 100) {
                                    callBack = null;
                                }
                            }
                        }
                    });

                }
            } catch (InstantiationException e) {
                // A response class without an accessible no-argument constructor ends here or in
                // the IllegalAccessException branch below, with the same null-and-false delivery.
                MyLog.error(TAG, e);
                Global.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            ICallBack<Object> temp = callBack;
                            if (temp != null) {
                                temp.getResponse(null, false, code, seq, src);
                            }
                            if (src == 100) {
                                callBack = null;
                            }
                        }
                    }
                });
            } catch (IllegalAccessException e) {
                MyLog.error(TAG, e);
                Global.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            ICallBack<Object> temp = callBack;
                            if (temp != null) {
                                temp.getResponse(null, false, code, seq, src);
                            }
                            if (src == 100) {
                                callBack = null;
                            }
                        }
                    }
                });
            }
        }
    }
}
