/*
 * Exercises UtilsFile's storage and file helpers under Robolectric. Volume sizes come from
 * ShadowStatFs stats, storage state comes from ShadowEnvironment, and file operations run inside a
 * per-test temporary folder. Tests that set shadow state configure it before calling UtilsFile,
 * and later assertions in the same test see the changed state.
 */
package com.google.dalvik.ctg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UtilsFileTest {

    /**
     * The int product fits, and multiplying by a long such as 600 * MB is done in long arithmetic.
     */
    private static final long MB = 1024 * 1024;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates parent directories first so nested paths such as "sub/inner.txt" can be written, and
     * returns the file so callers can keep using it.
     */
    private File write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void spaceOfARegisteredVolumeAndZeroForAnUnknownOne() {
        // 2,000,000 blocks of 4096 bytes is past the int range.
        ShadowStatFs.registerStats("/vol", 3000000, 2000000, 2000000);
        // Available is 2,000,000 × 4096 = 8,192,000,000 and total is 3,000,000 × 4096 =
        // 12,288,000,000, so both need long arithmetic.
        assertEquals(8192000000L, UtilsFile.availableSpace("/vol"));
        assertEquals(12288000000L, UtilsFile.totalSpace("/vol"));
        // An unregistered path is expected to report zero rather than throw.
        assertEquals(0, UtilsFile.availableSpace("/unknown"));
        assertEquals(0, UtilsFile.totalSpace("/unknown"));
    }

    @Test
    public void roomForAFileOrAnUnzip() {
        // 256,000 blocks of 4096 bytes: 1000 MB free.
        ShadowStatFs.registerStats("/data", 256000, 256000, 256000);
        // Free space is 256,000 × 4096 = 1,048,576,000 bytes, which is exactly 1000 MB. The size
        // here is in MB and must be strictly below the free space, so 999 fits and 1000 does not.
        assertTrue(UtilsFile.isEnoughStorgeForFile("/data", 999));
        assertFalse(UtilsFile.isEnoughStorgeForFile("/data", 1000));

        // 600 MB unpacks to 960 MB, 650 MB to 1040 MB.
        assertTrue(UtilsFile.isEnoughStorgeForUnzip("/data", 600 * MB));
        // Unlike the file check, the unzip size is given in bytes.
        assertFalse(UtilsFile.isEnoughStorgeForUnzip("/data", 650 * MB));
    }

    @Test
    public void storageLocations() {
        String ext = Environment.getExternalStorageDirectory().getPath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the external directory so it exists on the test filesystem.
        new File(ext).mkdirs();
        assertEquals(ext, UtilsFile.getRootPath(context));
        assertEquals(new File(ext, "thumbs"), UtilsFile.getDiskCacheDir(context, "thumbs"));
        assertEquals(new File(ext, context.getPackageName()), UtilsFile.getExtStorageRoot(context));
        // Both directory helpers are expected to return the same result whatever the third
        // argument is.
        assertEquals(context.getExternalFilesDir("logs"),
                UtilsFile.getImpermanentExtStorageDir(context, "logs", "unused"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                UtilsFile.getPermanentExtStorageDir(context, Environment.DIRECTORY_PICTURES, "unused"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // When external storage is unmounted, the root falls back to the internal files directory.
        assertEquals(context.getFilesDir().getPath(), UtilsFile.getRootPath(context));
    }

    @Test
    public void storageState() {
        UtilsFile utils = new UtilsFile();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(UtilsFile.checkSdkMounted());
        assertTrue(utils.isExternalStorageWritable());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Only the fully mounted state counts as mounted, and read-only media is readable but not
        // writable.
        assertFalse(UtilsFile.checkSdkMounted());
        assertTrue(utils.isExternalStorageReadable());
        assertFalse(utils.isExternalStorageWritable());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Removed media is not readable.
        assertFalse(utils.isExternalStorageReadable());

        File ext = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageRemovable(ext, false);
        assertFalse(UtilsFile.isExternalStorageRemovable());
    }

    @Test
    public void fileOperations() throws IOException {
        File root = tmp.getRoot();
        File dir = new File(root, "a/b");
        assertTrue(UtilsFile.mkdir(dir.getPath()));
        assertTrue(dir.isDirectory());

        File old = write(new File(root, "old.txt"), "new content");
        File target = write(new File(root, "target.txt"), "stale");
        // The rename replaces an existing target: its stale content is gone and the source no
        // longer exists.
        assertTrue(UtilsFile.rename(old.getPath(), target.getPath()));
        assertFalse(old.exists());
        assertEquals("new content", read(target));

        File copy = new File(root, "copy.txt");
        UtilsFile.copyFile(target.getPath(), copy.getPath());
        assertEquals("new content", read(copy));

        File src = new File(root, "src");
        write(new File(src, "top.txt"), "top");
        write(new File(src, "sub/inner.txt"), "inner");
        File dest = new File(root, "dest");
        assertTrue(UtilsFile.copyFolder(src.getPath(), dest.getPath()));
        assertEquals("top", read(new File(dest, "top.txt")));
        assertEquals("inner", read(new File(dest, "sub/inner.txt")));
        File blocked = new File(root, "blocked");
        write(new File(blocked, "sub"), "a file where the subfolder goes");
        // A plain file sitting where a subfolder must be created makes the copy fail, and the
        // failure is reported as false.
        assertFalse(UtilsFile.copyFolder(src.getPath(), blocked.getPath()));

        UtilsFile.delFile(copy.getPath());
        assertFalse(copy.exists());
        // deleteFile removes a non-empty directory tree.
        UtilsFile.deleteFile(dest.getPath());
        assertFalse(dest.exists());
    }

    @Test
    public void missingSourcesAndNullPaths() {
        File root = tmp.getRoot();
        File missing = new File(root, "missing");
        File target = new File(root, "target");
        // A missing source makes rename and copyFolder return false. copyFile creates nothing and
        // does not throw.
        assertFalse(UtilsFile.rename(missing.getPath(), target.getPath()));
        UtilsFile.copyFile(missing.getPath(), target.getPath());
        assertFalse(target.exists());
        assertFalse(UtilsFile.copyFolder(missing.getPath(), target.getPath()));
        // A null path must not throw, and a null name gives an empty string.
        UtilsFile.deleteFile((String) null);
        assertEquals("", UtilsFile.getFileName(null));
        assertEquals(0, UtilsFile.getFileSize(missing.getPath()));
    }

    @Test
    public void fileFacts() throws IOException {
        assertEquals("c.txt", UtilsFile.getFileName("/a/b/c.txt"));
        File root = tmp.getRoot();
        assertEquals(new File(root, "x/y"), UtilsFile.buildPath(root, "x", "y"));
        // A null parent yields a relative path built from the name parts alone.
        assertEquals(new File("x/y"), UtilsFile.buildPath(null, "x", "y"));

        File abc = write(new File(root, "tree/abc.txt"), "abc");
        write(new File(root, "tree/sub/four.txt"), "four");
        assertEquals(3, UtilsFile.getFileSize(abc));
        assertEquals(3, UtilsFile.getFileSize(abc.getPath()));
        // Sizes are summed recursively: 3 bytes from abc.txt plus 4 from sub/four.txt gives 7.
        assertEquals(7, UtilsFile.getFileSizes(new File(root, "tree")));
        // This is the standard MD5 test vector for "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UtilsFile.getFileMD5(abc.getPath()));
        // A directory has no MD5, so null is returned.
        assertNull(UtilsFile.getFileMD5(root));
    }

    @Test
    public void emulatedPathIsRewrittenToTheSdcardForm() {
        assertEquals("/storage/sdcard0/DCIM/a.jpg",
                UtilsFile.checkAndReplaceEmulatedPath("/storage/emulated/0/DCIM/a.jpg"));
        // Only the "emulated/0" prefix is rewritten to the sdcard0 form, and other emulated paths
        // are left unchanged.
        assertEquals("/storage/emulated/legacy/a.jpg",
                UtilsFile.checkAndReplaceEmulatedPath("/storage/emulated/legacy/a.jpg"));
    }
}
