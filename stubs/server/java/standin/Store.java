// Part of the stand-in for the app's server (used by the tests and the start command):
// the server's state, held in memory. It is loaded from seed.json and every table is a list of
// JSON objects (maps) that the endpoints read and change. Uploaded pictures are kept here too.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
    private final File dir;
    private Map<String, Object> db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount;
    private final Map<String, Integer> issued = new HashMap<>();

    Store(File dir) {
        this.dir = dir;
        reset();
    }

    /** Throws away every change and loads seed.json again. */
    @SuppressWarnings("unchecked")
    synchronized void reset() {
        try {
            String text = Files.readString(new File(dir, "seed.json").toPath(), StandardCharsets.UTF_8);
            db = (Map<String, Object>) Json.parse(text);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + new File(dir, "seed.json"), e);
        }
        uploads.clear();
        uploadCount = 0;
        issued.clear();
        for (Map.Entry<String, Object> e : db.entrySet()) {
            if (e.getValue() instanceof List) issued.put(e.getKey(), maxId(e.getKey()));
        }
    }

    /** A table of the seed: a list of rows. Members are kept per entity, e.g. "members.Student". */
    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> table(String name) {
        Map<String, Object> owner = db;
        String key = name;
        int dot = name.indexOf('.');
        if (dot > 0) {
            owner = (Map<String, Object>) db.get(name.substring(0, dot));
            key = name.substring(dot + 1);
        }
        Object t = owner.get(key);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            owner.put(key, t);
        }
        return (List<Map<String, Object>>) t;
    }

    /** A new numeric "id" for the table: above every id it holds or has held. */
    synchronized int nextId(String name) {
        int id = Math.max(maxId(name), issued.getOrDefault(name, 0)) + 1;
        issued.put(name, id);
        return id;
    }

    private int maxId(String name) {
        int max = 0;
        for (Map<String, Object> row : table(name)) {
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(row.get("id"))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers (schools) take no part
            }
        }
        return max;
    }

    /**
     * Stores a base64 picture under a new name made from the given file name and returns that
     * name. Absent, "", "null" or undecodable text gives back the fallback (the old picture).
     */
    synchronized String storeImage(String fileName, String base64, String fallback) {
        if (base64 == null || base64.isEmpty() || base64.equals("null")) return fallback;
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
        if (bytes.length == 0) return fallback;
        String safe = fileName == null || fileName.isEmpty() ? "image.png" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "up" + (++uploadCount) + "_" + safe;
        uploads.put(key, bytes);
        return key;
    }

    /** A picture by name: an upload, else a file of the seed's images folder, else null. */
    synchronized byte[] image(String name) throws IOException {
        byte[] b = uploads.get(name);
        if (b != null) return b;
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        File f = new File(new File(dir, "images"), name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }
}
