/*
 * Lets storage code treat documents from a document provider like files. A node keeps its parent
 * and name even when no document exists yet. Before a stream is opened, create() walks up the
 * parents, making any missing ones first, so writing to a new nested path builds the whole chain.
 * Data moves through content-resolver streams held in input and output, and each open call
 * replaces them.
 */
package com.talnero.showme;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A StorageFile over a document URI (DocumentFile); a child that does not exist yet is created
 * in its parent document tree when first written.
 */
class DocumentByteSource extends StorageFile {
    /**
     * Null while the document does not exist; create() or mkdirs() sets it later.
     */
    private DocumentFile doc;
    private final DocumentByteSource parent;
    private final String name;
    private InputStream input;
    private OutputStream output;

    DocumentByteSource(Uri uri, boolean isTree) {
        this(isTree ? DocumentFile.fromTreeUri(AppContextHolder.getContext(), uri)
                : DocumentFile.fromSingleUri(AppContextHolder.getContext(), uri), null, null);
    }

    /**
     * Looks up an existing child by name; when the parent has no document or no such child, doc
     * stays null until the child is first written.
     */
    DocumentByteSource(DocumentByteSource parent, String name) {
        this(parent.doc == null ? null : parent.doc.findFile(name), parent, name);
    }

    private DocumentByteSource(DocumentFile doc, DocumentByteSource parent, String name) {
        this.doc = doc;
        this.parent = parent;
        this.name = name;
    }

    private ContentResolver resolver() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /**
     * Parents are created first, so each ancestor's doc is set before createFile runs on it; a
     * root with no document, or a failed createFile, ends in FileNotFoundException.
     */
    private DocumentFile create() throws FileNotFoundException {
        if (doc == null && parent != null && parent.create() != null) {
            doc = parent.doc.createFile("application/octet-stream", name);
        }
        if (doc == null) {
            throw new FileNotFoundException("can not create document " + name);
        }
        return doc;
    }

    @Override
    public OutputStream openOutputStream() throws FileNotFoundException {
        return resolver().openOutputStream(create().getUri());
    }

    @Override
    public void open(AccessMode mode) throws FileNotFoundException {
        // Closing first means only the newly opened stream is held.
        close();
        if (mode == AccessMode.Read) {
            input = resolver().openInputStream(create().getUri());
        } else {
            output = resolver().openOutputStream(create().getUri(), "w");
        }
    }

    @Override
    public void open(AccessMode mode, long length) throws IOException {
        close();
        if (mode == AccessMode.Read) {
            input = resolver().openInputStream(create().getUri());
            // skip may stop short, so it loops: for length 1000, skips of 600 then 400 reach 1000;
            // a skip of 0 ends the loop early, and reading starts wherever the stream stands.
            long skipped = 0;
            while (skipped < length) {
                long n = input.skip(length - skipped);
                if (n <= 0) break;
                skipped += n;
            }
        } else {
            // With a length the stream opens in append mode "wa", so writing goes on at the
            // document's current end, not at length; with 0 the document is truncated.
            output = resolver().openOutputStream(create().getUri(), length > 0 ? "wa" : "w");
        }
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        output.write(data, off, len);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return input.read(buffer, offset, length);
    }

    @Override
    public int read(byte[] dst) throws IOException {
        return input.read(dst);
    }

    /**
     * Works with no stream open; nulling both fields means read or write needs a new open call.
     */
    @Override
    public void close() {
        CommonUtils.closeStream(input);
        CommonUtils.closeOutputStream(output);
        input = null;
        output = null;
    }

    @Override
    public boolean exists() { return doc != null && doc.exists(); }

    @Override
    public boolean isFile() { return doc != null && doc.isFile(); }

    @Override
    public boolean isDirectory() { return doc != null && doc.isDirectory(); }

    @Override
    public boolean isVirtual() { return doc != null && doc.isVirtual(); }

    @Override
    public boolean delete() { return doc != null && doc.delete(); }

    @Override
    public boolean mkdirs() {
        // An existing document, even a directory, gives false; only a missing one is created,
        // after its parents are made recursively.
        if (doc != null) {
            return false;
        }
        if (parent == null || (!parent.exists() && !parent.mkdirs())) {
            return false;
        }
        doc = parent.doc.createDirectory(name);
        return doc != null;
    }

    @Override
    public boolean renameTo(StorageFile target) throws FileNotFoundException {
        // A target under the same parent node is renamed in place; anything else, or a failed
        // rename, falls back to FileUtils.moveFile, with IOException rethrown as
        // FileNotFoundException.
        if (target instanceof DocumentByteSource && doc != null
                && ((DocumentByteSource) target).parent == parent && doc.renameTo(target.getName())) {
            return true;
        }
        try {
            FileUtils.moveFile(this, target);
            return true;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean isHidden() { return getName().startsWith("."); }

    @Override
    public long lastModified() { return doc == null ? 0 : doc.lastModified(); }

    /** A document provider keeps its own modification time; there is nothing to set. */
    @Override
    public void setLastModified(long time) { }

    @Override
    public long length() { return doc == null ? 0 : doc.length(); }

    @Override
    public String getName() {
        // Prefers the provider's display name and falls back to the name given at construction, or
        // to an empty string.
        if (doc != null && doc.getName() != null) {
            return doc.getName();
        }
        return name == null ? "" : name;
    }

    @Override
    public String getPath() {
        // A missing document has no URI, so its path is the parent's path plus the URI-encoded
        // name.
        return doc != null ? doc.getUri().toString() : parent.getPath() + "/" + Uri.encode(name);
    }

    @Override
    public StorageFile getParent() {
        if (parent != null) {
            return parent;
        }
        // Reached only for nodes built from a URI; the parent wrapper gets no name of its own.
        DocumentFile p = doc == null ? null : doc.getParentFile();
        return p == null ? null : new DocumentByteSource(p, null, null);
    }

    /** A document has no java.io.File; null tells the caller to use the streams. */
    @Override
    public File toFile() { return null; }

    @Override
    public StorageFile[] listFiles() {
        if (doc == null) {
            return null;
        }
        DocumentFile[] files = doc.listFiles();
        StorageFile[] result = new StorageFile[files.length];
        for (int i = 0; i < files.length; i++) {
            // Each child keeps this node as its parent, which lets renameTo match siblings and
            // lets create and mkdirs reach up the chain.
            result[i] = new DocumentByteSource(files[i], this, files[i].getName());
        }
        return result;
    }

    @Override
    public boolean isReadable() { return doc != null && doc.canRead(); }

    @Override
    public boolean isWritable() { return doc != null && doc.canWrite(); }

    @Override
    public String toString() { return getPath(); }
}
