// Stands in for Jni.FFmpegCmd of the EpMedia library (not served by any registry): instead of a
// JNI build of FFmpeg it runs the system's `ffmpeg` program with the same arguments.
package Jni;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ffmpeg.ProgressListener;

/**
 * Runs one FFmpeg command. The constructor takes the expected length of the output in seconds,
 * which turns FFmpeg's "time=" reports into a share from 0 to 1; exec then runs the command on a
 * worker thread and reports to the listener on the main thread: onProgress while it runs, then
 * onSuccess when ffmpeg exits with 0 and onFailure otherwise.
 */
public class FFmpegCmd {
    /** Program that is run in place of argv[0], which names a binary inside the app. */
    public static final String PROGRAM = "ffmpeg";

    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Expected output length in seconds, set by the last constructor call. */
    public static volatile float expectedSeconds = 30f;

    public FFmpegCmd(float seconds) {
        expectedSeconds = seconds;
    }

    /**
     * Starts the command and returns at once. argv[0] is replaced by the ffmpeg program; the rest
     * goes to it unchanged.
     */
    public static void exec(String[] argv, final ProgressListener listener) {
        final String[] cmd = Arrays.copyOf(argv, argv.length);
        cmd[0] = PROGRAM;
        final float seconds = expectedSeconds;
        final Handler handler = new Handler(Looper.getMainLooper());
        final Executor main = new Executor() {
            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        };
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = runProcess(cmd, seconds, listener, main) == 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ok = false;
                }
                final boolean success = ok;
                main.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }, "FFmpegCmd");
        worker.start();
    }

    /**
     * Runs ffmpeg and waits for it. Its console output is read line by line (FFmpeg ends its
     * status lines with '\r'), and every "time=" in it is posted as progress.
     */
    static int runProcess(String[] cmd, float seconds, final ProgressListener listener, Executor main)
            throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(cmd);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        // Nothing is typed in: an overwrite question then reads end of input and ffmpeg gives up.
        process.getOutputStream().close();
        InputStream in = process.getInputStream();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\r' || c == '\n') {
                report(line, seconds, listener, main);
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        report(line, seconds, listener, main);
        in.close();
        return process.waitFor();
    }

    private static void report(CharSequence line, float seconds, final ProgressListener listener, Executor main) {
        Matcher m = TIME.matcher(line);
        if (!m.find() || seconds <= 0) {
            return;
        }
        double done = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        final float progress = (float) Math.min(1.0, done / seconds);
        main.execute(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }
}
