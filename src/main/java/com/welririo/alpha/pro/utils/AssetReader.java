/*
 * Reads a whole packaged asset into a byte array through the activity's AssetManager, and holds
 * the external storage root as a path prefix ending in a slash.
 */
package com.welririo.alpha.pro.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetReader {

    public static final String externalDir = Environment.getExternalStorageDirectory() + "/";

    //获取asset目录下资源
    public static byte[] readAsset(Activity context, String fileName){
        byte[] buffer = null;
        AssetManager asset = context.getAssets();
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = asset.open(fileName);
            output = new ByteArrayOutputStream();

            int len = -1;
            buffer = new byte[1024];
            try {
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }

                output.close();
                input.close();
                buffer = output.toByteArray();
            } catch (IOException e) {
                return null;
            }
        } catch (Exception e) {
            // A missing asset makes open throw, which lands here as null.
            return null;
        }
        return buffer;
    }
}
