/*
 * encrypt() always delegates to onEncrypt(), and pack/unpack return their input unchanged unless a
 * subclass overrides them.
 */
package quanotor;

/**
 * 抽象加密封装类
 */
public abstract class Encryptor {
    public Encryptor() {
    }
    public final void encrypt() {
        onEncrypt();
    }

    protected void onEncrypt() {
    }

    public String pack(String data) {
        return data;
    }

    public String unpack(String data) {
        return data;
    }
}
