package callbacks;

/**
 * Marks the theme sheet that hosts the theme list; a theme tap casts it back to the sheet.
 */
public interface ThemeCallback {
}
