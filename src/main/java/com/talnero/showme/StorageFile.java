/*
 * Abstract handle on a stored file that is either a filesystem path or a document URI, with static
 * factories that pick FileByteSource or DocumentByteSource. Data moves through open with an
 * AccessMode, then read or write, then close. Children take the subtype of their parent, and
 * createUniqueChild uses that to find a free name.
 */
package com.talnero.showme;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public abstract class StorageFile {
    public abstract OutputStream openOutputStream() throws FileNotFoundException;
    public abstract void open(AccessMode mode) throws FileNotFoundException;
    public abstract void open(AccessMode mode, long length) throws IOException;
    public abstract void write(byte[] data, int off, int len) throws IOException;
    public abstract int read(byte[] buffer, int offset, int length) throws IOException;
    public abstract int read(byte[] dst) throws IOException;
    public abstract void close();
    public abstract boolean exists();
    public abstract boolean isFile();
    public abstract boolean isDirectory();
    public abstract boolean isVirtual();
    public abstract boolean delete();
    public abstract boolean mkdirs();
    public abstract boolean renameTo(StorageFile target) throws FileNotFoundException;
    public abstract boolean isHidden();
    public abstract long lastModified();
    public abstract void setLastModified(long time);
    public abstract long length();
    public abstract String getName();
    public abstract String getPath();
    public abstract StorageFile getParent();
    public abstract File toFile();
    public abstract StorageFile[] listFiles();
    public abstract boolean isReadable();
    public abstract boolean isWritable();

    public static StorageFile fromFile(File file) {
        return new FileByteSource(file);
    }

    /**
     * A string that DocumentFile recognises as a document URI becomes a DocumentByteSource;
     * everything else is treated as a filesystem path.
     */
    public static StorageFile fromPathOrUri(String pathOrUri) {
        Context context = AppContextHolder.getContext();
        Uri uri = Uri.parse(pathOrUri);
        if (DocumentFile.isDocumentUri(context, uri)) {
            return new DocumentByteSource(uri, false);
        } else {
            return new FileByteSource(pathOrUri);
        }
    }

    /**
     * The child keeps the parent's subtype, so a child of a document-backed parent is
     * document-backed too.
     */
    public static StorageFile createChild(StorageFile parent, String name) {
        if (parent instanceof FileByteSource) {
            return new FileByteSource((FileByteSource) parent, name);
        } else if (parent instanceof DocumentByteSource) {
            return new DocumentByteSource((DocumentByteSource) parent, name);
        } else {
            // Other StorageFile types give null, so callers must check the result.
            return null;
        }
    }

    /**
     * Tries the given name first, then inserts " (n)" before the extension with n counting up from
     * 1, so if "clip.mp4" and "clip (1).mp4" exist the result is "clip (2).mp4"; a name without an
     * extension gets no trailing dot.
     */
    public static StorageFile createUniqueChild(StorageFile parent, String fileName) {
        int copy = 0;
        String ext = FileUtils.getExtension(fileName);
        String nameWithoutExt = FileUtils.getNameWithoutExtension(fileName);
        do {
            StorageFile newChild = createChild(parent, fileName);
            if (!newChild.exists()) return newChild;
            copy++;
            fileName = nameWithoutExt + " (" + copy + ")" + (ext.length() > 0 ? ("." + ext) : ext);
        } while (true);
    }
}
