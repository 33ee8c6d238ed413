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

/**
 * Opens the rename dialog and, on confirm, pushes the entered name into both lyric fields and
 * restarts their colour animations.
 */
public class RenameDialogListener implements View.OnClickListener {
    public final VideoEditorActivityTheme3 activity;

    public RenameDialogListener(VideoEditorActivityTheme3 activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.activity, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the yes or no buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.edit_name_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        CardView yes=(CardView)dialog.findViewById(R.id.yes);
        final EditText nameInput=(EditText) dialog.findViewById(R.id.simpleEditText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveLyrics = nameInput.getText().toString();
                // An empty entry only shows an error; both fields stay and the dialog stays open.
                if(activity.saveLyrics.equals(""))
                {
                    Toast.makeText(activity,"Enter Valid Name",Toast.LENGTH_SHORT).show();
                    nameInput.setError("Enter Valid Name");
                    return;
                }

                if(activity.saveLyrics!=null)
                {
                    activity.edittext.setText(activity.saveLyrics);
                    activity.save_Edittext.setText(activity.saveLyrics);
                }

                // The top and bottom texts each get their own style and animator, so each span
                // animates independently. The pair that the previous confirm started is ended.
                if (activity.titleAnimator != null) {
                    activity.titleAnimator.cancel();
                    activity.titleAnimator2.cancel();
                }
                RainbowTextStyle style = new RainbowTextStyle(activity);
                String text = activity.edittext.getText().toString();
                SpannableString coloredText = new SpannableString(text);
                // Both texts are read from lyricsInput after it was set, so they hold the same
                // string.
                TextUtil.applySpan(text, coloredText, style, 0, 0);
                ObjectAnimator fontColorAnimation = ObjectAnimator
                        .ofFloat(style, VideoEditorActivityTheme3.COLOR_SPAN_FLOAT_PROPERTY, 0,100);
                fontColorAnimation.setEvaluator(new FloatEvaluator());
                fontColorAnimation.addUpdateListener(new TopTextAnimationListener(activity, coloredText));
                fontColorAnimation.setInterpolator(new LinearInterpolator());
                // Animates 0 to 100 over 180000 ms, so each cycle is three minutes and repeats
                // forever.
                fontColorAnimation.setDuration(180000);
                fontColorAnimation.setRepeatCount(ObjectAnimator.INFINITE);
                fontColorAnimation.start();

                RainbowTextStyle style1 = new RainbowTextStyle(activity);
                String text1 = activity.edittext.getText().toString();
                SpannableString coloredText1 = new SpannableString(text1);
                TextUtil.applySpan(text1, coloredText1, style1, 0, 0);
                ObjectAnimator fontColorAnimation1 = ObjectAnimator
                        .ofFloat(style1, VideoEditorActivityTheme3.COLOR_SPAN_FLOAT_PROPERTY, 0,100);
                fontColorAnimation1.setDuration(180000);
                fontColorAnimation1.setEvaluator(new FloatEvaluator());
                fontColorAnimation1.addUpdateListener(new BottomTextAnimationListener(activity,coloredText1));
                fontColorAnimation1.setInterpolator(new LinearInterpolator());
                fontColorAnimation1.setRepeatCount(ObjectAnimator.INFINITE);
                fontColorAnimation1.start();
                activity.titleAnimator = fontColorAnimation;
                activity.titleAnimator2 = fontColorAnimation1;
                dialog.dismiss();
            }
        });

        CardView no=(CardView) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
