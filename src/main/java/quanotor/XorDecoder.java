/*
 * XORs a key against a rotated window of an encoded byte array and can turn the result into a
 * String. The class also holds several static byte arrays meant as inputs.
 */
package quanotor;

import androidx.annotation.NonNull;

/**
 * 异或解码工具
 */
public class XorDecoder {
    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob1 = new byte[]{0x10, 0x11, 0x02, 0x72, 0x28, 0x43, 0x20, 0x62, 0x31, 0x28, 0x21, 0x18, 0x22, 0x68, 0x10, 0x28};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob2 = new byte[]{0x4B, 0x19, 0x42, 0x6A, 0x4A, 0x1B, 0x28, 0x47, 0x29, 0x29, 0x63, 0x4A, 0x1A, 0x3A, 0x14, 0x5B};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob3 = new byte[]{0x01, 0x05, 0x00, 0x22, 0x00, 0x00, 0x40, 0x2B, 0x50, 0x42, 0x02, 0x10, 0x04, 0x50, 0x60, 0x04, 0x40, 0x29, 0x6A, 0x61};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob4 = new byte[]{0x63, 0x45, 0x53, 0x6F, 0x6E, 0x13, 0x00, 0x2D, 0x40, 0x4F, 0x13, 0x33, 0x31, 0x10, 0x48, 0x0E, 0x05, 0x68, 0x6B, 0x67};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob5 = new byte[]{0x01, 0x01, 0x02};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob6 = new byte[]{0x40, 0x47, 0x52};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob7 = new byte[]{0x74, 0x54, 0x42, 0x00, 0x10};

    /**
     * 异或编码的字节数组
     */
    public static final byte[] encodedBlob8 = new byte[]{0x65, 0x00, 0x32, 0x6F, 0x38};

    /**
     * 解码器逻辑：与密钥异或
     */
    public static byte[] xorWithKey(@NonNull byte[] encoded, @NonNull byte[] key, int offset) {
        // The output length equals the key length, not the encoded length. Indices wrap modulo
        // keyLength, so only the first keyLength encoded bytes are ever read.
        int keyLength = key.length;
        byte[] decoded = new byte[keyLength];
        for (int i = 0; i < keyLength; i++) {
            // For example, with key length 4 and offset 1, encoded indices 1, 2, 3 and 0 are read.
            // The encoded array must be at least as long as the key, and offset should be
            // non-negative, or an index goes out of bounds.
            decoded[i] = (byte) (key[i] ^ encoded[(offset + i) % keyLength]);
        }
        return decoded;
    }

    /**
     * 将解码后的字节数组转换为对应的字符串
     */
    public static String xorToString(@NonNull byte[] encoded, @NonNull byte[] key, int offset) {
        // The bytes are decoded with the platform default charset.
        return new String(xorWithKey(encoded, key, offset));
    }
}
