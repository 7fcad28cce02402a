/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout: a left back area, a
 * centre title, and a right area holding text or an image. init looks up the child views,
 * registers this view as their click handler and hides the right area. updateType then applies one
 * of the TYPE_ presets by toggling visibility, centring the right text and swapping backgrounds.
 * Presets touch only the views they name, so state left by an earlier call, such as a cleared left
 * click handler or a gray background, carries over. onClick routes left taps to btnLeftClick and
 * right taps to btnRightClick, and ImgClickListener takes the right image's taps first when set.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.interfaces.ImgClickListener;
import com.galnotor.android.interfaces.NoConfusion;

/**
 * 标题头
 */
public class DaShengHeaderView extends RelativeLayout implements View.OnClickListener, NoConfusion {

    /**
     * relaMain is the bar's root background, recoloured by the gray presets and by
     * setHeaderViewBackground; relaLeft and relaRight are the tappable side areas.
     */
    private RelativeLayout relaLeft, relaMain, relaRight;
    private ImageView imgBack;
    private TextView text_back;
    private TextView title;

    private TextView textView_header_right;
    private ImageView img_header_right;
    /**
     * Receives left and right taps; while null, taps are ignored, except right-image taps, which
     * can still reach mImgClickListener.
     */
    private BtnClickListener mListener;
    private ImgClickListener mImgClickListener;

    /**
     * Both methods default to doing nothing, so a subclass overrides only the side it handles.
     */
    public static abstract class BtnClickListener {
        public void btnRightClick() {
        }

        public void btnLeftClick() {
        }
    }


    /**
     * Preset codes for updateType; TYPE_TOTAL_CODE and unknown values leave the bar unchanged.
     */
    public static final int TYPE_ABOUT = 1, TYPE_IMG_RIGHT = 2, TYPE_TEXT_RIGHT = 3, TYPE_LOGIN = 4,
            TYPE_PIC_SCANNE = 5, TYPE_ABOUT_ABLUME = 6, TYPE_IMAGE_RIGHT_ABLUME = 7, TYPE_MIDDLE_TXT = 8,
            TYPE_MODIFY = 9, TYPE_PIC_LEFT_ARROW_IMG_RIGHT = 10, TYPE_LEFT_NONE = 11, TYPE_BAR_CODE = 12,
            TYPE_TOTAL_CODE = 13;

    /**
     * Relies on the views found in init. Several cases cast the right text's layout params to
     * RelativeLayout.LayoutParams, which holds only while that view's parent in the inflated
     * layout is a RelativeLayout.
     */
    public void updateType(int type) {
        switch (type) {
            case TYPE_ABOUT:
            case TYPE_MODIFY:
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                // TYPE_ABOUT hides the right area; TYPE_MODIFY shows it with centred text and no
                // image.
                if (type == TYPE_ABOUT) {
                    relaRight.setVisibility(GONE);
                    textView_header_right.setVisibility(GONE);
                } else {
                    relaRight.setVisibility(VISIBLE);
                    textView_header_right.setVisibility(VISIBLE);
                    // Adding CENTER_IN_PARENT and zeroing rightMargin centres the right text in
                    // its parent; the rule stays on the params, so later presets keep it.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView_header_right.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.rightMargin = 0;
                    textView_header_right.setLayoutParams(layoutParams);
                    img_header_right.setVisibility(GONE);
                }
                break;
            // Shows the right image but leaves the right text's visibility as it already was.
            case TYPE_IMG_RIGHT:
                relaLeft.setVisibility(VISIBLE);
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                relaRight.setVisibility(VISIBLE);
                img_header_right.setVisibility(VISIBLE);
                break;
            // Hides only the back arrow; relaLeft itself stays visible and still clickable.
            case TYPE_TEXT_RIGHT:
                imgBack.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                relaRight.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView_header_right.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.rightMargin = 0;
                textView_header_right.setLayoutParams(layoutParams);
                textView_header_right.setVisibility(VISIBLE);
                img_header_right.setVisibility(GONE);
                break;
            // Clears the back image and left background and removes relaLeft's click handler, so
            // taps on the left area no longer reach btnLeftClick, though text_back keeps its
            // handler. The right side shows only the image.
            case TYPE_LEFT_NONE:
                imgBack.setImageDrawable(null);
                relaLeft.setBackgroundDrawable(null);
                relaLeft.setOnClickListener(null);
                relaRight.setVisibility(VISIBLE);
                textView_header_right.setVisibility(GONE);
                RelativeLayout.LayoutParams leftNoneParams = (RelativeLayout.LayoutParams) textView_header_right.getLayoutParams();
                leftNoneParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                leftNoneParams.rightMargin = 0;
                textView_header_right.setLayoutParams(leftNoneParams);
                img_header_right.setVisibility(VISIBLE);
                break;
            case TYPE_LOGIN:
                // Restores the back arrow through Global.mContext's resources rather than this
                // view's own. This undoes the image cleared by TYPE_LEFT_NONE but not its removed
                // left click handler.
                imgBack.setImageDrawable(Global.mContext.getResources().getDrawable(R.drawable.arrow_back));
                relaRight.setVisibility(VISIBLE);
                textView_header_right.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView_header_right.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.rightMargin = 0;
                textView_header_right.setLayoutParams(params);
                img_header_right.setVisibility(GONE);
                break;
            // Gray bar, grey button backgrounds on both side areas and centred right text; each
            // side gets its own getDrawable result instead of sharing one Drawable.
            case TYPE_BAR_CODE:
                int colorGray = getResources().getColor(R.color.color_btn_gray);
                relaMain.setBackgroundColor(colorGray);
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) textView_header_right.getLayoutParams();
                barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                barParams.rightMargin = 0;
                textView_header_right.setLayoutParams(barParams);
                textView_header_right.setVisibility(VISIBLE);
                relaRight.setVisibility(VISIBLE);
                Drawable backgroundBar = getResources().getDrawable(R.drawable.btn_grey_bg);
                relaLeft.setBackgroundDrawable(backgroundBar);
                Drawable draRight = getResources().getDrawable(R.drawable.btn_grey_bg);
                relaRight.setBackgroundDrawable(draRight);
                break;
            case TYPE_PIC_SCANNE:
            case TYPE_PIC_LEFT_ARROW_IMG_RIGHT:
                // Both presets show back, title and right text, and neither changes the right
                // image's visibility. Only TYPE_PIC_SCANNE recolours the bar and side backgrounds,
                // so TYPE_PIC_LEFT_ARROW_IMG_RIGHT keeps whatever backgrounds were already set.
                if (type == TYPE_PIC_SCANNE) {
                    int colorScan = getResources().getColor(R.color.color_btn_gray);
                    relaMain.setBackgroundColor(colorScan);
                }
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                textView_header_right.setVisibility(VISIBLE);
                relaRight.setVisibility(VISIBLE);
                if (type == TYPE_PIC_SCANNE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_grey_bg);
                    relaLeft.setBackgroundDrawable(drawable);
                }

                if (type == TYPE_PIC_SCANNE) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_grey_bg);
                    relaRight.setBackgroundDrawable(drawable);
                }
                break;
            case TYPE_ABOUT_ABLUME:
                // Gray bar with a grey left button; the right side is left untouched.
                int colorAblum = getResources().getColor(R.color.color_btn_gray);
                relaMain.setBackgroundColor(colorAblum);
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(VISIBLE);
                Drawable drawa = getResources().getDrawable(R.drawable.btn_grey_bg);
                relaLeft.setBackgroundDrawable(drawa);
                break;
            case TYPE_IMAGE_RIGHT_ABLUME:
                // Image-only right side: the title is hidden and the right image is shown on a
                // gray bar with grey side buttons.
                int colorimgRight = getResources().getColor(R.color.color_btn_gray);
                relaMain.setBackgroundColor(colorimgRight);
                imgBack.setVisibility(VISIBLE);
                title.setVisibility(GONE);
                img_header_right.setVisibility(VISIBLE);
                relaRight.setVisibility(VISIBLE);
                Drawable draimgableLeft = getResources().getDrawable(R.drawable.btn_grey_bg);
                relaLeft.setBackgroundDrawable(draimgableLeft);
                Drawable draRightImag = getResources().getDrawable(R.drawable.btn_grey_bg);
                relaRight.setBackgroundDrawable(draRightImag);
                break;
            case TYPE_MIDDLE_TXT:
                // Title only: both side areas and the right text are hidden.
                relaLeft.setVisibility(GONE);
                imgBack.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                relaRight.setVisibility(GONE);
                textView_header_right.setVisibility(GONE);
                break;
            case TYPE_TOTAL_CODE:
                break;
            default:
                break;
        }
    }

    public DaShengHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DaShengHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DaShengHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Uses the inflater from Global.getContext() rather than this view's own context,
        // attaching the layout directly to this view. Every field is assigned here, and every
        // constructor calls init before any setter can run.
        LayoutInflater inflater = (LayoutInflater) Global.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dasheng_header_layout, this, true);
        relaLeft = findViewById(R.id.relative_left);
        // This view handles clicks for relaLeft, relaRight, text_back and img_header_right.
        relaLeft.setOnClickListener(this);
        relaRight = findViewById(R.id.header_relativeLayout_right);
        relaRight.setOnClickListener(this);
        imgBack = findViewById(R.id.img_back);
        text_back = findViewById(R.id.text_back);
        text_back.setOnClickListener(this);
        title = findViewById(R.id.title);
        textView_header_right = findViewById(R.id.textView_header_right);
        img_header_right = findViewById(R.id.img_header_right);
        img_header_right.setOnClickListener(this);
        // The right area starts hidden and appears only through an updateType preset.
        relaRight.setVisibility(GONE);
        relaMain = findViewById(R.id.relativeLayout_main);
    }

    /**
     * The setters write straight through to child views and don't change visibility, so right text
     * or a right image stays hidden until a preset shows relaRight.
     */
    public void setLeftImage(int res) {
        imgBack.setImageResource(res);
    }

    public void setLeftText(int res) {
        text_back.setText(res);
    }

    public void setTitle(int res) {
        title.setText(res);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightImage(int res) {
        img_header_right.setImageResource(res);
    }

    public void setRightText(int res) {
        textView_header_right.setText(res);
    }

    public void setRightText(String content) {
        textView_header_right.setText(content);
    }

    public void setRightTextColor(int color) {
        textView_header_right.setTextColor(color);
    }

    public void setImgClickListener(ImgClickListener imgClickListener) {
        // When set, this listener takes right-image taps ahead of mListener.
        this.mImgClickListener = imgClickListener;
    }

    public void setBtnClickListener(BtnClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The source is found by reference comparison against the stored views, checking the left
        // side first, then the right text or area, then the right image.
        if (v == imgBack || v == text_back || v == relaLeft) {
            if (mListener != null)
                mListener.btnLeftClick();
        } else if (v == textView_header_right || v == relaRight) {
            if (mListener != null)
                mListener.btnRightClick();
        } else if (v == img_header_right) {
            // For the right image, clicked(true) goes to mImgClickListener and mListener is
            // skipped; without an image listener, the image acts like the right area.
            if (mImgClickListener != null) {
                mImgClickListener.clicked(true);
            } else if (mListener != null) {
                mListener.btnRightClick();
            }
        }

    }

    public void setHeaderViewBackground() {
        // Replaces any gray set by a preset with color_white_44; the side backgrounds stay as they
        // are.
        relaMain.setBackgroundResource(R.color.color_white_44);
    }
}
