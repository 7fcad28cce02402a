/*
 * Describes one photo or video of the loan forms and its upload state. A page builds it from its
 * request code with buildPicEntityByApplyType, which sets the path, the form field and the type,
 * and leaves mNetPath and upLoadPath for the caller to set. buildNewEntityWithTips then copies it
 * and adds the caption for its type from the string resources. getFileName is a separate helper
 * that reads a file name from a path.
 */
package com.galnotor.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;

import java.io.Serializable;

/**
 * 一张待上传/已上传的图片（或视频）。
 * path 为本地文件路径，key 为上传时的表单字段名，mNetPath 为上传后的展示地址，upLoadPath 为提交用的地址。
 */
public class LoanPicEntity implements Serializable {

    /**
     * buildPicEntityByApplyType 的申请类型，与各页面的 requestCode 一致
     */
    private static final int APPLY_TYPE_VIDEO = 5;          // 视频签约
    private static final int APPLY_TYPE_PROTOCOL = 8;       // 培训协议
    private static final int APPLY_TYPE_SCENE = 9;          // 场景照
    private static final int APPLY_TYPE_STATEMENT = 10;     // 声明照
    private static final int APPLY_TYPE_PERSON_HOLD = 11;   // 手持身份证照
    private static final int APPLY_TYPE_RELATION = 64;      // 关系证明
    private static final int APPLY_TYPE_STU_ID_CARD = 108;  // 学历/工作证明
    private static final int APPLY_TYPE_ID_FRONT = 109;     // 身份证正面
    private static final int APPLY_TYPE_ID_BACK = 110;      // 身份证反面
    private static final int APPLY_TYPE_BANK_CARD = 1006;   // 银行卡

    public String path;      // 本地路径
    public String mNetPath;  // 上传后的展示地址
    public String upLoadPath;// 上传后提交给服务器的地址
    /**
     * key stays null for apply types that buildPicEntityByApplyType does not know.
     */
    public String key;       // 表单字段名
    public String tips;      // 图片说明
    /**
     * 图片类型 1：身份证正面 2：身份证反面 3：手持身份证 4：银行卡 5：场景照 6：学历 7：声明照 8：培训协议 9：关系证明
     */
    public int mType;
    public int src;          // 图片来源（页面自定义）

    /**
     * 根据申请类型创建图片实体：设置本地路径、上传字段名和图片类型。未知的类型只设置路径。
     */
    public static LoanPicEntity buildPicEntityByApplyType(String path, int applyType) {
        LoanPicEntity entity = new LoanPicEntity();
        entity.path = path;
        // The apply codes and the type numbers differ: for example, 109 gives key
        // "idcard_information_pic" and mType 1, and 1006 gives "bank_pic" and mType 4.
        switch (applyType) {
            case APPLY_TYPE_ID_FRONT:
                entity.key = "idcard_information_pic";
                entity.mType = 1;
                break;
            case APPLY_TYPE_ID_BACK:
                entity.key = "idcard_national_pic";
                entity.mType = 2;
                break;
            case APPLY_TYPE_PERSON_HOLD:
                entity.key = "person_pic";
                entity.mType = 3;
                break;
            case APPLY_TYPE_BANK_CARD:
                entity.key = "bank_pic";
                entity.mType = 4;
                break;
            case APPLY_TYPE_SCENE:
                entity.key = "scene_pic";
                entity.mType = 5;
                break;
            case APPLY_TYPE_STU_ID_CARD:
                entity.key = "edu_pic";
                entity.mType = 6;
                break;
            case APPLY_TYPE_STATEMENT:
                entity.key = "train_statement_pic";
                entity.mType = 7;
                break;
            case APPLY_TYPE_PROTOCOL:
                entity.key = "train_contract_pic";
                entity.mType = 8;
                break;
            case APPLY_TYPE_RELATION:
                entity.key = "relation_pic";
                entity.mType = 9;
                break;
            // Video gets a form key but no photo type, so mType stays 0 and buildNewEntityWithTips
            // adds no caption.
            case APPLY_TYPE_VIDEO:
                entity.key = "video";
                break;
            default:
                break;
        }
        return entity;
    }

    /**
     * 取路径中的文件名，如 "/sdcard/a/b.jpg" 得到 "b.jpg"。空路径返回 ""。
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only '/' counts as a separator: a path without one, such as "b.jpg", comes back whole,
        // and a path ending in '/' gives "".
        int index = path.lastIndexOf('/');
        if (index >= 0) {
            return path.substring(index + 1);
        }
        return path;
    }

    /**
     * 复制一份，并按图片类型填上说明文字
     */
    public LoanPicEntity buildNewEntityWithTips() {
        // Copies every field one by one, so reassigning a field of the copy never changes this
        // entity; the strings are shared, but they are immutable.
        LoanPicEntity entity = new LoanPicEntity();
        entity.path = path;
        entity.mNetPath = mNetPath;
        entity.upLoadPath = upLoadPath;
        entity.key = key;
        entity.mType = mType;
        entity.src = src;
        entity.tips = tips;
        // The caption replaces tips only when the type has a resource (1 to 9) and
        // Global.getContext() returns a context; otherwise the old tips are kept, as for a video
        // entity with mType 0.
        int resId = getTipsResId(mType);
        Context context = Global.getContext();
        if (resId != 0 && context != null) {
            entity.tips = context.getResources().getString(resId);
        }
        return entity;
    }

    /**
     * Maps photo types 1 to 9 to caption string resources and returns 0 for any other type, which
     * buildNewEntityWithTips reads as no caption.
     */
    private static int getTipsResId(int type) {
        switch (type) {
            case 1:
                return R.string.loan_forth_idcard_first;
            case 2:
                return R.string.loan_forth_idcard_second;
            case 3:
                return R.string.loan_forth_hold_id_pic;
            case 4:
                return R.string.loan_forth_title_bankcard;
            case 5:
                return R.string.loan_forth_title_cj;
            case 6:
                return R.string.loan_forth_title_degree;
            case 7:
                return R.string.loan_forth_statement_pic;
            case 8:
                return R.string.loan_forth_pro_first;
            case 9:
                return R.string.loan_forth_pro_second;
            default:
                return 0;
        }
    }
}
