package no.callelor.library.feature.common.datasource

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import no.callelor.common.model.storage.FileStorage

open class FileStore(
    absolutePath: String
) : FileStorage {

    private val rootPath = absolutePath
    private val tempDirName = "temp"
    private val shareDirName = "share"
    private val mapImagesDirName = "map_images_for_jobs"


    /**
     * Every new FileStore wipes the temp directory, so temp files never outlive the instance that
     * wrote them.
     */
    init {
        val tmpPath = rootPath + File.separator + tempDirName
        val tmpDir = File(tmpPath)

        tmpDir.deleteRecursively()
    }

    /**
     * For jobId "42" and which "a" this is <root>/map_images_for_jobs/42-a.png.
     */
    override fun getMapImageFile(jobId: String, which: String): File =
        ensureFile("$rootPath${File.separator}$mapImagesDirName${File.separator}$jobId-$which.png")

    /** Writes [content] to /temp/<fileName>, creating the directory as needed. */
    override suspend fun writeShareFile(fileName: String, content: ByteArray): File =
        withContext(Dispatchers.IO) {
            // writeBytes replaces any earlier content of the same share file.
            ensureSubdirFile(tempDirName, fileName).also { it.writeBytes(content) }
        }

    /** Returns a writable File at /temp/<fileName>. The directory is created if missing. */
    override fun getTempFile(fileName: String): File = ensureSubdirFile(tempDirName, fileName)


    /**
     * Returns a writable File at [rootPath]/<fileName>. The parent directory is created
     * if missing. Unlike /temp/, which is wiped on init, these files are kept.
     */
    override fun getRootFile(fileName: String): File =
        ensureFile(resolvePath(fileName))

    /**
     * Returns a File at /<subdir>/<fileName>. The parent directory is created if missing.
     */
    override fun ensureSubdirFile(subdir: String, fileName: String): File =
        ensureFile("$rootPath${File.separator}$subdir${File.separator}$fileName")

    /**
     * A missing file is ignored; the result of delete is not checked.
     */
    override fun deleteRootFile(fileName: String) {
        File(resolvePath(fileName)).delete()
    }

    /**
     * The path is used as given, not resolved against rootPath like the other methods.
     */
    override fun fileExists(fileName: String): Boolean {
        return File(fileName).exists()
    }

    override fun ensureFile(filePath: String): File {
        val file = File(filePath)
        // An existing file keeps its content; only a missing one is created empty.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }

        return file
    }

    override fun ensureDirectory(dirPath: String): File {
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }

    private fun resolvePath(fileName: String): String {
        return "$rootPath${File.separator}$fileName"
    }
}
