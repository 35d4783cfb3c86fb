/*
 * Stores uploaded content on disk under a module subfolder, using a random UUID name, and reports
 * the relative path inside a one-element JSON array. Both public entry points open an input stream
 * and hand it to upload, which closes it after copying.
 */
package com.rallavik.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存储：存放在系统属性 fs.root 指定的目录（默认为系统临时目录下的 fs）
 * */
public class FSUploadUtil{

	public static String uploadFiles(String module, File file, String fileExt) throws Exception {
		return upload(module, new FileInputStream(file), fileExt);
	}

	public static String uploadMultipart(String module, MultipartFile file) throws Exception {
		String fileName = file.getOriginalFilename();
		// The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so the
		// whole name is used: "README" gives the extension "README".
		return upload(module, file.getInputStream(), fileName.substring(fileName.lastIndexOf(".") + 1));
	}

	private static String upload(String module, InputStream in, String fileExt) throws Exception {
		// 生成唯一文件名，不使用客户端提供的文件名
		String path = module + "/" + UUID.randomUUID() + "." + fileExt;
		// The root is read from the fs.root property on every call, so changing the property
		// affects later uploads. Without it, the root is the fs folder under java.io.tmpdir.
		File target = new File(System.getProperty("fs.root", new File(System.getProperty("java.io.tmpdir"), "fs").getPath()), path);
		target.getParentFile().mkdirs();
		try {
			// Without options, Files.copy fails if the target already exists; the random UUID name
			// keeps that from happening in practice.
			Files.copy(in, target.toPath());
		} finally {
			in.close();
		}
		JSONObject obj = new JSONObject();
		obj.put("code", "SUCCESS");
		obj.put("path", path);
		JSONArray array = new JSONArray();
		array.add(obj);
		return array.toJSONString();
	}
}
