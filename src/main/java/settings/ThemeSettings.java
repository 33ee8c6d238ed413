package settings;

/**
 * The app's theme choices and small shared helpers.
 */
public class ThemeSettings {

    /**
     * The chosen video theme: "THEME_0" (square) or "THEME_1".."THEME_8". Only these literals are
     * assigned, and readers compare them with ==.
     */
    public static String selectedTheme;

    /**
     * Reads the animated-text data asset (e.g. "dd/danim1.txt", a JSON object whose "aniType" is
     * the animation type) into the box FontEntry.detail holds and AnimatedTextView.setData takes.
     * An unreadable asset gives an empty box.
     */
    public static font.NumberBox readAsset(android.content.Context context, String assetPath) {
        font.NumberBox box = new font.NumberBox();
        try (java.io.InputStream in = context.getAssets().open(assetPath)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole asset is decoded as UTF-8 before parsing; text that is not a JSON object
            // throws and leaves the box as created.
            org.json.JSONObject data = new org.json.JSONObject(out.toString("UTF-8"));
            if (data.has("aniType")) {
                // Without "aniType" the box keeps its initial value; a non-integer value throws
                // and is caught.
                box.value = data.getInt("aniType");
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            // Failures are only logged; the caller gets the box unchanged.
            e.printStackTrace();
        }
        return box;
    }
}
