// Stand-in for the fancy alert dialog library's dialog and builder (the library is not served here).
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import action.Action;

/**
 * Stand-in: a dialog with an icon and two buttons, each running its action and closing the dialog.
 */
public class LockDialog extends Dialog {

    private LockDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);

        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.iconRes);
            int size = Math.round(72 * density);
            root.addView(icon, new LinearLayout.LayoutParams(size, size));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = pad;
        root.addView(buttons, rowParams);
        buttons.addView(button(context, builder.negativeText, Color.GRAY, builder.negativeListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, builder.positiveText, Color.rgb(0xE5, 0x39, 0x35), builder.positiveListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private Button button(Context context, String text, int color, final Action action) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action != null) {
                    action.execute();
                }
            }
        });
        return button;
    }

    /** Collects the dialog's parts; show() builds and shows it. */
    public static class Builder {

        public final Context context;
        public String positiveText;
        public String negativeText;
        public Action positiveListener;
        public Action negativeListener;
        public boolean cancelable;
        public int iconRes;

        public Builder(Context context) {
            this.context = context;
        }

        public LockDialog show() {
            LockDialog dialog = new LockDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
