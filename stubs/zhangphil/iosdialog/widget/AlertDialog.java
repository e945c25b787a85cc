// Stand-in for the iOS-style AlertDialog (zhangphil.iosdialog.widget): a small replacement written from this app's callers.
package zhangphil.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded white dialog with a title, a message and up to two buttons side by side. A button
 * dismisses the dialog and then calls its listener.
 */
public class AlertDialog {
    private final Context context;
    private final float dp;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private LinearLayout buttons;
    private TextView negative;
    private TextView positive;

    public AlertDialog(Context context) {
        this.context = context;
        this.dp = context.getResources().getDisplayMetrics().density;
    }

    public AlertDialog builder() {
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);
        title = text(18, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        msg = text(15, Color.DKGRAY);
        msg.setPadding(pad, pad / 2, pad, pad);
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        buttons = new LinearLayout(context);
        buttons.setVisibility(View.GONE);
        negative = button();
        positive = button();
        positive.setTypeface(Typeface.DEFAULT_BOLD);
        buttons.addView(negative, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, (int) (44 * dp), 1));
        root.addView(title);
        root.addView(msg);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp / 2)));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        return view;
    }

    private TextView button() {
        TextView view = text(16, Color.rgb(0x00, 0x7A, 0xFF));
        view.setClickable(true);
        return view;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positive, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negative, text, listener);
    }

    private AlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        buttons.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * This stub's show() only shows the dialog, so one with no title, message or button set
     * appears empty, whereas the iOS-style library fills in a default title and a default
     * dismissing button in that case.
     */
    public void show() {
        dialog.show();
    }
}
