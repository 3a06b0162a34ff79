/*
 * Packs a file or folder tree into a zip archive, and unpacks, lists or reads the entries of one.
 * unzip streams entries with ZipInputStream and checks each target path with isInsideDir. It then
 * creates any missing folders with createParentDirs before it writes. zip hands the source to the
 * recursive addToZip, which names entries relative to the source's parent. getEntryStream ties the
 * life of a ZipFile to the stream it returns. listFiles and findEntryBySuffix read only entry
 * names and return relative File objects that point at nothing on disk.
 */
package com.lormedex.feizao.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 用于压缩或解压文件夹和文件
 *
 */
public class ZipUtils {
    /**
     * 创建父级目录
     */
    private static void createParentDirs(File file) {
        // Climbs upward only while the parent is missing. Each level recurses first, so ancestors
        // are handled from the top down, and then mkdirs creates the parent. When the parent
        // already exists, nothing happens.
        if(!file.getParentFile().exists() && !file.isDirectory()) {
            File lastFile = file.getParentFile();
            createParentDirs(lastFile);
            lastFile.mkdirs();
        }
    }

    /**
     * 判断文件是否位于目标目录之内
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        // Both sides end in a separator before the prefix test. A sibling such as /data/outside
        // never passes for /data/out, while the target folder itself still counts as inside.
        // Canonical paths resolve .. segments: an entry named ../x.txt under /data/out becomes
        // /data/x.txt/ and is rejected.
        String dirPath = new File(dir + File.separator).getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return (file.getCanonicalPath() + File.separator).startsWith(dirPath);
    }

    /**
     * 解压缩一个文件
     *
     * @param zipPath 压缩文件的路径
     * @param descDir 解压的目标路径
     */
    public static void unzip(String zipPath, String descDir)
            throws Exception {
        try (ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry zipEntry = null;
            while (null != (zipEntry = zipStream.getNextEntry())) {
                String zipEntryName = zipEntry.getName();
                if(zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    String folderName = zipEntryName.substring(0, zipEntryName
                            .length() - 1);
                    // Directory entry names end in a slash, which the substring drops. For
                    // example, img/icons/ becomes img/icons before it is joined under descDir.
                    File folder = new File(descDir + File.separator + folderName);
                    // 跳过指向解压目录之外的条目
                    if (!isInsideDir(descDir, folder)) {
                        // An outside entry is dropped silently, and no exception reaches the
                        // caller.
                        continue;
                    }
                    if (!folder.exists()) {
                        createParentDirs(folder);
                        folder.mkdirs();
                    }
                    continue;
                }
                File file = new File(descDir + File.separator + zipEntryName);
                // 跳过指向解压目录之外的条目
                if (!isInsideDir(descDir, file)) {
                    continue;
                }
                // An existing file is never overwritten. Its data is left unread, and the next
                // getNextEntry call skips past it.
                if(!file.exists()) {
                    createParentDirs(file);
                    file.createNewFile();
                    // 获取文件的输出流
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        // zipStream.read returns -1 at the end of the current entry, not of the
                        // archive, so this loop copies exactly one entry in 1024-byte blocks.
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = zipStream.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    }
                }
            }
        }
    }

    /**
     * 压缩一个文件
     *
     * @param srcPath 源
     * @param zipPath 压缩文件的输出路径
     */
    public static void zip(String srcPath, String zipPath) throws Exception {
        try (ZipOutputStream zipOutStream = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File srcFile = new File(srcPath);
            // Passing the parent with a trailing separator plus the bare name makes every entry
            // name start with the source's own name. For example, /sdcard/res holding a.png gives
            // the entry res/a.png.
            ZipUtils.addToZip(srcFile.getParent() + File.separator, srcFile.getName(),
                    zipOutStream);
            // finish writes the archive's central directory before the try block closes the
            // stream.
            zipOutStream.finish();
        }
    }

    /**
     * 如果是文件夹，则使用递归，进行文件遍历
     */
    private static void addToZip(String baseDirName, String fileName, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        // baseDirName stays fixed across the recursion while fileName grows, so the disk path is
        // always baseDirName followed by the entry name.
        File file = new File(baseDirName + fileName);
        if (file.isFile()) {
            ZipEntry zipEntry =  new ZipEntry(fileName);
            try (FileInputStream inputStream = new FileInputStream(file)) {
                zipOutputSteam.putNextEntry(zipEntry);

                int len;
                byte[] buffer = new byte[4096];
                while((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
            }
            zipOutputSteam.closeEntry();
        } else {
            // 文件夹
            String fileList[] = file.list();
            // 空文件夹也写入一个目录条目
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a folder, so an empty directory comes
                // back as a folder when unzip reads it.
                ZipEntry zipEntry =  new ZipEntry(fileName + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            // 子文件和递归
            for (int i = 0; i < fileList.length; i++) {
                // Children are visited in the order File.list returns them, and that order is not
                // guaranteed to be sorted.
                addToZip(baseDirName, fileName + File.separator + fileList[i], zipOutputSteam);
            }
        }
    }

    /**
     * 根据压缩文件中的`entryName` 获取压缩文件中某个文件的流
     * @param zipPath 压缩文件的路径
     * @param entryName 文件名
     * @return IO流
     */
    public static InputStream getEntryStream(String zipPath, String entryName) throws Exception {
        // entryName must match the full path of the entry inside the archive. Closing the stream
        // closes the archive.
        ZipFile zipFile = new ZipFile(zipPath);
        // getEntry returns null when no entry has exactly this name.
        ZipEntry entry = zipFile.getEntry(entryName);
        // The anonymous stream keeps the ZipFile open until the caller closes it. super.close
        // shuts the entry stream first, then the archive is closed.
        return new FilterInputStream(zipFile.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                zipFile.close();
            }
        };
    }

    /**
     * 获取压缩文件中的文件名列表
     *
     * @param zipPath 压缩文件的路径
     * @param containsDir 是否要获取文件夹
     * @param containsFiles 是否要获取文件
     */
    public static List<File> listFiles(String zipPath, boolean containsDir, boolean containsFiles)
            throws Exception {
        List<File> fileNames = new ArrayList<File>();
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry zipEntry;
            File file = null;
            // Each entry is sorted by isDirectory. When both flags are false, or the archive has
            // no entries, the list stays empty.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                if(zipEntry.isDirectory()) {
                    // Folder names lose their trailing slash (docs/ becomes docs), while file
                    // names keep their full inner path.
                    String folderName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    file = new File(folderName);
                    if(containsDir) {
                        fileNames.add(file);
                    }
                } else {
                    file = new File(zipEntryName);
                    Logger.debug("xxx", "file path" + file.getPath() + "," + file.getAbsolutePath());
                    if(containsFiles) {
                        fileNames.add(file);
                    }
                }
            }
        }
        return fileNames;
    }

    /**
     * 根据文件名后缀查找压缩包中的文件
     * @param zipPath 压缩文件路径
     * @param suffix 文件名的后缀
     */
    public static File findEntryBySuffix(String zipPath, String suffix) throws Exception {
        File file = null;
        try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry zipEntry;
            String fileName;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                fileName = zipEntry.getName();
                // 返回第一个后缀匹配的条目
                if(fileName.endsWith(suffix)) {
                    // Matching is a case-sensitive endsWith on the full entry name, so .json finds
                    // cfg/a.json but not cfg/A.JSON. Directory entries are tested too, and the
                    // first match in archive order wins; null is returned when nothing matches.
                    file = new File(fileName);
                    break;
                }
            }
        }
        return file;
    }
}
