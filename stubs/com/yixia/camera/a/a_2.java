// Stand-in for the VCamera SDK (video engine, not served): one recording and its parts (one file each).
package com.yixia.camera.a;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** One recorded part: its file and length. */
    public static class a_3 {
        public String path;
        public long startTime;
        /** Length in milliseconds, set when the part stops. */
        public int k;
        public boolean remove;
    }

    private final String key;
    private final String outputDirectory;
    private int maxDuration;
    final List<a_3> parts = new ArrayList<a_3>();

    public a_2(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
        new File(outputDirectory).mkdirs();
    }

    /** Longest recording in milliseconds. */
    public void d(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    /** A new part, written to the next file of this recording. */
    public a_3 newPart() {
        a_3 part = new a_3();
        part.path = outputDirectory + File.separator + key + "_" + parts.size() + ".mp4";
        part.startTime = System.currentTimeMillis();
        parts.add(part);
        return part;
    }

    /** Drops the part (and its file when deleteFile). */
    public void a(a_3 part, boolean deleteFile) {
        if (part == null) {
            return;
        }
        part.remove = true;
        parts.remove(part);
        if (deleteFile && part.path != null) {
            new File(part.path).delete();
        }
    }

    /** The finished video's path. */
    public String o() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    /** The last part still kept, or null. */
    public a_3 lastPart() {
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }
}
