// Stand-in for the app's API server, which can't be had here: the HTTP API under
// /api/new-sprout/project/v1 and the NOTIFY websocket, in memory, on a loopback port (okhttp's
// MockWebServer). Sign-in, identity checks and ads belong to outside services and are plain
// stand-ins that keep the app's flow; everything else computes its answer from the request and
// the state. `ApiServer.shared()` serves the tests and the start; `reset()` restores the seed data.
package com.ralsalio.sprout.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.Deflater
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiServer {
    class User(
        val id: Long, val studentId: String, var password: String, val realName: String, var username: String,
        val faculty: String, val grade: Int, val gender: String, var avatar: String, var points: Long,
        var registered: Boolean, val checks: MutableSet<String> = mutableSetOf(),
        val registeredAt: Pair<Double, Double>? = null
    )

    class Forest(
        var drops: Long, var shovel: Long, var smallSapling: Long, var bigSaplingHarvest: Long = 0,
        val positions: MutableMap<Int, Int> = sortedMapOf()
    )

    class Task(
        val id: Long, val parentId: Long?, val name: String, val description: String, val start: String,
        val end: String, val rewards: String, val type: Long?, val answer: String? = null,
        val place: Pair<Double, Double>? = null, val requiresPhoto: Long? = null, val requiresItem: String? = null,
        val requiresAttitude: String? = null
    )

    class Comment(val id: Long, val taskId: Long, val userId: Long, val text: String, val createTime: String) {
        val likes = mutableSetOf<Long>()
    }

    class Ad(val id: Long, val pushPosition: Int, val color: Int, val linkUrl: String, val priority: Long)

    private val server = MockWebServer()
    private val gson = Gson()
    private val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val lock = Any()
    val url: String get() = server.url("/").toString().removeSuffix("/")

    lateinit var users: MutableMap<Long, User>
    lateinit var forests: MutableMap<Long, Forest>
    lateinit var tasks: List<Task>
    lateinit var ads: List<Ad>
    private lateinit var tokens: MutableMap<String, Long>
    private lateinit var files: MutableMap<String, ByteArray>
    private lateinit var taken: MutableSet<Pair<Long, Long>>
    private lateinit var status: MutableMap<Pair<Long, Long>, Long>
    private lateinit var qrCodes: MutableMap<String, Pair<Long, Long>>
    private lateinit var usedCodes: MutableSet<String>
    private lateinit var comments: MutableList<Comment>
    val adClicks = ConcurrentHashMap<Long, Int>()
    val dailyActivity = ConcurrentHashMap<String, Int>()
    private val sockets = ConcurrentHashMap<Long, WebSocket>()

    companion object {
        const val PREFIX = "/api/new-sprout/project/v1"
        const val NOT_LOGGED_IN = "A000100"
        const val LOGIN_FAILED = "A000101"
        const val NOT_REGISTERED = "A000109"
        const val REFUSED = "B000001"
        private var shared: ApiServer? = null

        /** The one server of this JVM, started on a loopback port at first use. */
        @Synchronized
        fun shared(): ApiServer = shared ?: ApiServer().also { it.start(); it.reset(); shared = it }
    }

    private fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                synchronized(lock) { route(request) }
            } catch (e: Exception) {
                json(REFUSED, e.message ?: e.toString())
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /** Back to the seed data below; the sockets stay open. */
    fun reset() = synchronized(lock) {
        val avatar = { n: Int -> "$url$PREFIX/file/seed-avatar-$n" }
        users = linkedMapOf(
            1L to User(1, "102300101", "sprout123", "林晓", "林晓", "计算机与大数据学院", 2023, "女", avatar(1), 120, true, registeredAt = 119.1985 to 26.0588),
            2L to User(2, "102300102", "sprout123", "陈航", "陈航", "机械工程学院", 2023, "男", avatar(2), 80, true),
            3L to User(3, "102300103", "sprout123", "王一", "王一", "经济与管理学院", 2024, "男", avatar(3), 0, false, mutableSetOf("FACE")),
            4L to User(4, "102300104", "sprout123", "赵敏", "赵敏", "外国语学院", 2023, "女", avatar(4), 200, true),
            5L to User(5, "102300105", "sprout123", "孙磊", "孙磊", "土木工程学院", 2022, "男", avatar(5), 60, true)
        )
        forests = users.keys.associateWith { Forest(drops = 3, shovel = 0, smallSapling = 1) }.toMutableMap()
        forests[1L] = Forest(drops = 10, shovel = 1, smallSapling = 2, positions = sortedMapOf(1 to 2, 4 to 7, 7 to 16))
        val now = LocalDateTime.now()
        val start = now.minusDays(3).format(time)
        val end = { days: Long -> now.plusDays(days).format(time) }
        tasks = listOf(
            Task(1, null, "入学准备", "完成入学前的准备\n依次完成各项子任务", start, end(30), "10,1,1", null),
            Task(11, 1, "校史问答", "了解学校历史\n学校创办于哪一年？", start, end(10), "3,0,0", 1, answer = "1958"),
            Task(12, 1, "浏览新生指南", "阅读新生指南\nhttps://example.com/guide", start, end(12), "2,0,0", 2),
            Task(13, 1, "报到扫码", "到报到点出示二维码\n请向工作人员出示二维码", start, end(14), "5,1,0", 3),
            Task(2, null, "校园探索", "走遍校园\n完成各项子任务", start, end(40), "10,1,1", null),
            Task(21, 2, "打卡图书馆", "到图书馆打卡\n在图书馆附近提交位置", start, end(20), "3,0,1", 4, place = 119.1980 to 26.0590),
            Task(22, 2, "晒出录取通知书", "拍摄物品\n拍一张录取通知书的照片", start, end(22), "2,1,0", 5, requiresPhoto = 1, requiresItem = "2"),
            Task(23, 2, "V字合影", "拍摄动作\n摆出V字动作拍照", start, end(24), "2,0,0", 5, requiresPhoto = 3, requiresAttitude = "4"),
            Task(3, null, "校规问答", "学习校规\n每学期最多可以缓考几门？", start, end(5), "5,0,1", 1, answer = "2")
        )
        ads = listOf(
            Ad(101, 1, 0x2E7D32, "https://example.com/welcome", 1),
            Ad(102, 1, 0x9E9E9E, "-1", 5),
            Ad(301, 3, 0x1E88E5, "https://example.com/club", 1),
            Ad(302, 3, 0xF4511E, "-1", 2)
        )
        tokens = ConcurrentHashMap()
        files = ConcurrentHashMap()
        taken = mutableSetOf(1L to 11L, 1L to 12L)
        status = mutableMapOf((1L to 12L) to 2L)
        qrCodes = mutableMapOf()
        usedCodes = mutableSetOf()
        comments = mutableListOf(
            Comment(1, 11, 2, "答案在校史馆里能找到", now.minusMinutes(5).format(time)).apply { likes += 4 },
            Comment(2, 11, 4, "很有意思的任务", now.minusHours(2).format(time))
        )
        adClicks.clear()
        dailyActivity.clear()
    }

    fun tokenOf(userId: Long): String = UUID.randomUUID().toString().also { tokens[it] = userId }

    fun statusOf(userId: Long, taskId: Long) = status[userId to taskId]

    /** Cuts every open connection, as a network drop would; the server stays up. */
    fun dropConnections() {
        sockets.clear()
        @Suppress("UNCHECKED_CAST")
        val open = MockWebServer::class.java.getDeclaredField("openClientSockets").apply { isAccessible = true }.get(server) as Set<java.net.Socket>
        open.toList().forEach { it.close() }
    }

    fun hasSocket(userId: Long) = sockets.containsKey(userId)

    private fun route(r: RecordedRequest): MockResponse {
        val path = r.requestUrl!!.encodedPath.removePrefix(PREFIX)
        val q = { name: String -> r.requestUrl!!.queryParameter(name) }
        if (path.startsWith("/file/") && r.method == "GET") return image(path.removePrefix("/file/"))
        if (path.startsWith("/websocket/")) return socket(path.split("/")[2].toLong())
        when (path) {
            "/user/login" -> return login(body(r))
            "/user/face-compare" -> return check(body(r), "FACE", "faceUrl")
            "/user/id-card-info-check" -> return check(body(r), "ID_CARD", "idCardFront")
            "/user/admission-notice-auth" -> return check(body(r), "ADMISSION_NOTICE", "admissionNoticeUrl")
            "/user/register" -> return register(body(r))
            "/ad-user" -> return ok(ads.filter { it.pushPosition == q("pushPosition")!!.toInt() }.map(::adJson))
            "/ad-click" -> {
                val id = q("adId")!!.toLong()
                if (ads.none { it.id == id }) return json(REFUSED, "广告不存在")
                adClicks.merge(id, 1, Int::plus)
                return ok(null)
            }
            "/daily-activity/add" -> {
                val key = "${LocalDateTime.now().toLocalDate()}:${userOf(r)?.id ?: "guest"}"
                return ok(dailyActivity.merge(key, 1, Int::plus))
            }
            "/task-submit/qrcode/scan" -> return scan(q("encryptedData")!!)
            // Identity checks upload their pictures before the user has a session.
            "/file/upload" -> return upload(r)
        }
        val user = userOf(r) ?: return json(NOT_LOGGED_IN, "未登录或登录已过期")
        return when (path) {
            "/user/current" -> ok(userJson(user))
            "/user/avatar" -> ok(null).also { user.avatar = body(r)["avatar"].asString }
            "/user/username" -> ok(null).also { user.username = body(r)["username"].asString }
            "/user/password" -> password(user, body(r))
            "/foster" -> ok(forestJson(q("userId")!!.toLong()))
            "/foster/plant" -> plant(user, body(r)["positionId"].asInt)
            "/foster/water" -> water(user, body(r))
            "/foster/harvest" -> harvest(user, body(r)["positionId"].asInt)
            "/rank" -> rank(body(r))
            "/user-task-stats/page" -> page(user, body(r))
            "/user-task-stats/sub-tasks" -> {
                val parent = body(r)["parentTaskId"].asLong
                ok(tasks.filter { it.parentId == parent }.map { taskJson(it, user.id) })
            }
            "/task/sub" -> {
                val open = tasks.filter { it.parentId != null && (user.id to it.id) !in taken }
                ok(pageJson(open.map { taskJson(it, user.id) }, q("current")!!.toInt(), q("size")!!.toInt()))
            }
            "/task/sub/accept" -> {
                val task = tasks.find { it.id == q("taskId")!!.toLong() && it.parentId != null }
                    ?: return json(REFUSED, "任务不存在")
                if (!taken.add(user.id to task.id)) json(REFUSED, "已领取该任务") else ok(null)
            }
            "/task-submit" -> submit(user, body(r))
            "/task-submit/qrcode" -> {
                val code = "${user.id}.${UUID.randomUUID().toString().replace("-", "")}"
                qrCodes[code] = user.id to q("taskId")!!.toLong()
                ok(mapOf("encryptedData" to code))
            }
            "/discussion/task-comments" -> ok(comments.filter { it.taskId == q("taskId")!!.toLong() }.map { commentJson(it, user.id) })
            "/discussion/create" -> {
                val b = body(r)
                val text = b["textContent"]?.asString.orEmpty()
                if (text.isBlank()) return json(REFUSED, "评论内容不能为空")
                comments += Comment((comments.maxOfOrNull { it.id } ?: 0) + 1, b["subjectId"].asLong, user.id, text, LocalDateTime.now().format(time))
                ok(null)
            }
            "/discussion/like", "/discussion/unlike", "/discussion/is-liked", "/discussion/query" -> {
                val c = comments.find { it.id == q("discussionId")!!.toLong() } ?: return json(REFUSED, "评论不存在")
                when (path) {
                    "/discussion/like" -> ok(c.likes.add(user.id))
                    "/discussion/unlike" -> ok(c.likes.remove(user.id))
                    "/discussion/is-liked" -> ok(user.id in c.likes)
                    else -> ok(commentJson(c, user.id))
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun login(b: JsonObject): MockResponse {
        val user = users.values.find { it.studentId == b["username"].asString }
        if (user == null || user.password != b["password"].asString) return json(LOGIN_FAILED, "用户名或密码错误")
        if (!user.registered) return json(NOT_REGISTERED, user.checks.joinToString(","))
        return ok(mapOf("id" to user.id, "token" to tokenOf(user.id)))
    }

    /** Identity checks belong to an outside service: any image this server holds passes. */
    private fun check(b: JsonObject, kind: String, field: String): MockResponse {
        val user = users.values.find { it.studentId == b["studentId"].asString } ?: return json(REFUSED, "学号不存在")
        val image = b[field]?.asString.orEmpty()
        val given = if (kind == "ID_CARD") runCatching { Base64.getDecoder().decode(image).isNotEmpty() }.getOrDefault(false)
        else files.containsKey(image.substringAfterLast("/file/"))
        if (!given) return json(REFUSED, "图片无效")
        user.checks += kind
        return ok(mapOf("id" to user.id))
    }

    private fun register(b: JsonObject): MockResponse {
        val user = users[b["id"].asLong] ?: return json(REFUSED, "用户不存在")
        if (!user.checks.containsAll(listOf("FACE", "ID_CARD", "ADMISSION_NOTICE"))) return json(REFUSED, "认证未完成")
        user.registered = true
        return ok(null)
    }

    private fun password(user: User, b: JsonObject): MockResponse {
        if (b["oldPassword"].asString != user.password) return json(REFUSED, "原密码错误")
        if (b["newPassword"].asString != b["confirmNewPassword"].asString) return json(REFUSED, "两次输入的密码不一致")
        user.password = b["newPassword"].asString
        return ok(null)
    }

    private fun upload(r: RecordedRequest): MockResponse {
        val boundary = r.getHeader("Content-Type")!!.substringAfter("boundary=")
        MultipartReader(r.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if (part.headers["Content-Disposition"]?.contains("name=\"files\"") == true) {
                    val id = UUID.randomUUID().toString()
                    files[id] = part.body.readByteArray()
                    return ok(mapOf("fileUrl" to "$url$PREFIX/file/$id"))
                }
            }
        }
        return json(REFUSED, "没有文件")
    }

    private fun image(id: String): MockResponse {
        val bytes = files[id] ?: when {
            id.startsWith("seed-avatar-") -> png(0x8D6E63 + id.removePrefix("seed-avatar-").toInt() * 0x101010)
            id.startsWith("ad-") -> png(ads.find { it.id == id.removePrefix("ad-").toLong() }?.color ?: return MockResponse().setResponseCode(404))
            id.startsWith("task-") -> png(0x43A047)
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(bytes))
    }

    private fun plant(user: User, position: Int): MockResponse {
        val f = forests.getValue(user.id)
        val planted = f.positions.values.count { it < 5 }
        if (f.smallSapling - planted <= 0) return json(REFUSED, "树苗不足")
        if (position !in 1..9 || position in f.positions) return json(REFUSED, "该位置不能种树")
        f.positions[position] = 0
        return ok(forestJson(user.id))
    }

    /** Small below 5 waterings, medium below 15; a small tree that grows spends its sapling. */
    private fun water(user: User, b: JsonObject): MockResponse {
        val f = forests.getValue(user.id)
        val drops = b["drops"]?.asLong ?: 1
        val position = b["positionId"].asInt
        val count = f.positions[position]
        if (count == null || count >= 15) return json(REFUSED, "该位置没有需要浇水的树")
        if (drops <= 0 || f.drops < drops) return json(REFUSED, "水滴不足")
        f.drops -= drops
        f.positions[position] = count + drops.toInt()
        if (count < 5 && count + drops >= 5) f.smallSapling--
        return ok(forestJson(user.id))
    }

    private fun harvest(user: User, position: Int): MockResponse {
        val f = forests.getValue(user.id)
        if (f.shovel <= 0) return json(REFUSED, "铲子不足")
        if ((f.positions[position] ?: 0) < 15) return json(REFUSED, "该位置没有可收获的大树")
        f.shovel--
        f.positions.remove(position)
        f.bigSaplingHarvest++
        return ok(forestJson(user.id))
    }

    private fun rank(b: JsonObject): MockResponse {
        if (b["type"].asInt != 3) return json(REFUSED, "暂不支持该排行榜")
        val ranked = users.values.filter { it.registered }.sortedByDescending { it.points }.take(b["size"].asInt)
        return ok(ranked.mapIndexed { i, u ->
            mapOf("userInfo" to "${u.id}:${u.username}:${u.studentId}:${u.avatar}", "score" to u.points.toString(), "rank" to i + 1)
        })
    }

    private fun page(user: User, b: JsonObject): MockResponse {
        val done = b["completionStatus"]?.asLong == 2L
        val mine = tasks.filter {
            when {
                done -> status[user.id to it.id] == 2L
                b["isMain"]?.asLong == 1L -> it.parentId == null
                else -> it.parentId != null && (user.id to it.id) in taken
            }
        }.sortedBy { it.end }
        return ok(pageJson(mine.map { taskJson(it, user.id) }, b["current"]?.asInt ?: 1, b["size"]?.asInt ?: 10))
    }

    private fun submit(user: User, b: JsonObject): MockResponse {
        val task = tasks.find { it.id == b["taskId"].asLong && it.type != null } ?: return json(REFUSED, "任务不存在")
        val key = user.id to task.id
        if (status[key] == 2L) return json(REFUSED, "任务已完成")
        if (status[key] == 1L) return json(REFUSED, "任务正在审核中")
        when (task.type) {
            1L -> if (b["submitNote"]?.asString?.trim() != task.answer) return json(REFUSED, "答案错误")
            3L -> return json(REFUSED, "请出示二维码扫码完成")
            4L -> {
                val (lng, lat) = b["location"]?.asString?.split(",")?.map { it.toDouble() } ?: return json(REFUSED, "缺少位置")
                if (distance(lng, lat, task.place!!.first, task.place.second) > 500) return json(REFUSED, "不在任务范围内")
            }
            5L -> {
                if (b["photo"]?.asString.isNullOrEmpty()) return json(REFUSED, "缺少照片")
                taken += key
                status[key] = 1
                return ok(null)
            }
        }
        complete(user, task)
        return ok(null)
    }

    private fun complete(user: User, task: Task) {
        taken += user.id to task.id
        status[user.id to task.id] = 2
        val (water, spade, tree) = task.rewards.split(",").map { it.toLong() }
        forests.getValue(user.id).apply { drops += water; shovel += spade; smallSapling += tree }
        user.points += 10
    }

    /** Another client (the staff's scanner) reports a scanned code; the owner hears on its socket. */
    private fun scan(code: String): MockResponse {
        val owner = qrCodes[code]
        val userId = owner?.first ?: code.substringBefore(".").toLongOrNull()
        val failure = when {
            owner == null -> "二维码无效"
            !usedCodes.add(code) -> "二维码已使用"
            status[owner] == 2L -> "任务已完成"
            else -> null
        }
        if (failure == null) complete(users.getValue(owner!!.first), tasks.first { it.id == owner.second })
        userId?.let { sockets[it] }?.send(
            gson.toJson(mapOf("status" to mapOf("code" to if (failure == null) 0 else 1, "message" to (failure ?: "任务完成")), "type" to 3))
        )
        return if (failure == null) ok(null) else json(REFUSED, failure)
    }

    private fun socket(userId: Long) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[userId] = webSocket
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(userId, webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(userId, webSocket)
        }
    })

    private fun userOf(r: RecordedRequest) = r.getHeader("token")?.let { tokens[it] }?.let { users[it] }

    private fun body(r: RecordedRequest): JsonObject = gson.fromJson(r.body.readUtf8(), JsonObject::class.java)

    private fun ok(data: Any?) = json("0", "成功", data)

    private fun json(code: String, message: String, data: Any? = null) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(mapOf("code" to code, "message" to message, "requestId" to UUID.randomUUID().toString(), "data" to data)))

    private fun userJson(u: User) = mapOf(
        "id" to u.id, "username" to u.username, "realName" to u.realName, "studentId" to u.studentId,
        "gradeInt" to u.grade, "grade" to "${u.grade}级", "faculty" to u.faculty, "gender" to u.gender,
        "genderInt" to if (u.gender == "男") 1 else 2, "avatar" to u.avatar, "points" to u.points,
        "isRegister" to if (u.registered) 1 else 0,
        "registerLongitude" to u.registeredAt?.first, "registerLatitude" to u.registeredAt?.second
    )

    private fun forestJson(userId: Long): Map<String, Any> {
        val f = forests[userId] ?: throw IllegalArgumentException("用户不存在")
        val counts = f.positions.values
        return mapOf(
            "id" to userId, "drops" to f.drops, "shovel" to f.shovel, "tares" to 0, "smallSapling" to f.smallSapling,
            "smallSaplingPlanted" to counts.count { it < 5 }, "mediumSapling" to counts.count { it in 5..14 },
            "bigSapling" to counts.count { it >= 15 }, "bigSaplingHarvest" to f.bigSaplingHarvest,
            "saplingPosition" to f.positions.entries.joinToString(",") { "${it.key}:${it.value}" }
        )
    }

    private fun taskJson(t: Task, userId: Long): Map<String, Any?> {
        val children = tasks.filter { it.parentId == t.id }
        return mapOf(
            "id" to t.id, "taskId" to t.id, "taskName" to t.name, "taskDescription" to t.description,
            "taskImages" to "$url$PREFIX/file/task-${t.id}", "startTime" to t.start, "endTime" to t.end,
            "taskRewards" to t.rewards, "taskRequiresType" to t.type, "subTaskCount" to children.size,
            "completionStatus" to (status[userId to t.id] ?: 0), "completionCount" to children.count { status[userId to it.id] == 2L },
            "requiresPhoto" to t.requiresPhoto, "requiresItem" to t.requiresItem, "requiresAttitude" to t.requiresAttitude
        )
    }

    private fun pageJson(all: List<Any>, current: Int, size: Int) = mapOf(
        "current" to current, "size" to size.toString(), "total" to all.size,
        "records" to all.drop((current - 1) * size).take(size)
    )

    private fun commentJson(c: Comment, userId: Long): Map<String, Any?> {
        val author = users.getValue(c.userId)
        return mapOf(
            "id" to c.id, "subjectId" to c.taskId, "subjectType" to 1, "discussionType" to 1, "userId" to author.id,
            "username" to author.username, "realName" to author.realName, "avatar" to author.avatar,
            "textContent" to c.text, "createTime" to c.createTime, "likesCount" to c.likes.size,
            "isLike" to if (userId in c.likes) 1 else 0
        )
    }

    private fun adJson(ad: Ad) = mapOf(
        "id" to ad.id, "pushPosition" to ad.pushPosition.toString(), "imgContent" to "$url$PREFIX/file/ad-${ad.id}",
        "linkUrl" to ad.linkUrl, "priority" to ad.priority
    )

    private fun distance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val rad = Math.PI / 180
        val h = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2 - lng1) * rad / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    /** A 16×16 PNG of one colour, the stand-in for every picture this server serves. */
    private fun png(rgb: Int): ByteArray {
        val row = ByteArray(1 + 16 * 3) { i -> if (i == 0) 0 else (rgb shr (16 - ((i - 1) % 3) * 8)).toByte() }
        val raw = ByteArray(row.size * 16).also { for (y in 0 until 16) row.copyInto(it, y * row.size) }
        val deflater = Deflater().apply { setInput(raw); finish() }
        val packed = ByteArray(4096).let { it.copyOf(deflater.deflate(it)) }
        val out = okio.Buffer().write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            out.writeInt(data.size).writeUtf8(type).write(data).writeInt(crc.value.toInt())
        }
        chunk("IHDR", okio.Buffer().writeInt(16).writeInt(16).write(byteArrayOf(8, 2, 0, 0, 0)).readByteArray())
        chunk("IDAT", packed)
        chunk("IEND", ByteArray(0))
        return out.readByteArray()
    }
}
