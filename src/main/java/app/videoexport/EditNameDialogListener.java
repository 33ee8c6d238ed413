/*
 * Opens a new rename dialog on every click. Confirm writes a non-empty title into the preview and
 * saved-copy title views. It then replaces the activity's pair of rainbow animators with fresh
 * ones. Each animator drives a RainbowTextStyle through COLOR_SPAN_FLOAT_PROPERTY and re-sets its
 * spanned text every frame, so the view redraws with the new colours.
 */
package app.videoexport;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme2.VideoEditorActivityTheme2;

import app.shape.text.RainbowTextStyle;
import util.TextUtil;

/**
 * Opens the rename dialog; on confirm the typed title goes into the preview and the saved copy's
 * title views, each with its own endless rainbow colour animation.
 */
public class EditNameDialogListener implements View.OnClickListener {
    public final VideoEditorActivityTheme2 activity;

    public EditNameDialogListener(VideoEditorActivityTheme2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close it; only yes with a title, or no, dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_name_dialog);
        // A transparent window background lets the layout's card show without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CardView yes = dialog.findViewById(R.id.yes);
        final EditText input = dialog.findViewById(R.id.simpleEditText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the check, so a rejected attempt still leaves newTitle as the
                // empty string.
                activity.newTitle = input.getText().toString();
                // Only the exact empty string is rejected; a title of spaces passes.
                if (activity.newTitle.equals("")) {
                    Toast.makeText(activity, "Enter Valid Name", Toast.LENGTH_SHORT).show();
                    input.setError("Enter Valid Name");
                    return;
                }
                activity.titleText.setText(activity.newTitle);
                activity.saveTitleText.setText(activity.newTitle);
                // Each confirm ends the pair of endless animations that the previous one started.
                if (activity.titleAnimator != null) {
                    // Only titleAnimator is checked because this handler always assigns both
                    // together.
                    activity.titleAnimator.cancel();
                    activity.saveTitleAnimator.cancel();
                }
                activity.titleAnimator = animate(activity.titleText);
                activity.saveTitleAnimator = animate(activity.saveTitleText);
                dialog.dismiss();
            }
        });
        CardView no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sweeps a rainbow span over the view's text from 0 to 100 every 180 s, forever.
     */
    public ObjectAnimator animate(final TextView view) {
        RainbowTextStyle style = new RainbowTextStyle(activity);
        // Read after setText, so the span covers the new title; a later text change would need a
        // new animator.
        String text = view.getText().toString();
        final SpannableString coloredText = new SpannableString(text);
        // The style object is shared with the animator below, so changing its property changes how
        // coloredText draws.
        TextUtil.applySpan(text, coloredText, style, 0, 0);
        // This animates the style, not the view; the view sees each step only because the update
        // listener sets the text again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(style, VideoEditorActivityTheme2.COLOR_SPAN_FLOAT_PROPERTY, 0, 100);
        animator.setEvaluator(new FloatEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting the same SpannableString again makes the TextView redraw with the span's
                // current value.
                view.setText(coloredText);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // One sweep from 0 to 100 takes 180000 ms, which with the linear interpolator is about
        // 0.56 units per second.
        animator.setDuration(180000);
        // The repeat never ends on its own; the cancel in the confirm handler is what stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Returned so the caller can keep it and cancel it on the next rename.
        return animator;
    }
}
