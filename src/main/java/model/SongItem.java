package model;

/**
 * One bundled song of the lyrics list. fileName is the shared asset key: the lyrics are read from
 * "lyrics/" + fileName and the audio from "songs/" + fileName + ".mp3".
 */
public class SongItem {
    public String fileName;

    /**
     * Stored as given; both asset paths are built from it.
     */
    public SongItem(String fileName) {
        this.fileName = fileName;
    }
}
