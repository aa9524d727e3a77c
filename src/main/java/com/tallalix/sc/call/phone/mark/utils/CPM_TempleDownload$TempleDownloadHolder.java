/*
 * Holds the single CPM_TempleDownload, built when this holder class is first initialized.
 */
package com.tallalix.sc.call.phone.mark.utils;

class CPM_TempleDownload$TempleDownloadHolder
{
	 static CPM_TempleDownload instance = new CPM_TempleDownload();

	 private CPM_TempleDownload$TempleDownloadHolder() 
	 {
	 }
}
