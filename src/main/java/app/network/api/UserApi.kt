/*
 * Declares Retrofit endpoints for the user account, OAuth tokens, passwords, region lookup, remote
 * app config, reverse geocoding and signed upload URLs. Most are suspend calls that return an
 * HttpResult wrapper. The token call returns a Call that the caller must execute or enqueue, and
 * the region call returns the raw Response.
 */
package app.network.api

import android.dreame.module.bean.OAuthBean
import android.dreame.module.data.entry.AppConfigRes
import android.dreame.module.data.entry.ModifyPassword
import android.dreame.module.data.entry.SettingPassword
import android.dreame.module.data.entry.TencentMapGeocoderRes
import android.dreame.module.data.entry.UserInfo
import android.dreame.module.data.entry.oss.VacuumLogOssIdReq
import android.dreame.module.data.entry.oss.VacuumLogOssIdRes
import android.dreame.module.data.entry.oss.VacuumLogOssIdUpdateReq
import android.dreame.module.data.network.HttpResult

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApi {

    @GET("/vendor-user/v1/info")
    suspend fun getUserInfo(): HttpResult<UserInfo>


    /**
     * The entries of queryMap are sent form-encoded in the request body, and the tenant id goes in
     * a header.
     */
    @FormUrlEncoded
    @POST("/vendor-auth/oauth/token")
    fun fetchOAuthToken(
        @Header("Tenant-Id") tenantId: String,
        @FieldMap queryMap: Map<String, String>
    ): Call<OAuthBean>


    @POST("/vendor-user/v2/change-password")
    suspend fun changePassword(@Body bean: ModifyPassword): HttpResult<Boolean>

    @POST("/vendor-user/v2/set-password")
    suspend fun setPassword(@Body bean: SettingPassword): HttpResult<Boolean>

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path, while the
     * slash-prefixed routes start from the host root.
     */
    @POST("vendor-smarthome/aliIot/findUidAliRegion")
    suspend fun findAliRegion(@Body body: JsonObject): Response<String>

    /**
     * An absolute url replaces the base URL, and a relative one is resolved against it.
     */
    @GET
    suspend fun fetchAppConfig(@Url url: String): AppConfigRes

    @Headers(
        "User-Agent: Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Safari/537.36",
        "Accept-Language: zh-CN,zh;q=0.9",
    )
    /**
     * The absolute URL sends this call to the map service instead of the base host, with the fixed
     * headers above.
     */
    @GET("https://apis.map.qq.com/ws/geocoder/v1")
    suspend fun reverseGeocode(
        @Query("location") location: String,
        @Query("key") key: String,
        @Query("get_poi") getPoi: Int,
    ): TencentMapGeocoderRes

    // OSS sign URL
    @POST("/vendor-resource/app/uploadSignUrl")
    suspend fun requestSignUrl(@Body body: VacuumLogOssIdReq): HttpResult<VacuumLogOssIdRes>

    @POST("/vendor-resource/app/uploadSignUrlCallBack")
    suspend fun updateSignUrlCallback(@Body body: VacuumLogOssIdUpdateReq): HttpResult<Boolean>

}
