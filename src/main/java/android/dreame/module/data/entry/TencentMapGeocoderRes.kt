/*
 * Gson model of a reverse-geocoding reply: a status and a message, plus a result whose
 * address_component field maps to addressComponent, which holds the parts from nation down to
 * district.
 */
package android.dreame.module.data.entry

import com.google.gson.annotations.SerializedName

/**
 * The map service's reverse-geocoding answer; status 0 means found.
 */
data class TencentMapGeocoderRes(
    val status: Int,
    val message: String?,
    val result: GeocoderResult?
) {
    data class GeocoderResult(
        val address: String?,
        @SerializedName("address_component") val addressComponent: AddressComponent?
    )

    data class AddressComponent(
        val nation: String?,
        val province: String?,
        val city: String?,
        val district: String?
    )
}
