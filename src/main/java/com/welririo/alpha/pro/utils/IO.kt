/*
 * Performs file operations on one path under the storage mode that ConfigUtil.operationMode
 * selects. The constructor first rewrites the path with useBug in SAF mode, then sets the shared
 * RexFileConfig model, and only then opens a StorageAccess rooted at the path that pathToRoot
 * shortens. Each file method builds a new RexFile from path on every call, so it follows the
 * global fileModel at call time and any change made to path. Permission checks, permission
 * requests and asset reads go through the StorageAccess fixed at construction instead.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import app.storage.StorageAccess
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.RexFileConfig
import com.welririo.dev.utils.rex.file.RexFileModel
import com.welririo.dev.utils.rex.file.copy
import com.welririo.dev.utils.rex.file.file
import com.welririo.dev.utils.rex.file.hasAllFilePermission
import com.welririo.dev.utils.rex.file.isBug
import com.welririo.dev.utils.rex.file.readBytes
import com.welririo.dev.utils.rex.file.readString
import com.welririo.dev.utils.rex.file.useBug
import com.welririo.dev.utils.rex.file.write

/** Kit && RexFile的文件操作类 */
class IO(val activity: Activity, path: String) {
    var path = path  // 相对于文件读取根目录的路径
    private var file: StorageAccess

    constructor(activity: Activity) : this(activity, "")

    init {
        // The StorageAccess root is derived from the path after this rewrite, not from the path
        // passed in.
        if (ConfigUtil.operationMode == OperationMode.SAF) {
            this.path = useBug(this.path) // 执行基本路径虚拟化
        }
        useOperationMode()

        file = StorageAccess(activity, pathToRoot(this.path))
    }

    companion object {
        /** Switches RexFile to the model that ConfigUtil.operationMode names. */
        fun useOperationMode() {
            if (ConfigUtil.operationMode == OperationMode.SAF) {
                // fileModel is a shared RexFileConfig singleton, so this choice affects every RexFile
                // user.
                if (isBug()) {  // 虚假安卓版本
                    RexFileConfig.instance.fileModel = RexFileModel.FILE // 将RexFile切换为原生模式
                } else { // 真实安卓版本
                    RexFileConfig.instance.fileModel = RexFileModel.DOCUMENT // 将RexFile切换为SAF模式
                }
            } else RexFileConfig.instance.fileModel =
                if (ConfigUtil.operationMode == OperationMode.Root) RexFileModel.ROOT else RexFileModel.SHIZUKU
        }
    }


    /**
     * Cuts a path inside /Android/data/ down to the package folder and returns any other path
     * unchanged. "/Android/data/com.a.b/files/x.txt" starts after the 14-char prefix, ends at the
     * next "/", and becomes "/Android/data/com.a.b". Only the first occurrence of the prefix
     * counts.
     */
    private fun pathToRoot(name: String): String {
        var path = name
        if (path.contains("/Android/data/")) {
            val start = path.indexOf("/Android/data/") + 14
            var end = path.indexOf("/", start)
            // 路径直接以包名结尾时没有后续的"/"
            if (end == -1) {
                end = path.length
            }
            val packageName = path.substring(start, end)
            path = "/Android/data/$packageName"
        }
        return path
    }

    // 文件复制
    fun fileCopy(target: String, cover: Boolean): Boolean {
        return file(path).copy(target, cover)
    }

    // 文件创建
    fun fileCreate(): Boolean {
        return file(path).createNewFileAnd()
    }

    // 文件删除
    fun fileDelete(): Boolean {
        return file(path).delete()
    }

    // 文件删除
    fun fileDeleteAnd(): Boolean {
        return file(path).deleteAnd()
    }

    // 文件判断
    fun fileExist(): Boolean {
        return file(path).exists()
    }

    // 获取文件列表
    fun fileList(): Array<String> {
        return file(path).list()
    }

    // 获取文件名
    fun fileName(): String {
        return file(path).name
    }


    // 获取文件夹父级
    fun fileParent(): String {
        return file(path).parent
    }

    // 读取文件
    fun fileRead(): String {
        return file(path).readString()
    }

    // 读取文件比特
    fun fileReadBytes(): ByteArray {
        return file(path).readBytes()
    }

    // 读取assets文件
    fun fileReadFromAssets(fileName: String): String? {
        // Ignores path and reads the named asset through the StorageAccess.
        return file.readAssetText(fileName)
    }

    // 文件重命名
    fun fileRename(targetName: String): Boolean {
        val rexFile = file(path)
        // The file stays in its parent folder, but path is not updated, so later calls on this IO
        // still use the old name.
        return rexFile.renameTo("${rexFile.parent}/$targetName")
    }

    // 写入文件
    fun fileWrite(text: String): Boolean {
        return file(path).write(text)
    }

    // 写入文件
    fun fileWriteBytes(bytes: ByteArray?): Boolean {
        return if (bytes != null) {
            // In FILE mode the global model is switched to DOCUMENT just for this byte write and
            // then set back to FILE; other models write directly, and null bytes return false
            // without touching the file.
            if (RexFileConfig.instance.fileModel == RexFileModel.FILE) { // 原生模式
                RexFileConfig.instance.fileModel = RexFileModel.DOCUMENT // 将RexFile切换为SAF模式
                var result = file(path).write(bytes)
                RexFileConfig.instance.fileModel = RexFileModel.FILE // 将RexFile切换为原生模式
                result
            } else { // SAF模式
                file(path).write(bytes)
            }
        } else false
    }

    // 申请所有文件访问权限
    fun goAllFilePermission(): Boolean {
        return file.requestManageStorage()
    }

    // 申请saf权限
    fun goDocPermission(): Boolean {
        return file.requestTreePermission()
    }

    // 申请存储权限
    fun goStoragePermission(): Boolean {
        return file.requestPermissions()
    }

    // 查询所有文件访问权限
    fun isAllFilePermission(): Boolean {
        // Uses the top-level RexFile check, which depends on neither path nor the StorageAccess.
        return hasAllFilePermission()
    }

    // 查询saf权限
    fun isDocPermission(): Boolean {
        // Reports the result of StorageAccess.restorePermission as the SAF permission state.
        return file.restorePermission()
    }

    // 查询存储权限
    fun isStoragePermission(): Boolean {
        return file.hasPermissions()
    }

    fun mkdirs(): Boolean {
        return file(path).mkdirs()
    }

}
