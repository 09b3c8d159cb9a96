/*
 * Turns the encoded strings into text with CryptoUtil, using a key built once at class load from
 * ExitActivity.signatureHash. Any failure is logged and yields an empty result.
 */
package unnamed;

import android.util.Log;

import banana.apps.EidPhotoFrames.ads.ExitActivity;

public class StringDecryptor {

    public static String decryptionKey = ExitActivity.signatureHash + "";

    public static String decrypt(String str) {
        String result = "";
        try {
            result = CryptoUtil.decrypt(decryptionKey, str);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eror==>", e.getMessage() + "");
        }
        return result;
    }
}
