package com.welririo.dev.utils.rex.file;

import java.io.IOException;

/**
 * One way of reaching files: the plain file API, SAF documents, a root shell or the Shizuku
 * service. RexFile picks one by RexFileConfig's model and hands it real paths only.
 */
public abstract class FileHelper {

    public abstract boolean exists(String path);

    public abstract boolean isDirectory(String path);

    public abstract long length(String path);

    /** Names of a directory's entries; empty when the path is no directory. */
    public abstract String[] list(String path);

    public abstract boolean mkdirs(String path);

    public abstract boolean createNewFile(String path);

    public abstract boolean delete(String path);

    /** Deletes a directory together with everything in it; a missing path counts as deleted. */
    public abstract boolean deleteAnd(String path);

    public abstract boolean renameTo(String path, String newPath);

    public abstract byte[] readBytes(String path) throws IOException;

    public abstract boolean writeBytes(String path, byte[] bytes);

    public boolean copy(String path, String target) throws IOException {
        return writeBytes(target, readBytes(path));
    }
}
