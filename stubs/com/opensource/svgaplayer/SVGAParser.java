// Stand-in for the SVGA player's parser, which is not served. Instead of the binary
// SVGA format it reads the plain "key=value" lines the app's placeholder asset holds (width,
// height, fps, frames, color).
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SVGAParser {
    public final Context context;

    /**
     * The result of a parse.
     */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * Parses the asset and reports the entity, or the failure when the asset is missing or
     * unreadable.
     */
    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        SVGAVideoEntity videoItem = new SVGAVideoEntity();
        try (InputStream in = context.getAssets().open(assetName)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if ("width".equals(key)) {
                    videoItem.width = Integer.parseInt(value);
                } else if ("height".equals(key)) {
                    videoItem.height = Integer.parseInt(value);
                } else if ("fps".equals(key)) {
                    videoItem.fps = Integer.parseInt(value);
                } else if ("frames".equals(key)) {
                    videoItem.frames = Integer.parseInt(value);
                } else if ("color".equals(key)) {
                    videoItem.color = Color.parseColor(value);
                }
            }
        } catch (Exception e) {
            callback.onError();
            return;
        }
        callback.onComplete(videoItem);
    }
}
