/*
 * Centered loading dialog with an animated icon and a message line; touching outside it does not
 * cancel it. onCreate runs on the first show, where it inflates the layout, finds the views and
 * starts the icon animation. Because of that, every message update happens after a show call. show
 * fills in the default loading string, while showMessage shows the caller's text or hides the line
 * when the text is empty.
 */
package com.velvafen.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private ImageView loadingIcon;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void showMessage(String message) {
        // Calls Dialog.show rather than this class's show, so the default text is not applied, and
        // messageView exists by the time it is used.
        super.show();
        // Null or empty text hides the message line entirely.
        if (TextUtils.isEmpty(message)) {
            this.messageView.setVisibility(View.GONE);
            return;
        }
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Keeps the dialog up when the user taps outside it.
        this.setCanceledOnTouchOutside(false);

        this.loadingIcon = (ImageView) this.findViewById(R.id.progressbar);
        this.messageView = (TextView) this.findViewById(R.id.message);

        Animation animation = AnimationUtils.loadAnimation(this
                .getContext(), R.anim.loading_round);
        loadingIcon.startAnimation(animation);
    }

    @Override
    public void show() {
        super.show();
        this.messageView.setText(this.getContext().getString(
                R.string.account_login_loading));
    }
}
