package android.dreame.module.bean

import com.google.gson.annotations.SerializedName

/**
 * The OAuth token answer of the auth service.
 */
data class OAuthBean(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("tenant_id") val tenantId: String?,
    @SerializedName("uid") val uid: String?
)
