/*
 * Tests FileStore inside a fresh temporary folder. Creating a store clears its temp folder but
 * keeps other files under the root. Map images get a job-based name under map_images_for_jobs, and
 * share files land in temp and are overwritten. The ensure helpers create what is missing without
 * touching content that is already there.
 */
package no.callelor.library.feature.common.datasource

import java.io.File

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

import kotlinx.coroutines.runBlocking

import org.junit.jupiter.api.io.TempDir

class FileStoreTest {

    /**
     * JUnit fills this with a new empty folder for each test, so stores in different tests never
     * share files.
     */
    @TempDir
    lateinit var root: File

    @Test
    fun newStoreWipesTempButKeepsRootFiles() {
        val first = FileStore(root.path)
        first.getTempFile("old.txt").writeText("old")
        first.getRootFile("kept/settings.txt").writeText("kept")

        // Building a second store on the same root is what clears temp; the file written through
        // the first store must be gone.
        val second = FileStore(root.path)

        assertFalse(File(root, "temp").exists())
        assertEquals("kept", second.getRootFile("kept/settings.txt").readText())
        second.deleteRootFile("kept/settings.txt")
        assertFalse(File(root, "kept/settings.txt").exists())
    }

    @Test
    fun mapImageFileIsNamedAfterJobAndCreated() {
        val file = FileStore(root.path).getMapImageFile("42", "a")

        // Job 42 with which set to a gives the name 42-a.png, and the file exists right after the
        // call.
        assertEquals(File(root, "map_images_for_jobs/42-a.png"), file)
        assertTrue(file.isFile)
    }

    @Test
    fun writeShareFileReplacesContentUnderTemp() = runBlocking {
        val store = FileStore(root.path)
        store.writeShareFile("report.pdf", byteArrayOf(1, 2, 3))
        // Writing the same name twice checks that the second call replaces the content: three
        // bytes become the one byte 9.
        val file = store.writeShareFile("report.pdf", byteArrayOf(9))

        assertEquals(File(root, "temp/report.pdf"), file)
        assertContentEquals(byteArrayOf(9), file.readBytes())
    }

    @Test
    fun ensureHelpersCreateWhatIsMissingAndKeepWhatIsThere() {
        val store = FileStore(root.path)
        val file = store.ensureSubdirFile("logs", "today.log")
        file.writeText("line")

        // ensureFile on an existing path must return the file with its text intact.
        assertEquals("line", store.ensureFile(file.path).readText())
        assertTrue(store.fileExists(file.path))
        assertTrue(store.ensureDirectory(File(root, "a/b").path).isDirectory)
    }
}
