/*
 * Holds the process-wide file settings: the active RexFileModel and the bound Shizuku service.
 * Both are volatile, so a value set on one thread is seen by the others.
 */
package com.welririo.dev.utils.rex.file

import android.content.Context
import com.welririo.alpha.pro.AlphaProApplication
import java.io.IOException

class RexFileConfig private constructor() {

    @Volatile
    var fileModel: RexFileModel = RexFileModel.FILE

    /** The RemoteFileService that Shizuku runs for this app, once bound. */
    @Volatile
    var remoteFileService: RemoteFileService? = null

    val context: Context get() = AlphaProApplication.context

    internal fun helper(): FileHelper = when (fileModel) {
        RexFileModel.FILE -> LocalFileHelper
        RexFileModel.DOCUMENT -> DocumentFileHelper
        RexFileModel.ROOT -> RootFileHelper
        // Builds a new wrapper around the current binder on every call; without a bound binder,
        // the IOException reaches the caller.
        RexFileModel.SHIZUKU -> RemoteFileHelper(remoteFileService ?: throw IOException("Shizuku file service is not bound."))
    }

    companion object {
        val instance by lazy { RexFileConfig() }
    }
}
