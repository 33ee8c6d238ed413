/*
 * Shows a rename dialog for the video title and, on confirm, puts the new name in both the title
 * text and the save-screen title text. Each text then gets its own rainbow span style and an
 * endless float animator from 0 to 100 that drives it. The animators are stored on the activity,
 * so the next confirm can cancel them before starting a new pair.
 */
package app.editor;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.shape.text.RainbowTextStyle;
import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;
import util.TextUtil;

public class RenameDialogListener implements View.OnClickListener {
    public final VideoEditorActivityTheme3 activity;

    public RenameDialogListener(VideoEditorActivityTheme3 activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog has no title bar and a transparent window background, so only the layout's
        // own views are visible.
        final Dialog dialog = new Dialog(this.activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the yes and no cards dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_name_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        CardView yes=dialog.findViewById(R.id.yes);
        final EditText nameInput=dialog.findViewById(R.id.simpleEditText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.newTitle = nameInput.getText().toString();
                // An empty entry only shows an error; both fields stay and the dialog stays open.
                if(activity.newTitle.equals(""))
                {
                    Toast.makeText(activity,"Enter Valid Name",Toast.LENGTH_SHORT).show();
                    nameInput.setError("Enter Valid Name");
                    return;
                }

                if(activity.newTitle!=null)
                {
                    activity.titleText.setText(activity.newTitle);
                    activity.saveTitleText.setText(activity.newTitle);
                }

                // The top and bottom texts each get their own style and animator, so each span
                // animates independently. The pair that the previous confirm started is ended.
                if (activity.titleAnimator != null) {
                    // Both animators are stored together at the end of this handler, so a non-null
                    // titleAnimator means saveTitleAnimator was set too.
                    activity.titleAnimator.cancel();
                    activity.saveTitleAnimator.cancel();
                }
                RainbowTextStyle style = new RainbowTextStyle(activity);
                String text = activity.titleText.getText().toString();
                SpannableString coloredText = new SpannableString(text);
                // Both texts are read from titleText after it was set, so they hold the same
                // string.
                TextUtil.applySpan(text, coloredText, style, 0, 0);
                ObjectAnimator titleAnimation = ObjectAnimator
                        .ofFloat(style, VideoEditorActivityTheme3.COLOR_SPAN_FLOAT_PROPERTY, 0,100);
                titleAnimation.setEvaluator(new FloatEvaluator());
                // The top listener gets coloredText, and the bottom one below gets
                // saveColoredText, so each works on its own spannable.
                titleAnimation.addUpdateListener(new TopTextAnimationListener(activity, coloredText));
                titleAnimation.setInterpolator(new LinearInterpolator());
                titleAnimation.setDuration(180000);
                // With infinite repeats it runs until cancelled, which happens on the next
                // confirm; dismissing the dialog does not stop it.
                titleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                titleAnimation.start();

                RainbowTextStyle saveStyle = new RainbowTextStyle(activity);
                String saveText = activity.titleText.getText().toString();
                SpannableString saveColoredText = new SpannableString(saveText);
                TextUtil.applySpan(saveText, saveColoredText, saveStyle, 0, 0);
                ObjectAnimator saveTitleAnimation = ObjectAnimator
                        .ofFloat(saveStyle, VideoEditorActivityTheme3.COLOR_SPAN_FLOAT_PROPERTY, 0,100);
                saveTitleAnimation.setDuration(180000);
                saveTitleAnimation.setEvaluator(new FloatEvaluator());
                saveTitleAnimation.addUpdateListener(new BottomTextAnimationListener(activity,saveColoredText));
                saveTitleAnimation.setInterpolator(new LinearInterpolator());
                saveTitleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                saveTitleAnimation.start();
                // Stored only after both have started, so the next confirm cancels exactly this
                // pair.
                activity.titleAnimator = titleAnimation;
                activity.saveTitleAnimator = saveTitleAnimation;
                dialog.dismiss();
            }
        });

        CardView no=dialog.findViewById(R.id.no);
        // Cancelling leaves the title texts and the running animators unchanged.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
