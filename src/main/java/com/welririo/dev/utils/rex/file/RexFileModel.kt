/*
 * RexFileConfig.helper maps each constant to its FileHelper.
 */
package com.welririo.dev.utils.rex.file

/** How RexFile reaches files: plain file API, SAF documents, a root shell or the Shizuku service. */
enum class RexFileModel {
    FILE, DOCUMENT, ROOT, SHIZUKU
}
