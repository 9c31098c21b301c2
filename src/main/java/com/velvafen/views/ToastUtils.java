/*
 * Builds Toasts centered on screen whose view is the inflated layout_toast showing the given text
 * and duration; callers must call show themselves.
 */
package com.velvafen.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvafen.R;

public class ToastUtils {

    public static Toast makeText(Context context, int resId, int duration) {
        // Resolves the string resource, then delegates to the String overload.
        return makeText(context, context.getString(resId), duration);
    }

    public static Toast makeText(Context context, String text, int duration) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView textView_toast = (TextView) View.inflate(context, R.layout.layout_toast, null);
        textView_toast.setText(text);
        toast.setView(textView_toast);
        toast.setDuration(duration);
        return toast;
    }
}
