package android.dreame.module.data.entry.oss

/**
 * Tells the server the upload behind ossId is done.
 */
data class VacuumLogOssIdUpdateReq(val ossId: String)
