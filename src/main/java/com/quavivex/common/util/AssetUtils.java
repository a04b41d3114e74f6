/*
 * Reads app assets as text or as a decoded Bitmap through the application's AssetManager.
 */
package com.quavivex.common.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetUtils {

    /**
     * Reads a text asset; lines are joined without separators.
     */
    public static String getFileFromAssets(String path) {
        StringBuilder s = new StringBuilder();
        AssetManager am = Utils.getApp().getAssets();

        // The reader uses the platform default charset. Because line breaks are dropped, "a\nb"
        // comes back as "ab".
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(path)))) {
            String line;

            while ((line = bf.readLine()) != null) {
                s.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return s.toString();
    }

    public static Bitmap getImageFromAssets(String path) {
        Bitmap image = null;
        AssetManager am = Utils.getApp().getResources().getAssets();

        try (InputStream is = am.open(path)) {
            // decodeStream returns null for data it cannot decode. An IOException also leaves the
            // result as null.
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

}
