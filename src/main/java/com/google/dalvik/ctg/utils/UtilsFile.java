/*
 * Static helpers for Android storage: measuring free and total space through StatFs, choosing
 * internal or external directories by API level and mount state, and creating, renaming, deleting,
 * sizing, hashing and copying files and folders. Space checks go from a path through getStatFs,
 * which yields null on failure, to the calculate methods, which turn null into 0, so an unreadable
 * path reads as no space rather than an error. Many helpers report failure by a false, 0 or null
 * result or a logged exception instead of throwing.
 */
package com.google.dalvik.ctg.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Pattern;

public class UtilsFile {
    private static final String TAG = "UtilsFile";
    public static final String CT_S_Sdcard_Sign_Storage_sdcard = "storage/sdcard";
    /**
     * Replaced by the sdcard form in checkAndReplaceEmulatedPath; the trailing slash goes with it,
     * so the user number joins the sdcard segment.
     */
    public static final String CT_S_Sdcard_Sign_Storage_emulated = "storage/emulated/";

    
    public static class ExtStorageNotFoundExecption extends Exception {

        public ExtStorageNotFoundExecption() {
            super();
        }

        public ExtStorageNotFoundExecption(String detailMessage) {
            super(detailMessage);
        }

    }
    
    
    /**
     * Wraps the StatFs constructor, which throws for a path it cannot read; the stack trace is
     * printed and null returned, which callers treat as zero space.
     */
    private static StatFs getStatFs(String path) {

        StatFs sf = null;
        try {
            sf = new StatFs(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sf;
    }
    public static long calculateSize(StatFs statFs) {

        if (statFs != null) {
            // Both factors are widened to long before multiplying, because the int product
            // overflows past 2 GiB, e.g. 1000000 blocks of 4096 bytes.
            return ((long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize());
        } else {
            return 0;
        }
    }

    public static double calculateSizeInMB(StatFs statFs) {

        double sizeInMB = 0;
        if (statFs != null) {
            final float TO_MB = 1024 * 1024f;
            // Block size is divided by 1048576 first, giving MB per block as a float; e.g. 256000
            // free blocks of 4096 bytes give 256000 * 0.00390625 = 1000 MB.
            sizeInMB = statFs.getAvailableBlocks() * (statFs.getBlockSize() / TO_MB);
        }

        return sizeInMB;
    }

    public static long calculateTotalSize(StatFs statFs) {

        if (statFs != null) {
            // Same long widening as calculateSize, but over all blocks rather than only the
            // available ones.
            return ((long) statFs.getBlockCount() * (long) statFs.getBlockSize());
        } else {
            return 0;
        }
    }

    public static long availableSpace(String path) {

        StatFs statFs = getStatFs(path);
        return calculateSize(statFs);
    }

    public static long totalSpace(String path) {

        StatFs statFs = getStatFs(path);
        return calculateTotalSize(statFs);
    }

    public static File getInternalFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalCacheDir(Context context) {

        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getImpermanentExtStorageDir(Context context, String prefix, String subdir) {

        File extStorageDir = null;

        // From Froyo on, prefix is passed as the type of the app's own external files directory
        // and subdir is ignored; before that only subdir is used, under the package folder from
        // getExtStorageRoot.
        if (UtilsVersion.hasFroyo()) {
            extStorageDir = context.getExternalFilesDir(prefix);
        } else {
            extStorageDir = new File(getExtStorageRoot(context).getPath() + File.separator
                    + subdir);
        }

        return extStorageDir;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getPermanentExtStorageDir(Context context, String type, String subDir) {

        File file = null;
        if (UtilsVersion.hasFroyo()) {
            // From Froyo on the public directory for type is returned and subDir is ignored; older
            // systems get the package folder plus subDir.
            file = Environment.getExternalStoragePublicDirectory(type);
        } else {
            file = new File(getExtStorageRoot(context).getPath() + File.separator + subDir);
        }

        return file;
    }

    public static File getExtStorageRoot(Context context) {

        return new File(Environment.getExternalStorageDirectory().getPath() + File.separator
                + context.getPackageName());
    }

    public static boolean checkSdkMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(getRootPath(context) + File.separator + uniqueName);
    }

    public static boolean mkdir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; an existing path, even a plain file, counts as
            // success.
            return dir.mkdirs();
        }
        return true;
    }

    public static boolean isExist(String name) {

        return new File(name).exists();
    }

    public static boolean rename(String oldName, String newName) {

        File oldFile = new File(oldName);
        if (oldFile.exists()) {
            File newFile = new File(newName);
            // An existing target is deleted first so renameTo can take its place; if that delete
            // fails, or the source is missing, false is returned and nothing moves.
            if (!newFile.exists() || newFile.delete()) {
                return oldFile.renameTo(newFile);
            }
        }
        return false;
    }

    public static void delFile(String delFileName) {
        File file = new File(delFileName);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    /**
     * Deletes children before the directory itself, since File.delete fails on a non-empty
     * directory; a null from listFiles is treated as empty by the loop guard, and failed deletes
     * are ignored, so some entries may remain.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();

            } else {
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isExternalStorageRemovable() {

        // Before Gingerbread the storage is assumed removable.
        if (UtilsVersion.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }

        return true;
    }

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounts count as readable here but not as writable in
        // isExternalStorageWritable.
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static String getRootPath(Context context) {

        // External storage is used only when mounted and writable; otherwise the app's internal
        // files directory is the fallback, and getDiskCacheDir builds on whichever is chosen.
        if (checkSdkMounted() && Environment.getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return context.getApplicationContext().getFilesDir().getPath();
        }
    }

    public static boolean isEnoughStorgeForFile(String fileDir, long contentSize) {

        boolean res = false;
        StatFs statFs = getStatFs(fileDir);
        if (statFs != null) {

            double size = calculateSizeInMB(statFs);

            double fileSize = contentSize;
            // True only when free space is strictly greater; equal counts as not enough, and a
            // path StatFs cannot read gives false.
            if (size > fileSize) {
                res = true;
            }
        }

        return res;
    }

    public static boolean isEnoughStorgeForUnzip(String fileDir, long contentSize) {

        boolean res = false;
        StatFs statFs = getStatFs(fileDir);
        if (statFs != null) {
            double size = calculateSizeInMB(statFs);

            // unpacked content is assumed to need 1.6 times the archive size
            double fileSize = (contentSize / (1024 * 1024f)) * 1.6;
            // Example: a 10485760-byte archive is 10 MB, so free space must exceed 16 MB; equal
            // space counts as not enough, and an unreadable path gives false.
            if (size > fileSize) {
                res = true;
            }
        }

        return res;
    }

    public static String getFileName(String path) {
        // When there is no separator, lastIndexOf gives -1, so substring starts at 0 and the whole
        // path is returned; a null path gives an empty string.
        return path == null ? "" : path.substring(path.lastIndexOf(File.separator) + 1);
    }

    public static File buildPath(File base, String... segments) {
        File cur = base;
        // A null base makes the first segment the start of the path; with a null base and no
        // segments the result is null.
        for (String segment : segments) {
            if (cur == null) {
                cur = new File(segment);
            } else {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    // 获取文件大小
    public static long getFileSize(File f) {
        if (f.exists()) {
            return f.length();
        }
        return 0;
    }

    public static long getFileSize(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return 0;
        }
        return f.length();
    }

    // 获取指定文件夹内所有文件大小的和
    public static long getFileSizes(File f) {
        // Sums regular file lengths recursively; a plain file or unreadable directory makes
        // listFiles return null, so it contributes 0.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; flist != null && i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    public static String getFileMD5(File file) {
        String value = null;
        if (file.isFile()) {
            MessageDigest digest = null;
            byte[] buffer = new byte[1024];
            int len = -1;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                try {
                    // Reads in 1024-byte chunks and closes the stream even when a read fails; any
                    // exception leaves the result null, as does a path that is not a regular file.
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                // Signum 1 makes the digest a positive number; its hex form drops leading zeros,
                // so it can be shorter than 32 characters.
                BigInteger bigInt = new BigInteger(1, digest.digest());
                value = bigInt.toString(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static String getFileMD5(String filePath) {
        return getFileMD5(new File(filePath));
    }

    // rewrites an emulated storage path to the sdcard form
    public static String checkAndReplaceEmulatedPath(String path){
        String replacedPath = path;
        // Matches storage/emulated followed by one or two digits anywhere in the path, then
        // replaces every occurrence of storage/emulated/, e.g. /storage/emulated/0/a.txt becomes
        // /storage/sdcard0/a.txt; other paths are returned unchanged.
        if (Pattern.compile("/?storage/emulated/\\d{1,2}").matcher(path).find()) {
            replacedPath = path.replace(CT_S_Sdcard_Sign_Storage_emulated, CT_S_Sdcard_Sign_Storage_sdcard);
        }        
        return replacedPath;
    }
    
    public static void copyFile(String oldPath, String newPath) {   
        int bytesum = 0;   
        int byteread = 0;   
        try {   
            File oldfile = new File(oldPath);   
            // A missing source does nothing; the method has no result, so callers cannot tell
            // success from failure, which is only logged.
            if (oldfile.exists()) { //文件存在时   
                FileInputStream inStream = new FileInputStream(oldPath); //读入原文件   
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);   
                    byte[] buffer = new byte[5*1024];   
                    while ( (byteread = inStream.read(buffer)) != -1) {   
                        bytesum += byteread; //字节数 文件大小   
                        Log.v("", "copy file old path = " + oldPath + ", newpath = "
                                + newPath + ", byte = " + bytesum);
                        fs.write(buffer, 0, byteread);   
                    }   
                    fs.flush();
                } finally {
                    inStream.close();   
                    if (fs != null) {
                        fs.close();
                    }
                }
            }   
        }   
        catch (Exception e) {   
            Log.e("", "copy file error, oldpath = " + oldPath
                    + ", newpath = " + newPath, e);
        }   
    }   
    
    public static boolean copyFolder(String oldPath, String newPath) {   

        boolean isok = true;
        try {   
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹   
            File oldDir=new File(oldPath);   
            // list returns null when oldPath is not a readable directory, so file.length then
            // throws and the outer catch returns false.
            String[] file=oldDir.list();   
            File temp=null;   
            for (int i = 0; i < file.length; i++) {   
                if(oldPath.endsWith(File.separator)){   
                    temp=new File(oldPath+file[i]);   
                }   
                else{   
                    temp=new File(oldPath+File.separator+file[i]);   
                }   
               
                if(temp.isFile()){   
                    FileInputStream input= new FileInputStream(temp);   
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newPath + "/" +   
                        temp.getName());   
                        byte[] b = new byte[5*1024];   
                        int len;   
                        while ( (len = input.read(b)) != -1) {   
                            output.write(b, 0, len);   
                        }   
                        output.flush();   
                    } finally {
                        if (output != null) {
                            output.close();    
                        }
                        input.close();    
                    }
                }   
                if(temp.isDirectory()){   //如果是子文件夹   
                    // A failed subfolder marks the result false but the loop goes on with the
                    // remaining entries, whereas an exception while copying a file ends the whole
                    // copy.
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        isok = false;
                    }
                }   
            }   
        }   
        catch (Exception e) {   
            isok = false;   
        }
        return isok;
    }

 }
