// Stand-in for the vendor's account backend, which can't be had: a small HTTP server on this
// machine (localhost, a free port) serving the paths of app.network.api.UserApi, with users,
// passwords, tokens, app configs and log uploads held in memory.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AccountBackend {
    class User(
        val uid: String, val tenantId: String, val name: String, var password: String?,
        val phone: String?, val email: String?, val region: String
    )

    /** A request as it reached the server; headers are looked up case-insensitively. */
    class RecordedRequest(val method: String, val path: String, private val headers: com.sun.net.httpserver.Headers) {
        fun header(name: String): String? = headers.getFirst(name)
    }

    private class Upload(val uid: String, val expireTime: Long, val signature: String, var size: Int = -1)

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    private val gson = Gson()
    private val secret = UUID.randomUUID().toString()
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val configs = ConcurrentHashMap<String, String>()
    private val uploads = ConcurrentHashMap<String, Upload>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): AccountBackend = apply {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                result(exchange, 10500, null, "server error: $e")
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Adds a user of the tenant; a null password stands for one who signed up another way. */
    fun addUser(tenantId: String, name: String, password: String?, phone: String? = null,
                email: String? = null, region: String = "cn-shanghai"): String {
        val uid = UUID.randomUUID().toString().substring(0, 8)
        users[uid] = User(uid, tenantId, name, password, phone, email, region)
        return uid
    }

    /** Signs the user in, as the token call or another sign-in does, and gives the access token. */
    fun issueToken(uid: String): String = UUID.randomUUID().toString().also { tokens[it] = uid }

    fun putConfig(path: String, key: String, version: Int, content: Map<String, String>) {
        configs[path] = gson.toJson(mapOf("key" to key, "version" to version, "content" to content))
    }

    fun lastRequest(path: String): RecordedRequest? = requests.lastOrNull { it.path == path }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val body = ex.requestBody.readBytes()
        requests.add(RecordedRequest(ex.requestMethod, path, ex.requestHeaders))
        if (!signatureHolds(ex, body)) return send(ex, 401, "\"bad signature\"")
        if (path == "/vendor-auth/oauth/token") return token(ex, String(body))
        if (path.startsWith("/oss/") && ex.requestMethod == "PUT") return upload(ex, path.removePrefix("/oss/"), body)
        configs[path]?.let { if (ex.requestMethod == "GET") return send(ex, 200, it) }
        val user = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?.let { tokens[it] }?.let { users[it] } ?: return send(ex, 401, "\"sign in first\"")
        val json = if (body.isEmpty()) JsonObject() else gson.fromJson(String(body), JsonObject::class.java)
        fun field(name: String): String? = json.get(name)?.takeIf { !it.isJsonNull }?.asString
        when (path) {
            "/vendor-user/v1/info" -> result(ex, 0, mapOf("uid" to user.uid, "name" to user.name,
                "phone" to user.phone, "email" to user.email, "hasPassword" to (user.password != null)))
            "/vendor-user/v2/set-password" -> {
                val password = field("password")
                when {
                    password.isNullOrBlank() -> result(ex, 10001, null, "password is empty")
                    user.password != null -> result(ex, 10003, null, "password already set")
                    else -> { user.password = password; result(ex, 0, true) }
                }
            }
            "/vendor-user/v2/change-password" -> {
                val newPassword = field("newPassword")
                when {
                    user.password == null || user.password != field("oldPassword") ->
                        result(ex, 10002, null, "old password is wrong")
                    newPassword.isNullOrBlank() -> result(ex, 10001, null, "password is empty")
                    else -> { user.password = newPassword; result(ex, 0, true) }
                }
            }
            "/vendor-smarthome/aliIot/findUidAliRegion" ->
                users[field("uid")]?.let { send(ex, 200, gson.toJson(it.region)) } ?: send(ex, 404, "\"no such user\"")
            "/vendor-resource/app/uploadSignUrl" -> {
                val ossId = UUID.randomUUID().toString()
                val expireTime = System.currentTimeMillis() + 15 * 60_000
                val signature = sha256("$ossId\n$expireTime\n$secret".toByteArray())
                uploads[ossId] = Upload(user.uid, expireTime, signature)
                result(ex, 0, mapOf("ossId" to ossId, "expireTime" to expireTime,
                    "signUrl" to "${baseUrl}oss/$ossId?expires=$expireTime&signature=$signature"))
            }
            "/vendor-resource/app/uploadSignUrlCallBack" -> {
                val upload = uploads[field("ossId")]
                if (upload == null || upload.uid != user.uid || upload.size < 0) {
                    result(ex, 10004, null, "no such upload")
                } else result(ex, 0, true)
            }
            else -> send(ex, 404, "\"not found\"")
        }
    }

    /** A request that carries a Sign must match it; see SignInterceptor for what is signed. */
    private fun signatureHolds(ex: HttpExchange, body: ByteArray): Boolean {
        val sign = ex.requestHeaders.getFirst("Sign") ?: return true
        val query = ex.requestURI.rawQuery
        val head = "${ex.requestMethod}\n${ex.requestURI.rawPath}${if (query != null) "?$query" else ""}\n" +
            "${ex.requestHeaders.getFirst("Timestamp")}\n"
        return sign == sha256(head.toByteArray() + body)
    }

    /** The OAuth password grant: the form's username and password within the Tenant-Id header's tenant. */
    private fun token(ex: HttpExchange, form: String) {
        val fields = form.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val tenantId = ex.requestHeaders.getFirst("Tenant-Id")
        if (fields["grant_type"] != "password") return send(ex, 400, "{\"error\":\"unsupported_grant_type\"}")
        val user = users.values.firstOrNull {
            it.tenantId == tenantId && it.name == fields["username"] && it.password != null && it.password == fields["password"]
        } ?: return send(ex, 400, "{\"error\":\"invalid_grant\"}")
        send(ex, 200, gson.toJson(mapOf("access_token" to issueToken(user.uid), "token_type" to "bearer",
            "expires_in" to 7200, "tenant_id" to user.tenantId, "uid" to user.uid)))
    }

    private fun upload(ex: HttpExchange, ossId: String, body: ByteArray) {
        val query = ex.requestURI.rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val upload = uploads[ossId]
        if (upload == null || query["signature"] != upload.signature || query["expires"] != upload.expireTime.toString() ||
            System.currentTimeMillis() > upload.expireTime) return send(ex, 403, "\"bad signature\"")
        upload.size = body.size
        send(ex, 200, "")
    }

    private fun result(ex: HttpExchange, code: Int, data: Any?, msg: String = "ok") =
        send(ex, 200, gson.toJson(mapOf("code" to code, "msg" to msg, "success" to (code == 0), "data" to data)))

    private fun send(ex: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
