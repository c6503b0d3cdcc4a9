/*
 * Declares what a file store must offer: map image files named per job, share files written from
 * bytes, temp and root files, and helpers that create missing files or folders.
 */
package no.callelor.common.model.storage

import java.io.File

/**
 * Files kept under one root folder.
 */
interface FileStorage {
    fun getMapImageFile(jobId: String, which: String): File
    /**
     * The only suspending member, since it writes the given content.
     */
    suspend fun writeShareFile(fileName: String, content: ByteArray): File
    fun getTempFile(fileName: String): File
    fun getRootFile(fileName: String): File
    fun ensureSubdirFile(subdir: String, fileName: String): File
    fun deleteRootFile(fileName: String)
    fun fileExists(fileName: String): Boolean
    fun ensureFile(filePath: String): File
    fun ensureDirectory(dirPath: String): File
}
