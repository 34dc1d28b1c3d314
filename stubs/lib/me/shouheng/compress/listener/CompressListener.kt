// Stand-in for the image compressor's listener (see me.shouheng.compress.Compress).
package me.shouheng.compress.listener

import java.io.File

interface CompressListener {
    fun onStart()
    fun onSuccess(result: File)
    fun onError(throwable: Throwable)
}
