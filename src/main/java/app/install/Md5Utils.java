/*
 * Digests a string with the algorithm named by a hidden string and writes each digest byte as two
 * characters from NIBBLE_CHARS, high four bits first.
 */
package app.install;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ads.AdHelper;

public final class Md5Utils {

    /**
     * 字节每4位对应的字符表
     */
    public static final String NIBBLE_CHARS = AdHelper.decodeString("", "");

    /**
     * 计算消息摘要，并将每个字节按高低4位转成两个字符
     * @param s 输入字符串
     * @return 转换后的字符串，失败时为空串
     */
    public static String md5Hex(String s) {
        String result = "";
        // Only NoSuchAlgorithmException is caught, so a null input throws NullPointerException to
        // the caller.
        try {
            MessageDigest digest = MessageDigest.getInstance(AdHelper.decodeString("", ""));
            digest.update(s.getBytes(),0, s.getBytes().length);
            byte[] bytes = digest.digest();
            if (bytes != null) {
                StringBuffer buffer = new StringBuffer(bytes.length * 2);
                for (int i = 0; i < bytes.length; i++) {
                    byte b = bytes[i];
                    // The mask undoes sign extension: byte 0xA7 is -89, -89 >> 4 is -6, and -6 &
                    // 0x0f is 10. Every index therefore stays between 0 and 15.
                    buffer.append(NIBBLE_CHARS.charAt((b >> 4) & 0x0f));
                    buffer.append(NIBBLE_CHARS.charAt(b & 0x0f));
                }
                result = buffer.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
