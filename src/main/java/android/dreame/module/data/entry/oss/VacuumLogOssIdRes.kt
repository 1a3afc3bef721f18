package android.dreame.module.data.entry.oss

/**
 * The upload's id and the signed URL to PUT the file to, valid until expireTime (ms).
 */
data class VacuumLogOssIdRes(val ossId: String?, val signUrl: String?, val expireTime: Long)
