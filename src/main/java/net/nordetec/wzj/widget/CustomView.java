/*
 * A settings-style row built by inflating set_custom_line into this RelativeLayout and configuring
 * its child views from the CustomTitleBar styleable attributes given in XML. Construction with an
 * attribute set runs initview, which looks up each child, applies the attributes, then wires the
 * hidden edit box so its text is mirrored into the right title. Callers can later change texts and
 * attach an avatar click listener. setshowRight switches the right side between the read-only
 * TextView and that EditText, and setRightEditeTextStyle sets the EditText's input type.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;

public class CustomView extends RelativeLayout {
    private TextView tvLeftTitle, tvRightTitle, tvRightText, tvRightdot;
    private EditText edtRightTitle;
    private ImageView ivLeftPic, ivRightPicAvatar, ivLeftPic2, ivRightPicInto;
    private View line_cv;

    //为0时，编辑框的回车键输入无效
    private int editeViewflag = 0;

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context, attrs);
    }

    private void initview(Context context, @Nullable AttributeSet attrs) {
        // Attaching with true makes the inflated views children of this layout, so the
        // findViewById calls that follow search within it.
        LayoutInflater.from(context).inflate(R.layout.set_custom_line, this, true);

        tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        edtRightTitle = (EditText) findViewById(R.id.edt_right_title);
        // The edit box starts hidden; setshowRight(1) is what shows it.
        edtRightTitle.setVisibility(GONE);
        tvRightdot = (TextView) findViewById(R.id.tv_left_dot);
        ivRightPicAvatar = (ImageView) findViewById(R.id.iv_right_show);
        ivRightPicInto = (ImageView) findViewById(R.id.iv_right_into);
        ivLeftPic2 = (ImageView) findViewById(R.id.iv_left_dot);
        ivLeftPic = (ImageView) findViewById(R.id.left_view);
        line_cv = findViewById(R.id.line_cv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);

        if (typedArray != null) {
            //左边图片的设置(是否显示）
            int leftImg = typedArray.getResourceId(1, R.drawable.icon_car_driver);
            if (leftImg != -1) {
                if (R.drawable.icon_car_driver !=leftImg) {
                    ivLeftPic.setVisibility(View.VISIBLE);
                    ivLeftPic.setImageResource(leftImg);
                } else {
                    ivLeftPic.setVisibility(GONE);
                }
            } else {
                ivLeftPic.setVisibility(GONE);
            }
            //左边Title的设置
            String leftTitle = typedArray.getString(2);
            if (!TextUtils.isEmpty(leftTitle)) {
                tvLeftTitle.setVisibility(View.VISIBLE);
                tvLeftTitle.setText(leftTitle);
                // The colour is read only when a title exists, and falls back to color_text_black.
                int leftTitleColor = typedArray.getColor(3, getResources().getColor(R.color.color_text_black));
                tvLeftTitle.setTextColor(leftTitleColor);
            }else
                tvLeftTitle.setVisibility(GONE);
            // A non-empty value here paints the divider white and leaves its visibility as the
            // layout declares it; an empty or missing value makes the divider visible.
            String isLineExit=typedArray.getString(5);
            if (!TextUtils.isEmpty(isLineExit))
            {
                line_cv.setBackgroundColor(getResources().getColor(R.color.white));
            }else
            {
                line_cv.setVisibility(View.VISIBLE);
            }


            //左边的点图标设置
            int leftDot = typedArray.getResourceId(4, R.drawable.icon_car_driver);
            if (leftImg != -1) {
                if (R.drawable.icon_car_driver !=leftDot) {
                    ivLeftPic2.setVisibility(View.VISIBLE);
                    ivLeftPic2.setBackgroundResource(leftDot);
                } else {
                    ivLeftPic2.setVisibility(GONE);
                }
            } else {
                ivLeftPic2.setVisibility(GONE);
            }

            //tvRightTitle的设置
            String rightTitle = typedArray.getString(11);
            // The colour is applied even when no text is given; with empty text the view's
            // visibility stays as the layout declares it.
            int rightTitleColor = typedArray.getColor(12, getResources().getColor(R.color.color_999999));
            tvRightTitle.setTextColor(rightTitleColor);
            if (!TextUtils.isEmpty(rightTitle)) {
                tvRightTitle.setVisibility(View.VISIBLE);
                tvRightTitle.setText(rightTitle);
            }
            //tvRightText的设置
            String rightText = typedArray.getString(8);
            // Same pattern as the right title: colour always applied, visibility raised only for
            // non-empty text.
            int rightTextColor = typedArray.getColor(9, getResources().getColor(R.color.color_999999));
            tvRightText.setTextColor(rightTextColor);
            if (!TextUtils.isEmpty(rightText)) {
                tvRightText.setVisibility(View.VISIBLE);
                tvRightText.setText(rightText);
            }
            //tvRightdot的设置
            String rightDot = typedArray.getString(0);
            if (!TextUtils.isEmpty(rightDot)) {
                tvRightdot.setVisibility(VISIBLE);
                tvRightdot.setText(rightDot);
            }

            //ImageView右侧的图片头像设置
            int avatar = typedArray.getResourceId(6, -1);
            if (avatar != -1) {
                ivRightPicAvatar.setVisibility(VISIBLE);
                ivRightPicAvatar.setBackgroundResource(avatar);
            }
            //ImageView右侧拿往右的箭头图片的设置
            int arrow = typedArray.getResourceId(7, -1);
            if (arrow != -1) {
                ivRightPicInto.setImageResource(arrow);
                ivRightPicInto.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space in the row when no arrow
                // drawable is set.
                ivRightPicInto.setVisibility(INVISIBLE);
            }

            // Recycling hands the TypedArray back to the system, so it must not be read after
            // this.
            typedArray.recycle();
        }
        edtRightTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copying on every edit keeps tvRightTitle equal to the edit box, so switching
                // back with setshowRight(0) shows what the user typed.
                tvRightTitle.setText(edtRightTitle.getText().toString());
            }
        });
        edtRightTitle.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //这里重写了回车键，如果flag=0 后，则回车键输入无效
                if (editeViewflag == 0 && KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * 给TvTitle重新设置值
     *
     * @param rightTitle 右边Title
     */
    public void setTvRightTitle(String rightTitle) {
        tvRightTitle.setText(rightTitle);
        // Resets the colour to color_text_black, overriding any colour set from XML.
        tvRightTitle.setTextColor(getResources().getColor(R.color.color_text_black));
    }

    /**
     * 给TvRightText重新设置值
     *
     * @param rightText 右边文字
     */
    public void setTvRightText(String rightText) {
        tvRightText.setText(rightText);
        tvRightText.setTextColor(getResources().getColor(R.color.color_text_black));
    }

    /**
     * 给tvLeftTitle重新设置值
     *
     * @param tvLeft 左边Title
     */
    public void setTvLeftTitle(String tvLeft) {
        tvLeftTitle.setText(tvLeft);
    }

    /**
     * 获得头像按钮
     */
    public ImageView getRightAvatartBtn() {
        return ivRightPicAvatar;
    }

    /**
     * 重新设置右边头像的点击事件
     */
    public void setRightAvatartClickListener(OnClickListener listener) {
        // A null listener is ignored, so this method cannot remove a listener already set.
        if (null != listener)
            ivRightPicAvatar.setOnClickListener(listener);
    }

    /**
     * 获取右边Title的TextView
     */
    public TextView getTvRightTitle() {
        return tvRightTitle;
    }

    /**
     * @param flag 1编辑状态，0显示状态
     */
    public void setshowRight(int flag) {
        // Any value other than 1 selects display mode.
        if (flag == 1) {
            edtRightTitle.setVisibility(VISIBLE);
            tvRightTitle.setVisibility(GONE);
        } else {
            edtRightTitle.setVisibility(GONE);
            tvRightTitle.setVisibility(VISIBLE);
        }

    }

    public void setRightEditeTextStyle(int inputtype) {
        // The value goes straight to EditText.setInputType, so it takes InputType flag
        // combinations.
        edtRightTitle.setInputType(inputtype);
    }


}
