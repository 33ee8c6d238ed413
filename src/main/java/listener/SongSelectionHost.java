package listener;

/**
 * Marker for the page that hosts a song list; SongAdapter keeps it and casts it back to the
 * fragment that owns the song assets.
 */
public interface SongSelectionHost {
}
