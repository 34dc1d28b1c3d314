// Stand-in for the image compressor (me.shouheng.compress): the served build lacks the
// `concrete { withMaxWidth … }` form and Compress.with(context, bytes). It scales the image within
// the bounds with android.graphics and writes it in the format and quality given.
package me.shouheng.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import me.shouheng.compress.listener.CompressListener

class Compress private constructor(private val context: Context, internal val bytes: ByteArray) {
    internal var targetDir: String = context.cacheDir.absolutePath
    internal var quality = 75
    internal var format = Bitmap.CompressFormat.JPEG
    internal var listener: CompressListener? = null

    companion object {
        @JvmStatic
        fun with(context: Context, bytes: ByteArray) = Compress(context, bytes)
    }

    fun setTargetDir(dir: String) = apply { targetDir = dir }
    fun setQuality(quality: Int) = apply { this.quality = quality }
    fun setFormat(format: Bitmap.CompressFormat) = apply { this.format = format }
    fun setCompressListener(listener: CompressListener) = apply { this.listener = listener }
}

fun Compress.concrete(config: Concrete.() -> Unit) = Concrete(this).apply(config)

class Concrete internal constructor(private val compress: Compress) {
    private var maxWidth = Float.MAX_VALUE
    private var maxHeight = Float.MAX_VALUE
    private var ignoreIfSmaller = true

    fun withMaxWidth(maxWidth: Float) = apply { this.maxWidth = maxWidth }
    fun withMaxHeight(maxHeight: Float) = apply { this.maxHeight = maxHeight }
    fun withIgnoreIfSmaller(ignore: Boolean) = apply { ignoreIfSmaller = ignore }

    /** Compresses now, telling the listener; returns the file, or null on failure. */
    fun get(): File? {
        val listener = compress.listener
        listener?.onStart()
        return try {
            val source = BitmapFactory.decodeByteArray(compress.bytes, 0, compress.bytes.size)
                ?: throw IllegalArgumentException("the bytes are no image")
            val scale = minOf(maxWidth / source.width, maxHeight / source.height)
            val bitmap = if (scale >= 1f && ignoreIfSmaller) source else Bitmap.createScaledBitmap(
                source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true
            )
            val ext = if (compress.format == Bitmap.CompressFormat.JPEG) "jpg" else compress.format.name.lowercase()
            val file = File(compress.targetDir, "${System.currentTimeMillis()}.$ext")
            file.outputStream().use { bitmap.compress(compress.format, compress.quality, it) }
            listener?.onSuccess(file)
            file
        } catch (e: Exception) {
            listener?.onError(e)
            null
        }
    }
}
