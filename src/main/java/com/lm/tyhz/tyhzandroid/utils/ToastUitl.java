/*
 * Shows Android toasts while dropping repeats: if the new text equals the last shown text and the
 * three-second window has not ended, the call does nothing. Every show method funnels into
 * initToast. Under the class lock, it replaces the single shared Toast, records the text in
 * lastString, and restarts a three-second timer task that clears lastString. showToastWithImg is
 * separate: it reuses its own toast with a custom layout and has no repeat check.
 */
package com.lm.tyhz.tyhzandroid.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUitl {
    private static String lastString = "";
    /**
     * Once created, this field is only ever replaced and never set back to null, so every call
     * after the first takes the else branch of initToast.
     */
    private static Toast toast;
    private static Toast imageToast;
    /**
     * One shared timer thread runs every reset task. lastString is cleared on that thread under
     * the class lock, and only by the latest task.
     */
    private static Timer timer = new Timer();
    private static TimerTask task;

    /**
     * The new task is stored in task before it is returned. A cancelled task may still run if it
     * had already started, but the task == this check stops it from clearing lastString once a
     * newer task has replaced it.
     */
    private static TimerTask initTask(){
        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (ToastUitl.class) {
                    if (task == this) lastString = "";
                }
            }
        };
        return task;
    }

    /**
     * text must not be null, because toString is called on it. new Handler() binds to the calling
     * thread's Looper, so the else branch needs a thread with a Looper, normally the main thread.
     */
    private static void initToast(final Context context, CharSequence text, int duration) {
        synchronized (ToastUitl.class) {
            if (toast == null) {
                toast = Toast.makeText(context, text.toString(), duration);
                // Exceptions are swallowed, so a toast that fails to display still counts as shown
                // for the repeat check.
                try {
                    toast.show();
                } catch (Exception e) {

                }

                lastString = text.toString();
                if (task != null) {
                    task.cancel();
                }
                timer.schedule(initTask(), 3000);
            } else {
                // Identical text is dropped entirely. Calling showShort(ctx, "x") twice within 3 s
                // shows one toast, and the second call does not extend the window.
                if(!lastString.equals(text.toString())){
                    toast.cancel();
                    toast = Toast.makeText(context, text.toString(), duration);
                    // The runnable reads the static field when it fires 10 ms later, so if another
                    // call has replaced toast in the meantime, the newer toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                toast.show();
                            } catch (Exception e) {

                            }
                        }
                    }, 10);
                    lastString = text.toString();
                    if (task != null) {
                        task.cancel();
                    }
                    timer.schedule(initTask(), 3000);
                }
            }
        }
    }

    public static void showShort(Context context, CharSequence text) {
        initToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the id through the application context, while show(Context, int, int) uses the
     * passed context's resources instead.
     */
    public static void showShort(Context context, int id) {
        initToast(context, MyApp.getAppContext().getResources().getText(id), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        initToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int id) {
        initToast(context, MyApp.getAppContext().getResources().getText(id), Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence text, int duration) {
        initToast(context, text, duration);
    }

    public static void show(Context context, int id, int duration) {
        initToast(context, context.getResources().getText(id), duration);
    }

    /**
     * 显示自定义的toast
     *
     * @param tvStr         文字
     * @param imageResource 图片id
     */
    public static Toast showToastWithImg(String tvStr, int imageResource) {
        if (imageToast == null) {
            imageToast = new Toast(MyApp.getAppContext());
        }
        View view = LayoutInflater.from(MyApp.getAppContext()).inflate(R.layout.toast_custom, null);
        TextView tv = view.findViewById(R.id.toast_custom_tv);
        tv.setText(TextUtils.isEmpty(tvStr) ? "" : tvStr);

        ImageView iv = view.findViewById(R.id.toast_custom_iv);
        // Any id of zero or below hides the image, so passing 0 gives a text-only toast.
        if (imageResource > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(imageResource);
        } else {
            iv.setVisibility(View.GONE);
        }
        imageToast.setView(view);
        imageToast.setGravity(Gravity.CENTER, 0, 0);
        imageToast.show();
        return imageToast;
    }

}
