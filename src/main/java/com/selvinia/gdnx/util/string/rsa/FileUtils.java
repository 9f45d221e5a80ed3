/*
 * Reads a whole stream as UTF-8 text in 4 KB chunks; null input gives null.
 */
package com.selvinia.gdnx.util.string.rsa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取资源文件 (密钥, 省市/职业列表的 json) 的全部文字, UTF-8.
 */
public class FileUtils {

	public static String readString(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// The stream is always closed, even when reading fails, so callers must not reuse it.
			in.close();
		}
	}
}
