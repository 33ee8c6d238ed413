/*
 * Shows the image in AppState.currentBitmap inside a screen-wide square, over a heavily blurred
 * and downscaled copy of itself. Every toolbar button and seek bar is handed to a listener object
 * built with this activity, and those objects share its state through public fields. Text is
 * composed in the inner TextDialog, where the user types it and picks a font, size, color, texture
 * or random gradient, and an emboss style. Closing the dialog renders the text frame to a bitmap,
 * crops it to its visible pixels and adds it to the canvas frame as the current StickerView. A
 * touch on the canvas or a click on its image layers takes the current sticker out of edit mode,
 * and a drawing returned from another screen arrives through the static resultBitmap.
 */
package com.dortetra.sadlyricalvideomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.Views.HorizontalListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import font.FontAdapter;
import app.shape.text.GradientFactory;
import sticker.StickerAdapter;
import sticker.StickerView;

import state.AppState;

import app.editor.overlay.AlphaSeekListener;
import app.editor.overlay.BrightnessListener;
import app.editor.overlay.ColorCancelClick;
import app.editor.overlay.ColorChangeListener;
import app.editor.overlay.ColorPickCallback;
import app.editor.overlay.ColorSelectCallback;
import app.editor.overlay.DarkSeekListener;
import app.editor.overlay.EditImageBackClick;
import app.editor.overlay.EditImageDrawClick;
import app.editor.overlay.EditImageFlipHorizontalClick;
import app.editor.overlay.EditImageFlipVerticalClick;
import app.editor.overlay.EditImageDarkDoneClick;
import app.editor.overlay.EditImageNoOpClick;
import app.editor.overlay.EditImageRotateClick;
import app.editor.overlay.EditImageBrightDoneClick;
import app.editor.overlay.EditImageSaturationDoneClick;
import app.editor.overlay.EditImageSaveResultClick;
import app.editor.overlay.EditImageStickerPickClick;
import app.editor.overlay.EditImageDialogClick;
import app.editor.overlay.EmptyClickListener;
import app.editor.overlay.NoOpIntCallback;
import app.editor.overlay.SaturationListener;
import app.editor.overlay.TextOperationListener;
import app.editor.overlay.ToggleEffectPanelClick;
import app.editor.overlay.ToggleDarkPanelClick;
import app.editor.overlay.ToggleSaturationPanelClick;
import app.editor.overlay.ToggleBrightPanelClick;
import app.editor.overlay.ToggleFramePanelClick;

import app.gallery.EffectAdapter;
import app.gallery.FrameAdapter;
import app.gallery.TextureAdapter;

/**
 * Keeps all editor state in public fields, because the click and seek listeners created in
 * onCreate are each given this activity rather than their own copies of the views and values.
 */
public class EditImageActivity extends AppCompatActivity {
    /**
     * Horizontal list in the text dialog whose items are the texture asset paths in textureFiles,
     * matched by position.
     */
    public HorizontalListView textureList;
    /**
     * Preview text inside the dialog's text frame; shaders, typeface, size and emboss filters all
     * go onto its paint, and the frame holding it is what becomes the sticker bitmap.
     */
    public TextView textView;
    /**
     * Last text accepted with the done button; the gradient confirm button writes it back into the
     * preview, so it is null until done has been pressed once.
     */
    public String textContent;

    /**
     * Gradient most recently chosen by the confirm button: linear, radial or sweep, picked at
     * random.
     */
    public Shader textGradient;
    /**
     * Starts as the same bitmap object as AppState.currentBitmap.
     */
    public Bitmap adjustedBitmap;

    /**
     * Text size slider in the dialog, ranging from 0 to 70 and starting at 30.
     */
    public SeekBar textSizeSeek;
    public RadioGroup textStyleGroup;

    /**
     * Starting color for both color pickers in the text dialog.
     */
    public int initialColor = Color.WHITE;

    /**
     * Static so that another screen can fill it before returning a result to this activity; read
     * only when the draw request comes back with RESULT_OK.
     */
    public static Bitmap resultBitmap;
    /**
     * Text frame cropped to its non-transparent bounds, or null when no pixel of the frame is
     * visible.
     */
    public Bitmap croppedBitmap;

    //Gradient
    public Random randomizer = new Random();
    /**
     * Rebuilt on every press of the confirm button, using the preview size measured at that
     * moment.
     */
    public GradientFactory gradientFactory;
    /**
     * Width and height of the preview text view, read when the confirm button is pressed.
     */
    public int textWidth;
    public int textHeight;

    public ImageView editTextButton;

    public StickerAdapter stickerAdapter;

    public LinearLayout paintButton;
    public RelativeLayout saveLayout;
    public LinearLayout rotateButton;
    public LinearLayout saturationButton;
    public LinearLayout frameButton;
    public LinearLayout effectButton;
    public LinearLayout flipButton;
    public LinearLayout textButton;
    public LinearLayout sharpButton;
    public LinearLayout brightButton;
    public LinearLayout flipVerticalButton;

    /**
     * Panels holding the brightness, saturation and dark sliders; the toggle and done listeners
     * receive the activity that owns these panels.
     */
    public LinearLayout brightLayout;
    public LinearLayout saturationLayout;
    public LinearLayout darkLayout;

    /**
     * Brightness runs 0 to 400, saturation 0 to 200 and dark 0 to 100, as set in onCreate.
     */
    public SeekBar brightSeek;
    public SeekBar saturationSeek;
    public SeekBar darkSeek;
    /**
     * Opacity slider from the main layout, handled by AlphaSeekListener.
     */
    public SeekBar opacitySeek;

    public ImageView brightDone;
    public ImageView saturationDone;
    public ImageView darkDone;

    /**
     * Adapters and horizontal layout managers for the frame and effect lists, created together in
     * onCreate.
     */
    public FrameAdapter frameAdapter;
    public RecyclerView.LayoutManager frameLayoutManager;
    public EffectAdapter effectAdapter;
    public RecyclerView.LayoutManager effectLayoutManager;

    /**
     * Screen width in pixels, used for both sides of the square save area.
     */
    public int screenWidth;

    /**
     * File names listed from the "image_frame" and "effect" asset folders; left null if listing
     * fails.
     */
    public String[] frameNames;
    public String[] effectNames;

    public RecyclerView frameList;
    public RecyclerView effectList;

    public ImageView backButton;
    public ImageView doneButton;

    /**
     * Stacked image layers: the user's image, then the frame, effect and drawing overlays; clicks
     * on the user image, effect and drawing layers deselect the current sticker.
     */
    public ImageView userImage;
    public ImageView frameImage;
    public ImageView effectImage;
    public ImageView drawImage;

    //Text Attributes
    public TextView doneText;
    public TextView closeText;
    /**
     * Mirrors the size slider's progress and starts at 30 to match its initial position.
     */
    public int textSizeValue = 30;
    public ImageView colorPicker;
    public ImageView textBackColorButton;

    public LinearLayout editLayerLayout;
    public EditText textInput;
    public ImageView textPreviewImage;
    public FrameLayout textFrame;
    public LinearLayout textDataLayout;
    /**
     * Texture asset paths with the folder prefixed; the texture click handler treats position 0 as
     * "no texture" rather than opening that file.
     */
    public ArrayList<String> textureFiles;
    public TextureAdapter textureAdapter;
    public FontAdapter fontAdapter;
    public Spinner fontSpinner;
    /**
     * Typefaces in the same order as the spinner's position branches, 0 to 16; changing the order
     * here means changing those branches too.
     */
    public ArrayList<Typeface> fontList;
    public ArrayList<Integer> stickerIds;
    public ImageView confirmButton;
    public Integer stickerId;

    public TextDialog textDialog;

    /**
     * Request code that onActivityResult compares against to decide whether to show resultBitmap.
     */
    public int drawRequestCode = 1111;
    public int saveRequestCode = 2222;
    public LinearLayout stickerButton;
    public LinearLayout stickerListLayout;
    public HorizontalListView stickerList;

    public float brightnessOffset = 0;
    public float colorScale = 1;

    /**
     * The sticker now in edit mode; null until the first text sticker is added, and replaced each
     * time a new one is added.
     */
    public StickerView currentSticker;
    /**
     * Every sticker view added to the canvas frame, in the order it was added.
     */
    public ArrayList<View> stickers = new ArrayList<>();

    /**
     * Deselects the current sticker; does nothing while no sticker has been added yet.
     */
    public TouchListener touchListener = new TouchListener() {
        @Override
        public void onOutsideTouch() {
            if (currentSticker != null) {
                currentSticker.setInEdit(false);
            }
        }
    };
    /**
     * Container that text stickers are added to, on top of the image layers; its touch listener
     * deselects the current sticker.
     */
    public FrameLayout canvasFrame;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_image);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        int heightPixels = getResources().getDisplayMetrics().heightPixels;

        canvasFrame = findViewById(R.id.frame);
        stickerButton = findViewById(R.id.sticker_btn);

        TextView title = findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);
        userImage = findViewById(R.id.user_image);
        frameImage = findViewById(R.id.frame_img);
        drawImage = findViewById(R.id.draw_img);
        effectImage = findViewById(R.id.effect_img);
        frameList = findViewById(R.id.frame_list);
        effectList = findViewById(R.id.effect_list);
        saveLayout = findViewById(R.id.savelay);
        frameButton = findViewById(R.id.frame_btn);
        effectButton = findViewById(R.id.effect_btn);
        textButton = findViewById(R.id.text_btn);
        rotateButton = findViewById(R.id.rotate_btn);
        flipButton = findViewById(R.id.flip_btn);
        paintButton = findViewById(R.id.paint_btn);
        flipVerticalButton = findViewById(R.id.flip_ud_btn);
        brightButton = findViewById(R.id.bright_btn);
        saturationButton = findViewById(R.id.saturation_btn);
        sharpButton = findViewById(R.id.sharp_btn);
        brightSeek = findViewById(R.id.bright_seek);
        saturationSeek = findViewById(R.id.saturation_seek);
        darkSeek = findViewById(R.id.dark_seek);
        brightLayout = findViewById(R.id.bright_lay);
        saturationLayout = findViewById(R.id.saturation_lay);
        darkLayout = findViewById(R.id.dark_lay);
        brightDone = findViewById(R.id.bright_done);
        saturationDone = findViewById(R.id.saturation_done);
        darkDone = findViewById(R.id.dark_done);
        stickerListLayout = findViewById(R.id.ll_stickerlist);
        stickerList = findViewById(R.id.hl_stickerlist);

        // The ranges put brightness and saturation at their midpoints (200 of 400 and 100 of 200)
        // and dark at its low end, so the listeners can read progress relative to those starting
        // points.
        brightSeek.setMax(400);
        brightSeek.setProgress(200);
        saturationSeek.setMax(200);
        saturationSeek.setProgress(100);
        darkSeek.setMax(100);
        darkSeek.setProgress(0);

        opacitySeek = findViewById(R.id.opacitybar);
        //  image_frame
        try {
            // If either listing throws, the catch only prints it, and every later step in this
            // block is skipped, so a list may be left without an adapter or layout manager.
            frameNames = getResources().getAssets().list("image_frame");
            effectNames = getResources().getAssets().list("effect");
            frameAdapter = new FrameAdapter(this, frameNames);
            frameList.setAdapter(frameAdapter);
            // The frame and effect lists scroll sideways.
            frameLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            frameList.setLayoutManager(frameLayoutManager);
            // The effect adapter gets the current bitmap, alongside the effect file names.
            effectAdapter = new EffectAdapter(this, effectNames, AppState.currentBitmap);
            effectList.setAdapter(effectAdapter);
            effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            effectList.setLayoutManager(effectLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AppState.currentBitmap must be set before this activity starts. It is used directly
        // here and in the blur below with no null check.
        userImage.setImageBitmap(AppState.currentBitmap);
        adjustedBitmap = AppState.currentBitmap;

        //Blur Effect Use
        Resources resource = getResources();
        // The blur runs on a bitmap shrunk to 5 percent. A 1000 by 800 image becomes 50 by 40, and
        // a radius of 7.5 there covers a much wider area once the result is stretched as a
        // background. Each side must be at least 10 pixels, or it rounds to 0.
        float blurSize = 7.5f;
        float bitmapScale = 0.05f;

        int width = Math.round(AppState.currentBitmap.getWidth() * bitmapScale);
        int height = Math.round(AppState.currentBitmap.getHeight() * bitmapScale);
        Bitmap blurInputBitmap = Bitmap.createScaledBitmap(AppState.currentBitmap, width, height, false);
        // A second bitmap of the same size and pixels gives the blur an output buffer separate
        // from its input.
        Bitmap blurOutputBitmap = Bitmap.createBitmap(blurInputBitmap);

        RenderScript renderScript = RenderScript.create(this);
        // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps; the intrinsic blur
        // accepts radii above 0 up to 25, and 7.5 fits that range.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, blurInputBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, blurOutputBitmap);

        scriptIntrinsicBlur.setRadius(blurSize);
        scriptIntrinsicBlur.setInput(inputAllocation);
        scriptIntrinsicBlur.forEach(outputAllocation);
        // The result must be copied back into the bitmap before the RenderScript context is
        // destroyed, because the allocations belong to that context.
        outputAllocation.copyTo(blurOutputBitmap);
        renderScript.destroy();

        // The small blurred bitmap is stretched to fill the view's background, so it shows
        // wherever the scaled image does not cover the view.
        userImage.setBackgroundDrawable(new BitmapDrawable(resource, blurOutputBitmap));
        // The save area is a square as wide as the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        saveLayout.setLayoutParams(layoutParams);

        // Each listener gets this activity and works through its public fields; order does not
        // matter here except for the user image's click listener, which is set again below.
        backButton.setOnClickListener(new EditImageBackClick(this));
        doneButton.setOnClickListener(new EditImageSaveResultClick(this));
        brightSeek.setOnSeekBarChangeListener(new BrightnessListener(this));
        saturationSeek.setOnSeekBarChangeListener(new SaturationListener(this));
        darkSeek.setOnSeekBarChangeListener(new DarkSeekListener(this));
        opacitySeek.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        brightButton.setOnClickListener(new ToggleBrightPanelClick(this));
        saturationButton.setOnClickListener(new ToggleSaturationPanelClick(this));
        frameButton.setOnClickListener(new ToggleFramePanelClick(this));
        sharpButton.setOnClickListener(new ToggleDarkPanelClick(this));
        effectButton.setOnClickListener(new ToggleEffectPanelClick(this));
        brightDone.setOnClickListener(new EditImageBrightDoneClick(this));
        saturationDone.setOnClickListener(new EditImageSaturationDoneClick(this));
        darkDone.setOnClickListener(new EditImageDarkDoneClick(this));
        userImage.setOnClickListener(new EditImageNoOpClick(this));
        paintButton.setOnClickListener(new EditImageDrawClick(this));
        rotateButton.setOnClickListener(new EditImageRotateClick(this));
        flipButton.setOnClickListener(new EditImageFlipHorizontalClick(this));
        flipVerticalButton.setOnClickListener(new EditImageFlipVerticalClick(this));
        stickerButton.setOnClickListener(new EditImageStickerPickClick(this));
        textButton.setOnClickListener(new EditImageDialogClick(this));

        // Any touch reaching the canvas frame deselects the current sticker first; returning false
        // leaves the event unconsumed, so the rest of the touch handling still runs.
        canvasFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                touchListener.onOutsideTouch();
                return false;
            }
        });

        // Replaces the EditImageNoOpClick listener set above, because a view keeps only one click
        // listener; clicking the image now deselects the current sticker.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchListener.onOutsideTouch();
            }
        });
        // Clicks on the effect and drawing overlays deselect the same way, since those layers can
        // sit above the user image and take the clicks.
        effectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchListener.onOutsideTouch();
            }
        });

        drawImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                touchListener.onOutsideTouch();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the draw request is applied. resultBitmap is static and is
        // expected to be set by the screen that returns here.
        if (requestCode == this.drawRequestCode && resultCode == RESULT_OK) {
            drawImage.setImageBitmap(resultBitmap);
        }
    }

    /**
     * Deselects stickers when a touch lands outside them.
     */
    public abstract static class TouchListener {
        public abstract void onOutsideTouch();

        /**
         * Called before another tool opens; takes the current sticker out of edit mode.
         */
        public void reset() {
            onOutsideTouch();
        }
    }

    /**
     * Inner, non-static dialog that writes the outer activity's fields directly. The flow is: edit
     * text and press done, then style the preview, then close to turn the rendered frame into a
     * sticker on the canvas.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        public Activity activity;
        /**
         * The same object as outerActivity() returns.
         */
        public EditImageActivity ownerActivity = EditImageActivity.this;

        /**
         * The given activity is used for the keyboard service, toasts, font assets and the font
         * adapter.
         */
        public TextDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Allows vector drawables referenced from resources to load through AppCompat on older
            // platform versions.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            setContentView(R.layout.text_dialog);
            textInput = findViewById(R.id.ET_text);
            editLayerLayout = findViewById(R.id.ll_Editlayer);
            doneText = findViewById(R.id.ed_done);
            doneText.setOnClickListener(this);
            textView = findViewById(R.id.TV_Text);
            closeText = findViewById(R.id.dailog_close);
            colorPicker = findViewById(R.id.colorpic);
            textBackColorButton = findViewById(R.id.text_back_color);
            closeText.setOnClickListener(this);
            colorPicker.setOnClickListener(this);
            textBackColorButton.setOnClickListener(this);
            editTextButton = findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            confirmButton = findViewById(R.id.btn);
            textStyleGroup = findViewById(R.id.rg);
            textFrame = findViewById(R.id.FLText);
            textDataLayout = findViewById(R.id.setdata);
            textPreviewImage = findViewById(R.id.imageView1);
            SeekBar opacityBar = findViewById(R.id.opacity);
            textureList = findViewById(R.id.hlvTexture);
            // The close control starts visible; it is hidden while the text input layer is open
            // and shown again after done.
            closeText.setVisibility(View.VISIBLE);

            //text bg  textture
            textureFiles = new ArrayList<String>();
            textureFiles.clear();
            try {
                // Each file name is prefixed with "textture/" so the stored path can be passed
                // straight to AssetManager.open; a null listing leaves the list empty.
                String[] fileList = getResources().getAssets().list("textture");
                if (fileList != null) {
                    for (String file : fileList) {
                        textureFiles.add("textture/" + file);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            textureAdapter = new TextureAdapter(textureFiles, EditImageActivity.this);
            textureList.setAdapter(textureAdapter);
            textureList.setVisibility(View.VISIBLE);
            textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Position 0 removes any texture or gradient shader, and setting the same text
                    // again makes the view redraw with the plain paint.
                    if (position == 0) {
                        textView.getPaint().setShader(null);
                        textView.setText(textView.getText().toString());
                    } else {
                        try {
                            // The texture image is tiled in both directions across the glyphs; the
                            // view is switched to a software layer before the shader is set, as
                            // the gradient path below also does.
                            InputStream textureStream = outerActivity().getAssets().open(textureFiles.get(position));
                            Bitmap textureBitmap = BitmapFactory.decodeStream(textureStream);
                            textureStream.close();
                            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                            BitmapShader bitmapShader = new BitmapShader(textureBitmap, tileMode, tileMode);
                            outerActivity().textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            outerActivity().textView.getPaint().setShader(bitmapShader);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // add font data
            fontList = new ArrayList<Typeface>();
            // Seventeen fonts, loaded once for the spinner adapter to display; the selection
            // handler loads the chosen font again by position instead of reading from this list.
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Cronus Round.otf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Dunkin.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/eacologica-round-slab-ffp.otf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Fabada-regular.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font25.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Instruction Bold.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/junegull.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kingthings Hand.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/MODERNA_.TTF"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/NormalSometimes-Regular.otf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Nunito-Bold.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Oswald-Bold.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/RockoFLF-Bold.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Simply Rounded.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Traffolight.otf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/VanillaExtractRegular.ttf"));
            fontList.add(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/VarelaRound-Regular.otf"));

            fontSpinner = findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fontList, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // Each position loads the matching asset anew, in the same order as fontList;
                    // positions beyond 16 leave the typeface unchanged.
                    if (position == 0) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Cronus Round.otf"));
                    } else if (position == 1) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Dunkin.ttf"));
                    } else if (position == 2) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/eacologica-round-slab-ffp.otf"));
                    } else if (position == 3) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Fabada-regular.ttf"));
                    } else if (position == 4) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font25.ttf"));
                    } else if (position == 5) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Instruction Bold.ttf"));
                    } else if (position == 6) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/junegull.ttf"));
                    } else if (position == 7) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Kingthings Hand.ttf"));
                    } else if (position == 8) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/MODERNA_.TTF"));
                    } else if (position == 9) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/NormalSometimes-Regular.otf"));
                    } else if (position == 10) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Nunito-Bold.ttf"));
                    } else if (position == 11) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Oswald-Bold.ttf"));
                    } else if (position == 12) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/RockoFLF-Bold.ttf"));
                    } else if (position == 13) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Simply Rounded.ttf"));
                    } else if (position == 14) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Traffolight.otf"));
                    } else if (position == 15) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/VanillaExtractRegular.ttf"));
                    } else if (position == 16) {
                        outerActivity().textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/VarelaRound-Regular.otf"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            textView.getText().toString();
            textSizeSeek = findViewById(R.id.size);
            // Progress is passed to setTextSize as is, which reads it in scaled pixels; progress 0
            // gives text of size zero.
            textSizeSeek.setMax(70);
            textSizeSeek.setProgress(30);

            textSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Stored as well as applied, so the current size can be read outside the
                    // slider.
                    textSizeValue = progress;
                    textView.setTextSize(progress);
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size is measured at click time, so it reflects the preview's current
                    // layout; the factory is built with this size and the dialog's activity.
                    textWidth = textView.getWidth();
                    textHeight = textView.getHeight();
                    outerActivity().gradientFactory = new GradientFactory(activity, new Point(textWidth, textHeight));
                    // Picks 0, 1 or 2 with equal odds. Case 0 is a linear gradient across the
                    // factory's size, case 1 a radial one at a random center, and case 2 a sweep
                    // around a random center. A null positions array spreads the colors evenly.
                    int randomGradient = randomizer.nextInt(3);
                    if (randomGradient == 0) {
                        Point size = gradientFactory.size;
                        textGradient = new LinearGradient(0.0f, 0.0f, size.x, size.y,
                                gradientFactory.randomColors(), null, gradientFactory.randomTileMode());
                    } else if (randomGradient == 1) {
                        // Adding 1 to the random radius keeps it at least 1, because
                        // RadialGradient rejects a radius of zero.
                        textGradient = new RadialGradient(gradientFactory.random.nextInt(gradientFactory.size.x),
                                gradientFactory.random.nextInt(gradientFactory.size.y),
                                gradientFactory.random.nextInt(gradientFactory.size.x) + 1,
                                gradientFactory.randomColors(), null, gradientFactory.randomTileMode());
                    } else {
                        // SweepGradient takes no tile mode, so this branch does not call
                        // randomTileMode.
                        textGradient = new SweepGradient(gradientFactory.random.nextInt(gradientFactory.size.x),
                                gradientFactory.random.nextInt(gradientFactory.size.y),
                                gradientFactory.randomColors(), null);
                    }
                    // Restores the text accepted with done; the shader then replaces any texture
                    // set earlier, since a paint holds one shader at a time.
                    textView.setText(textContent);
                    textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textView.getPaint().setShader(textGradient);
                }
            });
            textStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Normal clears the mask filter. Emboss and deboss differ in light direction
                    // ({1, 5, 1} against {0, -1, 0.5}) and specular strength (8 against 13), with
                    // the same ambient 0.8 and blur radius 7.
                    if (checkedId == R.id.rb_normal) {
                        textView.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.rb_emboss) {
                        textView.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8.0f, 7.0f));
                    } else if (checkedId == R.id.rb_deboss) {
                        textView.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13.0f, 7.0f));
                    }
                }
            });
            textPreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the preview image closes the dialog without adding a sticker.
                    TextDialog.this.dismiss();
                }
            });
        }

        /**
         * Gives the anonymous listeners inside the dialog a short way to reach the enclosing
         * activity.
         */
        private EditImageActivity outerActivity() {
            return EditImageActivity.this;
        }

        @Override
        public void onClick(View v) {
            ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.CIRCLE;
            switch (v.getId()) {
                case R.id.edittxt:
                    // Opens the text input layer and hides the close control and the styling panel
                    // until done is pressed.
                    editLayerLayout.setVisibility(View.VISIBLE);
                    closeText.setVisibility(View.GONE);
                    textDataLayout.setVisibility(View.GONE);
                    break;
                case R.id.dailog_close:
                    //Create original bitmap
                    FrameLayout layerView = textFrame;
                    // Renders the text frame at its current on-screen size into an ARGB_8888
                    // bitmap, so a frame that has not been laid out yet (width or height 0) cannot
                    // be captured.
                    Bitmap textBitmap = Bitmap.createBitmap(layerView.getWidth(), layerView.getHeight(), Bitmap.Config.ARGB_8888);
                    layerView.draw(new Canvas(textBitmap));

                    //Crop bitmap layer
                    int minX = textBitmap.getWidth(), minY = textBitmap.getHeight(), maxX = -1, maxY = -1;
                    for (int y = 0; y < textBitmap.getHeight(); y++) {
                        for (int x = 0; x < textBitmap.getWidth(); x++) {
                            // Shifting the ARGB int right by 24 and masking with 255 gives the
                            // alpha channel, from 0 to 255.
                            int alpha = (textBitmap.getPixel(x, y) >> 24) & 255;
                            if (alpha > 0) // pixel is not transparent
                            {
                                if (x < minX)
                                    minX = x;
                                if (x > maxX)
                                    maxX = x;
                                if (y < minY)
                                    minY = y;
                                if (y > maxY)
                                    maxY = y;
                            }
                        }
                    }
                    if ((maxX < minX) || (maxY < minY)) {
                        croppedBitmap = null; // Bitmap is entirely transparent
                    } else {
                        croppedBitmap = Bitmap.createBitmap(textBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                    }
                    // A sticker is created and added even when croppedBitmap is null.
                    StickerView stickerView = new StickerView(EditImageActivity.this);
                    stickerView.setBitmap(croppedBitmap);
                    // The operation listener receives both this dialog and the sticker it acts on.
                    stickerView.setOperationListener(new TextOperationListener(this, stickerView));
                    // A sticker fills the whole canvas frame and positions its bitmap inside itself.
                    canvasFrame.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // The new sticker joins the list and takes edit mode from the previous current
                    // sticker, so only one sticker added this way is in edit mode at a time.
                    stickers.add(stickerView);
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    currentSticker = stickerView;
                    currentSticker.setInEdit(true);
                    dismiss();
                    break;
                case R.id.ed_done:
                    // Empty input only shows an error and leaves the input layer open. Otherwise
                    // the keyboard is hidden, the panels swap back, the text goes to both
                    // textContent and the preview, and the input is cleared for next time.
                    String textInfo = textInput.getText().toString();
                    if (textInfo.isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(doneText.getWindowToken(), 0);
                        editLayerLayout.setVisibility(View.GONE);
                        closeText.setVisibility(View.VISIBLE);
                        textPreviewImage.setVisibility(View.GONE);
                        textDataLayout.setVisibility(View.VISIBLE);
                        textContent = textInput.getText().toString();
                        textView.setText(textInput.getText().toString());
                        textInput.getText().clear();
                    }
                    break;


                case R.id.colorpic:
                    // The picker opens only when the preview already has text. Choosing a color is
                    // handled by ColorChangeListener, OK by ColorPickCallback and cancel by
                    // EmptyClickListener, each given this dialog.
                    String text = textView.getText().toString();
                    if (text.isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        ColorPickerDialogBuilder selector = ColorPickerDialogBuilder.with(EditImageActivity.this);
                        // The picker starts on initialColor, which stays white; a picked color is
                        // not kept for the next time.
                        selector.initialColor(initialColor);
                        selector.wheelType(wheelType);
                        selector.density(12);
                        selector.setOnColorSelectedListener(new ColorChangeListener(TextDialog.this));
                        ColorPickCallback pickCallback = new ColorPickCallback(TextDialog.this);
                        selector.setPositiveButton("ok", pickCallback);
                        selector.setNegativeButton("cancel", new EmptyClickListener(TextDialog.this));
                        selector.showColorEdit(true);
                        selector.setColorEditTextColor(EditImageActivity.this.getResources().getColor(R.color.colorPrimary));
                        selector.build().show();
                    }
                    break;

                case R.id.text_back_color:
                    // Same check and picker setup as the text color button. Here the selection
                    // callback is NoOpIntCallback, OK is handled by ColorSelectCallback and cancel
                    // by ColorCancelClick.
                    String text1 = textView.getText().toString();
                    if (text1.isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        ColorPickerDialogBuilder selector = ColorPickerDialogBuilder.with(EditImageActivity.this);
                        selector.initialColor(initialColor);
                        selector.wheelType(wheelType);
                        selector.density(12);
                        selector.setOnColorSelectedListener(new NoOpIntCallback(TextDialog.this));
                        ColorSelectCallback selectCallback = new ColorSelectCallback(TextDialog.this);
                        selector.setPositiveButton("ok", selectCallback);
                        selector.setNegativeButton("cancel", new ColorCancelClick(TextDialog.this));
                        selector.showColorEdit(true);
                        selector.setColorEditTextColor(EditImageActivity.this.getResources().getColor(R.color.colorPrimary));
                        selector.build().show();
                    }
                    break;
                // Other views that share this click listener are ignored.
                default:
                    break;
            }
        }
    }
}
