package com.minovex.library.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BlurUtil {
    /**
     * Downloads the image at url and blurs it by scaling it down by radius and back up with
     * filtering. Call it off the main thread.
     */
    public static Bitmap blur(String url, int radius) throws IOException {
        Bitmap source;
        try (InputStream in = new URL(url).openStream()) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not an image: " + url);
        }
        int width = Math.max(1, source.getWidth() / radius);
        int height = Math.max(1, source.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
