/*
 * Loads remote images into image views through Glide and shows a shape-specific placeholder while
 * each image loads. A shared instance, created on first request, exposes the loading method. That
 * method picks the placeholder from a type code. Placeholder drawables live in static fields, so
 * each is read from resources on first use and then reused.
 */
package com.galnotor.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;

public class LoanPicListViewUtils {

    public static final int PIC_TYPE_DEFAULT  = -1;
    public static final int PIC_TYPE_ROUND_CORNER = 1;
    public static final int PIC_TYPE_CIRCLE = 2;
    private static LoanPicListViewUtils instance;
    private static Drawable picDefaultRect;
    private static Drawable picDefaultRound;
    private static Drawable picDefaultCircle;

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static LoanPicListViewUtils getInstance() {
        if(instance == null) {
            instance = new LoanPicListViewUtils();
        }
        return instance;
    }
    /**
     * Any code other than the round-corner or circle values falls to the rectangular placeholder,
     * including -1 and unknown values. For example, type 5 yields the rect-border drawable.
     */
    private Drawable getDrawableByType(int type) {
        Drawable drawableImg = null;
        switch (type) {
            case PIC_TYPE_ROUND_CORNER:
            {
                if(picDefaultRound == null) {
                    picDefaultRound = Global.getContext().getResources().getDrawable(R.drawable.loan_bg_img_round_border);
                }
                drawableImg = picDefaultRound;
            }
            break;
            case PIC_TYPE_CIRCLE:
            {
                if(picDefaultCircle == null) {
                    picDefaultCircle = Global.getContext().getResources().getDrawable(R.drawable.loan_circle_grey_bg_color);
                }
                drawableImg = picDefaultCircle;
            }
            break;
            case PIC_TYPE_DEFAULT:
            default:
            {
                if(picDefaultRect == null) {
                    picDefaultRect = Global.getContext().getResources().getDrawable(R.drawable.loan_bg_img_rect_border);
                }
                drawableImg = picDefaultRect;
            }break;
        }
        return drawableImg;
    }
    public void requestGlideImg(Context ctx, ImageView imgView, String url, int round){
        // With no context, nothing is loaded and the view keeps its current image.
        if(ctx == null) {
            return;
        }
        Logger.d("picUrl = %s", url, "Asdasdasd");
        Drawable holderDrawable = getDrawableByType(round);
        LoanController.getInstance().getCookieInfo();
        // Center crop scales the image to fill the view and trims the overflow. The placeholder
        // shows until the load completes.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(holderDrawable);
        Glide.with(ctx).load(url).apply(requestOptions).into(imgView);
    }




}
