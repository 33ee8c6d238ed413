/*
 * Completion listener that switches the given image view back to the play icon when a MediaPlayer
 * finishes, so the button shows that playback has stopped.
 */
package app.editor.overlay;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.dortetra.sadlyricalvideomaker.R;

public final class PlayButtonResetListener implements MediaPlayer.OnCompletionListener {
    public final ImageView playButton;

    public PlayButtonResetListener(ImageView imageView) {
        playButton = imageView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playButton.setImageResource(R.drawable.play_button);
    }
}
