/*
 * Adapts a java.io.File to StorageFile. Metadata, listing, delete and rename calls go straight to
 * the File. Byte access keeps one RandomAccessFile in a field, shared by open, read, write and
 * close. Every open closes the earlier handle first, and read or write only work after an open.
 * The modes that write create missing parent directories. Only the open without a position
 * truncates, and only in Write mode.
 */
package com.talnero.showme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A StorageFile over a plain java.io.File; open/read/write go through one RandomAccessFile, and
 * open's long argument is the position reading or writing starts at.
 */
class FileByteSource extends StorageFile {
    private final File file;
    /**
     * The handle is null before the first open and after close.
     */
    private RandomAccessFile access;

    FileByteSource(File file) {
        this.file = file;
    }

    FileByteSource(String path) {
        this(new File(path));
    }

    FileByteSource(FileByteSource parent, String name) {
        this(new File(parent.file, name));
    }

    @Override
    public OutputStream openOutputStream() throws FileNotFoundException {
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the directory still cannot be made, the
        // FileOutputStream constructor throws FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    @Override
    public void open(AccessMode mode) throws FileNotFoundException {
        // Closing first means at most one handle is ever open.
        close();
        if (mode != AccessMode.Read) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        // Every mode other than Read opens "rw", which creates the file if it is missing.
        access = new RandomAccessFile(file, mode == AccessMode.Read ? "r" : "rw");
        // Only Write empties the file. The other writing modes keep the existing bytes and start
        // at position 0.
        if (mode == AccessMode.Write) {
            try {
                access.setLength(0);
            } catch (IOException e) {
                // The IOException is rethrown as FileNotFoundException to fit the declared throws
                // clause; its message is kept.
                throw new FileNotFoundException(e.getMessage());
            }
        }
    }

    @Override
    public void open(AccessMode mode, long length) throws IOException {
        close();
        // This overload creates no directories and never truncates. For example, open(mode, 100)
        // reads or writes from byte 100, and writing past the end makes the file longer.
        access = new RandomAccessFile(file, mode == AccessMode.Read ? "r" : "rw");
        access.seek(length);
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        access.write(data, off, len);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // At end of file this returns -1, as RandomAccessFile does.
        return access.read(buffer, offset, length);
    }

    @Override
    public int read(byte[] dst) throws IOException {
        return access.read(dst);
    }

    @Override
    public void close() {
        // Calling close twice does nothing more. A failing close is ignored, and the handle is
        // dropped either way.
        if (access != null) {
            try {
                access.close();
            } catch (IOException e) {
            }
            access = null;
        }
    }

    @Override
    public boolean exists() { return file.exists(); }

    @Override
    public boolean isFile() { return file.isFile(); }

    @Override
    public boolean isDirectory() { return file.isDirectory(); }

    @Override
    public boolean isVirtual() { return false; }

    @Override
    public boolean delete() { return file.delete(); }

    @Override
    public boolean mkdirs() { return file.mkdirs(); }

    @Override
    public boolean renameTo(StorageFile target) throws FileNotFoundException {
        // When both sides are plain files, File.renameTo is used and its false result is returned.
        if (target instanceof FileByteSource) {
            return file.renameTo(((FileByteSource) target).file);
        }
        try {
            // Any other target is moved by FileUtils.moveFile; an IOException from it is rethrown
            // as FileNotFoundException.
            FileUtils.moveFile(this, target);
            return true;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean isHidden() { return file.isHidden(); }

    @Override
    public long lastModified() { return file.lastModified(); }

    @Override
    public void setLastModified(long time) { file.setLastModified(time); }

    @Override
    public long length() { return file.length(); }

    @Override
    public String getName() { return file.getName(); }

    @Override
    public String getPath() { return file.getAbsolutePath(); }

    @Override
    public StorageFile getParent() {
        File parent = file.getParentFile();
        return parent == null ? null : new FileByteSource(parent);
    }

    @Override
    public File toFile() { return file; }

    @Override
    public StorageFile[] listFiles() {
        File[] files = file.listFiles();
        // File.listFiles gives null for a non-directory or on an I/O error; that null is passed
        // on, not turned into an empty array.
        if (files == null) {
            return null;
        }
        StorageFile[] result = new StorageFile[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new FileByteSource(files[i]);
        }
        return result;
    }

    @Override
    public boolean isReadable() { return file.canRead(); }

    @Override
    public boolean isWritable() { return file.canWrite(); }

    @Override
    public String toString() { return getPath(); }
}
