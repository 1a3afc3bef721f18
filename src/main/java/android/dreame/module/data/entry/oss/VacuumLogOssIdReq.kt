package android.dreame.module.data.entry.oss

/**
 * Asks for a signed upload URL for one device log file.
 */
data class VacuumLogOssIdReq(val did: String, val fileName: String)
