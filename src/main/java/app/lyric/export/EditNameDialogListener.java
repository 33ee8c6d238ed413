/*
 * Opens a rename dialog. On confirm, the new name goes into both title views, and each view gets
 * its own looping rainbow colour animation. Each view's text is wrapped in a SpannableString with
 * a RainbowTextStyle. An ObjectAnimator drives the style's colour property, and an update listener
 * sets the text again on every frame. The animators are stored on the activity so the next rename
 * can stop them. The no button only closes the dialog.
 */
package app.lyric.export;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.Toast;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme1.VideoEditorActivityTheme1;
import app.shape.text.RainbowTextStyle;
import util.TextUtil;

public class EditNameDialogListener implements View.OnClickListener  {

    public final VideoEditorActivityTheme1 activity;

    public EditNameDialogListener(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so only the yes or no button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_name_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        androidx.cardview.widget.CardView yes = dialog.findViewById(R.id.yes);
        final EditText input = dialog.findViewById(R.id.simpleEditText);

        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // newTitle is written before it is checked, so an empty input still replaces the
                // activity's stored name.
                activity.newTitle=input.getText().toString();
                // An empty name only shows an error; both texts stay and the dialog stays open.
                if(activity.newTitle.equals("")){
                    Toast.makeText(activity,"Enter Valid Name",Toast.LENGTH_SHORT).show();
                    input.setError("Enter Valid Name");
                    return;
                }
                if(activity.newTitle!=null){

                    activity.titleText.setText(activity.newTitle);
                    activity.saveTitleText.setText(activity.newTitle);
                }

                RainbowTextStyle style = new RainbowTextStyle(activity);
                // Both spans are built from titleText, which at this point holds the same text as
                // saveTitleText.
                String text = activity.titleText.getText().toString();
                final SpannableString coloredText = new SpannableString(text);
                // The animator below changes the style's colour property, and
                // TitleAnimatorListener sets coloredText again on each frame so the change is
                // drawn.
                TextUtil.applySpan(text, coloredText, style, 0, 0);
                // The colour property animates from 0 to 100 over 180 s. With a repeat count of -1
                // it loops forever, so each confirm ends the pair that the previous one started.
                if (activity.titleAnimator != null) {
                    activity.titleAnimator.cancel();
                    activity.saveTitleAnimator.cancel();
                }
                ObjectAnimator titleAnimation = ObjectAnimator.ofFloat(style, VideoEditorActivityTheme1.COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                titleAnimation.setEvaluator(new FloatEvaluator());
                titleAnimation.addUpdateListener(new TitleAnimatorListener(activity, coloredText));
                titleAnimation.setInterpolator(new LinearInterpolator());
                titleAnimation.setDuration(180000L);
                titleAnimation.setRepeatCount(ValueAnimator.INFINITE);
                titleAnimation.start();

                // A separate style and span are built for saveTitleText, so each view has its own
                // animator and colour state.
                RainbowTextStyle saveStyle = new RainbowTextStyle(activity);
                String saveText = activity.titleText.getText().toString();
                final SpannableString saveColoredText = new SpannableString(saveText);
                TextUtil.applySpan(saveText, saveColoredText, saveStyle, 0, 0);
                ObjectAnimator saveTitleAnimation = ObjectAnimator.ofFloat(saveStyle, VideoEditorActivityTheme1.COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                saveTitleAnimation.setEvaluator(new FloatEvaluator());
                saveTitleAnimation.addUpdateListener(new SaveTitleAnimatorListener(activity, saveColoredText));
                saveTitleAnimation.setInterpolator(new LinearInterpolator());
                saveTitleAnimation.setDuration(180000L);
                saveTitleAnimation.setRepeatCount(ValueAnimator.INFINITE);
                saveTitleAnimation.start();
                // Both animators are stored together, which is why the null check above tests only
                // titleAnimator before cancelling both.
                activity.titleAnimator = titleAnimation;
                activity.saveTitleAnimator = saveTitleAnimation;
                dialog.dismiss();
            }

        });
        androidx.cardview.widget.CardView no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
