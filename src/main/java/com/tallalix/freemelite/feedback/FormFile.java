/*
 * Holds one file part of a multipart form upload: its file name, form field name, content type and
 * file. The constructor opens an input stream on the file right away, and callers get that stream
 * through getInStream. The content type defaults to multipart/form-data.
 */
package com.tallalix.freemelite.feedback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FormFile {

    private String filname;
    private String parameterName;
    /**
     * This default stays unless a value is passed in; the constructor ignores null, but
     * setContentType stores null as given.
     */
    private String contentType = "multipart/form-data";

    private File file;
    private byte[] data;
    private FileInputStream inStream;
    private long uploadedSize;

    public FormFile(String filname, File file, String parameterName, String contentType,
            long uploadedSize) {
        this.filname = filname;
        this.parameterName = parameterName;
        this.file = file;
        try {
            // The file is opened once, here. If it is missing, the exception is printed and
            // inStream stays null.
            this.inStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return this.file;
    }

    public String getFilename() {
        return filname;
    }

    public FileInputStream getInStream() {
        return inStream;
    }

    public String getParameterName() {
        return parameterName;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilename(String filname) {
        this.filname = filname;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

}
