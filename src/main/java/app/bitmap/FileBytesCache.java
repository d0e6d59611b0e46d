/*
 * Reads whole files into memory and keeps the bytes per path, so each file is read once per cache
 * instance. getBytes finds or creates the entry under the cache lock and reads outside it, while
 * each entry's own lock stops two threads from reading the same file at once.
 */
package app.bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class FileBytesCache {

	public HashMap<String, FileEntry> entries = new HashMap<>();

	public byte[] getBytes(String path) {
		FileEntry hit = null;
		synchronized (this) {
			hit = entries.get(path);
			if (hit == null) {
				hit = new FileEntry(path);
				entries.put(path, hit);
			}
		}
		return hit.readBytes();
	}

	/**
	 * Files are read again on the next request after this.
	 */
	public synchronized void clear() {
		entries.clear();
	}

	public class FileEntry {

		public byte[] bytes;
		public String path;

		public FileEntry(String p) {
			path = p;
		}

		public synchronized byte[] readBytes() {
			// A failed read leaves bytes null, so the next call tries the file again.
			if (bytes != null) {
				return bytes;
			}
			FileInputStream input = null;
			try {
				File file = new File(path);
				input = new FileInputStream(file);
				// The buffer size comes from the file length at the time of opening, cast to int.
				int length = (int) file.length();
				bytes = new byte[length];
				byte[] mem = bytes;
				int read = 0;
				while (read < length) {
					int amount = input.read(mem, read, length - read);
					if (amount == -1) {
						// On an early end of stream the loop stops and the rest of the buffer
						// stays zero-filled.
						break;
					}
					read += amount;
				}
			} catch (Exception e) {
				bytes = null;
			} finally {
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
				}
			}
			return bytes;
		}
	}
}
