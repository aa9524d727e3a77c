/*
 * A FileOutputStream tied to a CPM_TempleDownload; its write override passes every buffer slice
 * straight to the superclass unchanged.
 */
package com.tallalix.sc.call.phone.mark.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class CPM_TempleDownload$ProgressReportingOutputStream extends
		FileOutputStream {

	final CPM_TempleDownload templeDownload;

	public CPM_TempleDownload$ProgressReportingOutputStream(
			CPM_TempleDownload paramCPM_TempleDownload, File file)
			throws FileNotFoundException {
		// Opening the file can throw FileNotFoundException, which the constructor passes on to its
		// caller.
		super(file);
		this.templeDownload = paramCPM_TempleDownload;
	}

	@Override
	public void write(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {

		super.write(buffer, byteOffset, byteCount);

	}
}
