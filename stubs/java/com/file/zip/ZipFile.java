// Stand-in for com.file.zip.ZipFile (an Ant-style zip reader with an entry-name encoding):
// a thin wrapper over java.util.zip.ZipFile(file, Charset.forName(encoding)).
package com.file.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;

/**
 * Reads the archive through java.util.zip.ZipFile, decoding entry names in the given charset, and
 * wraps each entry in a new ZipEntry.
 */
public class ZipFile {

    private final java.util.zip.ZipFile zipFile;

    public ZipFile(File f, String encoding) throws IOException {
        zipFile = new java.util.zip.ZipFile(f, Charset.forName(encoding));
    }

    public Enumeration<ZipEntry> getEntries() {
        final Enumeration<? extends java.util.zip.ZipEntry> entries = zipFile.entries();
        return new Enumeration<ZipEntry>() {
            @Override
            public boolean hasMoreElements() {
                return entries.hasMoreElements();
            }

            @Override
            public ZipEntry nextElement() {
                return new ZipEntry(entries.nextElement());
            }
        };
    }

    public InputStream getInputStream(ZipEntry ze) throws IOException {
        return zipFile.getInputStream(ze.entry);
    }

    public void close() throws IOException {
        zipFile.close();
    }
}
