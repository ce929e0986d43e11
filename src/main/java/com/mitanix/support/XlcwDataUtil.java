/*
 * Reads and writes whole text files in the app's private storage as UTF-8. XlcwGetConfig uses it
 * to cache the payment configuration. Errors are logged and not thrown, and both methods close
 * their stream on every path.
 */
package com.mitanix.support;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 *  The util of SDK
 */
public class XlcwDataUtil {

    private static final String TAG = "XlcwDataUtil";

    /**
     * 将计费点信息存储在手机上.
     */
    public static void save2Local(Context context,String filename, String config_str) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            byte[] response = config_str.getBytes("utf-8");
            fos.write(response);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeStream(fos);
        }

    }

    /**
     * 从手机上获得本地的计费点信息
     * @return 本地计费点信息
     */
    public static String getLocalData(Context context,String filename) {
        String data = "";
        InputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            if (fis != null) {
                // Reads the whole file in one call, sized by available().
                int length = fis.available();
                if (length > 0) {
                    byte[] buf = new byte[length];
                    fis.read(buf);
                    data = new String(buf, "utf-8");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            data = "";
        } finally {
            closeStream(fis);
        }
        return data;
    }

    /**
     * 关闭流
     * @param closeable
     */
    public static void closeStream(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
