/*
 * Callbacks for FileUtil's delete: root reached, or named entry about to be deleted.
 */
package com.galnotor.common.file;

public interface IFileDelListener {
	public void delFileSucc();
	public void delFileFile(String fileName);
}
