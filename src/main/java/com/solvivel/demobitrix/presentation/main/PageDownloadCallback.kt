/*
 * Bridges an OkHttp callback to a suspended coroutine. It resumes the coroutine with the page body
 * on success, or with an IOException on network failure, body read failure or a bad response.
 */
package com.solvivel.demobitrix.presentation.main

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PageDownloadCallback(
    private val continuation: Continuation<String>
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        val page = try {
            response.body?.string()
        } catch (e: IOException) {
            return continuation.resumeWithException(e)
        }
        // A null body and a body from an unsuccessful response both end in the same generic
        // IOException.
        page?.takeIf { response.isSuccessful }?.let { continuation.resume(it) } ?: run {
            continuation.resumeWithException(IOException("Failed to download page."))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }
}
