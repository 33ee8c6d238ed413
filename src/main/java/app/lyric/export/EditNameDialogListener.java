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

/**
 * Shows a dialog to rename the lyric title, then restarts rainbow colour animations on both lyric
 * texts.
 */
public class EditNameDialogListener implements View.OnClickListener  {

    public final VideoEditorActivityTheme1 activity;

    public EditNameDialogListener(VideoEditorActivityTheme1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it closes only through the yes or no buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_name_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        androidx.cardview.widget.CardView yes = dialog.findViewById(R.id.yes);
        final EditText input = dialog.findViewById(R.id.simpleEditText);

        yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                activity.newTitle=input.getText().toString();
                // An empty name only shows an error; both texts stay and the dialog stays open.
                if(activity.newTitle.equals("")){
                    Toast.makeText(activity,"Enter Valid Name",Toast.LENGTH_SHORT).show();
                    input.setError("Enter Valid Name");
                    return;
                }
                // toString() never returns null, so this always runs and overwrites both texts
                // with the input.
                if(activity.newTitle!=null){

                    activity.titleText.setText(activity.newTitle);
                    activity.saveTitleText.setText(activity.newTitle);
                }

                RainbowTextStyle rainbowTextStyle = new RainbowTextStyle(activity);
                // Both spans are built from titleText, which at this point holds the same text as
                // saveTitleText.
                String initText = activity.titleText.getText().toString();
                final SpannableString spannableString = new SpannableString(initText);
                TextUtil.applySpan(initText, spannableString, rainbowTextStyle, 0, 0);
                // The colour property animates from 0 to 100 over 180 s. With a repeat count of -1
                // it loops forever, so each confirm ends the pair that the previous one started.
                if (activity.titleAnimator != null) {
                    activity.titleAnimator.cancel();
                    activity.saveTitleAnimator.cancel();
                }
                ObjectAnimator textColorAnim = ObjectAnimator.ofFloat(rainbowTextStyle, VideoEditorActivityTheme1.COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                textColorAnim.setEvaluator(new FloatEvaluator());
                textColorAnim.addUpdateListener(new TitleAnimatorListener(activity, spannableString));
                textColorAnim.setInterpolator(new LinearInterpolator());
                textColorAnim.setDuration(180000L);
                textColorAnim.setRepeatCount(ValueAnimator.INFINITE);
                textColorAnim.start();

                RainbowTextStyle rainbowTextStyle2 = new RainbowTextStyle(activity);
                String initText2 = activity.titleText.getText().toString();
                final SpannableString saveSpannableString = new SpannableString(initText2);
                TextUtil.applySpan(initText2, saveSpannableString, rainbowTextStyle2, 0, 0);
                ObjectAnimator textColorAnim2 = ObjectAnimator.ofFloat(rainbowTextStyle2, VideoEditorActivityTheme1.COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                textColorAnim2.setEvaluator(new FloatEvaluator());
                textColorAnim2.addUpdateListener(new SaveTitleAnimatorListener(activity, saveSpannableString));
                textColorAnim2.setInterpolator(new LinearInterpolator());
                textColorAnim2.setDuration(180000L);
                textColorAnim2.setRepeatCount(ValueAnimator.INFINITE);
                textColorAnim2.start();
                activity.titleAnimator = textColorAnim;
                activity.saveTitleAnimator = textColorAnim2;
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
