/*
 * Reads and writes one JSON object as a UTF-8 file. Reading turns every failure into null, while
 * writing replaces the whole file and passes I/O errors to the caller.
 */
package com.obtalor.sdk.base.utils;

import com.fxlib.util.FJFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class FileUtil {
	/** Null when the file is missing, unreadable or not a JSON object. */
	public static JSONObject readJSONObject(File file) {
		// Directories and absent paths both give null without trying to open the file.
		if (!file.isFile()) {
			return null;
		}
		try {
			// FJFile.read closes the stream before parsing starts, so a bad JSON body leaves no
			// file open.
			return new JSONObject(FJFile.read(new FileInputStream(file)));
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeJSONObject(String dir, String name, JSONObject json) throws IOException {
		// FileOutputStream truncates an existing file; the directory must already exist.
		try (OutputStream out = new FileOutputStream(new File(dir, name))) {
			out.write(json.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
