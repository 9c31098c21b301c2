/*
 * Title bar that inflates view_title into itself and exposes its parts: a left image, a centered
 * title or a pair of tab radios, and on the right either a text button or an image. Both
 * constructors run initViews first, so every setter can use the views it finds. rightImageShown
 * records which right part is current; setBtnRight and setBtnRightTxt set it, and
 * setRightTxtOnclickListener attaches to that part, so call it after them. setBtnLeft disables the
 * left image and clears its listener, so setBtnLeftOnClick must come after it.
 */
package com.velvafen.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.R;
import com.velvafen.util.DensityUtils;

public class TitleBarView extends RelativeLayout {

    private Context context;
    private LinearLayout radioLayout;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private TextView titleText;
    private ImageView leftImage;
    private Button rightText;
    private ImageView rightImage;

    /**
     * Starts false, so before setBtnRight is called a right listener goes to the text button.
     */
    private boolean rightImageShown = false;


    public TitleBarView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(this.context).inflate(R.layout.view_title, this);
        this.leftImage = (ImageView) findViewById(R.id.title_left_img);
        this.rightText = (Button) findViewById(R.id.title_right_txt);
        this.leftRadio = (RadioButton) findViewById(R.id.title_left_ev);
        this.rightRadio = (RadioButton) findViewById(R.id.title_right_ev);
        this.titleText = (TextView) findViewById(R.id.title_content);
        this.radioLayout = (LinearLayout) findViewById(R.id.title_container);
        this.rightImage = (ImageView) findViewById(R.id.title_right_img);
    }

    /**
     * 0 checks the left tab; any other value checks the right tab.
     */
    public void selectTab(int index) {
        if(0 == index) {
            this.leftRadio.setChecked(true);
        }else {
            this.rightRadio.setChecked(true);
        }
    }

    /**
     * The right image's visibility is not part of this call.
     */
    public void setViewVisibility(int leftImageVisibility, int titleVisibility,
            int radioLayoutVisibility, int rightTextVisibility) {
        this.leftImage.setVisibility(leftImageVisibility);
        this.rightText.setVisibility(rightTextVisibility);

        this.titleText.setVisibility(titleVisibility);
        this.radioLayout.setVisibility(radioLayoutVisibility);
    }

    /**
     * Returns the left tab radio; RadioButton is a Button subclass.
     */
    public Button getTitleLeft() {
        return this.leftRadio;
    }

    public Button getTitleRight() {
        return this.rightRadio;
    }

    public void setBtnLeft(int resId) {
        Drawable drawable = this.context.getResources().getDrawable(resId);
        // The height is DensityUtils.dp2px of 30 and the width keeps the drawable's aspect ratio.
        // If that height is 90 px, a 64 × 32 drawable gets width 90 × 64 / 32 = 180.
        int i = DensityUtils.dp2px(context, 30);
        int j = i * drawable.getIntrinsicWidth()
               / drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, j, i);
        this.leftImage.setImageDrawable(drawable);
        // A disabled view fires no clicks, and setLeftTxtOnclickListener does not re-enable it;
        // setBtnLeftOnClick does.
        this.leftImage.setEnabled(false);
        this.leftImage.setOnClickListener(null);
    }

    public void setBtnLeftOnClick(Activity activity) {
        this.leftImage.setEnabled(true);
        this.leftImage.setOnClickListener(new BackClickListener(this, activity));
    }

    /**
     * Targets the left tab radio, not the left image.
     */
    public void setBtnLeftOnclickListener(OnClickListener listener) {
        this.leftRadio.setOnClickListener(listener);
    }

    /**
     * Switches the right side to image mode: shows the image and hides the text button.
     */
    public void setBtnRight(int resId) {
        this.rightImageShown = true;
        Drawable drawable = this.context.getResources().getDrawable(resId);
        int i = DensityUtils.dp2px(context, 30);
        int j = i * drawable.getIntrinsicWidth()
               / drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, j, i);
        this.rightImage.setImageDrawable(drawable);
        this.rightImage.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
    }

    public void setBtnRightOnclickListener(OnClickListener listener) {
        this.rightRadio.setOnClickListener(listener);
    }

    /**
     * Also hides the right_layout view and the image, so only the text remains on the right.
     */
    public void setBtnRightTxt(int resId) {
        this.rightImageShown = false;
        this.findViewById(R.id.right_layout).setVisibility(View.GONE);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setText(resId);
        this.rightImage.setVisibility(View.GONE);
        this.rightText.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the left image view.
     */
    public void setLeftTxtOnclickListener(OnClickListener listener) {
        this.leftImage.setOnClickListener(listener);
    }

    public void setRightTxtOnclickListener(OnClickListener listener) {
        // Attaches to the image or the text button according to the last setBtnRight or
        // setBtnRightTxt call.
        if(this.rightImageShown) {
            this.rightImage.setOnClickListener(listener);
        }else {
            this.rightText.setOnClickListener(listener);
        }
    }

    public void setTitleLeft(int resId) {
        this.leftRadio.setText(resId);
    }

    public void setTitleRight(int resId) {
        this.rightRadio.setText(resId);
    }

    public void setTitleText(int resId) {
        this.titleText.setText(resId);
    }
}
