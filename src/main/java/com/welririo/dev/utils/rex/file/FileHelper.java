package com.welririo.dev.utils.rex.file;

/**
 * Declares no members; being abstract, it cannot be instantiated directly.
 */
public abstract class FileHelper {
}
