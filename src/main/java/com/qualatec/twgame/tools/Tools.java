/*
 * Two static helpers: one reads an element's text from an XML asset with XmlPullParser, the other
 * checks connectivity through ConnectivityManager.
 */
package com.qualatec.twgame.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class Tools {

    /**
     * Reads the text of the element named key from an XML file in assets, such as
     * <APP_ID>...</APP_ID>. Returns null when the file or the element is missing.
     */
    public static String getChannelFromAssets(Context context, String fileName, String key) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Stops at the first START_TAG named key, so when the element repeats only the first
            // one counts. Child tags inside it make nextText throw, and the catch turns that into
            // null.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getName())) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // Every failure, whether a missing file or bad XML, is logged and falls through to the
            // null return.
            LogUtils.e("read " + fileName + " failed:" + e.getMessage());
        }
        return null;
    }

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. The tests rely on this by setting
        // the active network to null.
        return info != null && info.isConnected();
    }
}
