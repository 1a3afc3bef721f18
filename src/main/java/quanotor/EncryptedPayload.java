/*
 * Holds a single non-null encrypted string, set once through the constructor.
 */
package quanotor;

import androidx.annotation.NonNull;

/**
 * 加密载荷类：保存加密后的数据。
 */
@ProguardKeep.KeepMembers
public class EncryptedPayload {
    @NonNull
    private String encryptLittle;

    public EncryptedPayload(@NonNull String encryptLittle) {
        this.encryptLittle = encryptLittle;
    }
    
}
