/*
 * Spring controller under /common/fsUpload that passes multipart uploads to FSUploadUtil.
 * uploadImage copies the "imagesFile" part into a temporary file, checks its size and extension,
 * uploads it with the module and extension, and prints the resulting JSON from its finally block,
 * which also deletes the file. simple hands the part straight to the util and returns its text.
 */
package com.rallavik.framework.mvc.controller.common;

import com.rallavik.framework.util.FSUploadUtil;
import com.rallavik.framework.util.StringUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Controller("commonFSUploadController")
@RequestMapping("/common/fsUpload")
public class FSUploadController {
	private String module;
	private String returnMessage;
	private java.io.File images;
	private String imagesFileName;
	private String id;

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setImages(java.io.File images) {
		this.images = images;
	}

	public String getImagesFileName() {
		return imagesFileName;
	}

	public void setImagesFileName(String imagesFileName) {
		this.imagesFileName = imagesFileName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@RequestMapping("uploadImage")
	public void uploadImage(ModelMap mmap, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String returnMessage;
		JSONObject obj = new JSONObject();
		response.setContentType("text/html; charset=UTF-8"); // 设置编码以防应答中文乱码
		PrintWriter out = response.getWriter();

		// The cast runs before the try, so a request Spring did not wrap as multipart throws out
		// of the method with no JSON written.
		MultipartHttpServletRequest httpServletRequest = (MultipartHttpServletRequest) request;
		CommonsMultipartFile file = (CommonsMultipartFile) httpServletRequest.getFile("imagesFile");
		String module = request.getParameter("module");
		String id = request.getParameter("id");
		// 使用系统临时目录中生成的唯一临时文件，不使用客户端提供的文件名
		java.io.File images = java.io.File.createTempFile("fsupload", null);
		try {
			inputstreamtofile(file.getInputStream(), images);// 写入临时文件
			// 定义允许上传的文件扩展名
			HashMap<String, String> extMap = new HashMap<String, String>();
			extMap.put("image", "gif,jpg,jpeg,png,bmp");
			// 最大文件大小
			long maxSize = 2097152L;
			long proMaxSize = 1048576L;
			
			if (!ServletFileUpload.isMultipartContent(request)) {
				returnMessage = "file.bug";
				obj.put("returnMessage", returnMessage);
				return;
			}
			long fileLength = images.length();
			System.out.println(fileLength);
			// With a non-empty id a 1.5 MiB file is rejected here; without an id the same file
			// passes, being under 2 MiB.
			if ((!StringUtil.isNullOrEmpty(id)) && images.length() > proMaxSize) {// 带id时只能上传1M
				returnMessage = "file.too.large";//文件太大
				obj.put("returnMessage", returnMessage);
				return;
			} else if (images.length() > maxSize) {
				returnMessage = "file.too.large";//文件太大
				obj.put("returnMessage", returnMessage);
				return;
			}
			String fileName = file.getFileItem().getName();
			// 获取文件扩展名
			String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
			// 检查扩展名
			if (!java.util.Arrays.asList(extMap.get("image").split(",")).contains(fileExt)) {
				returnMessage = "file.type.error";
				obj.put("returnMessage", returnMessage);
				return;
			}
			returnMessage = FSUploadUtil.uploadFiles(module, images, fileExt);
			// Drops the first and last characters of the util's reply so the rest parses as one
			// object, e.g. [{"k":1}] becomes {"k":1}; a reply shorter than two characters throws
			// and is reported as file.execption.
			returnMessage = returnMessage.substring(1, returnMessage.length() - 1);
			JSONParser parser = new JSONParser();
			System.out.println(returnMessage);
			obj = (JSONObject) parser.parse(returnMessage);
			obj.put("id", id);
		} catch (Exception e) {
			returnMessage = "file.execption";
			obj.put("returnMessage", returnMessage);
			e.printStackTrace();
		} finally {
			out.println(obj.toString().replace("<", "\\u003c").replace(">", "\\u003e"));
			out.close();
			//删除临时文件
			if (images != null) {
				images.delete();
			}
		}
	}
	
	
	@RequestMapping("simple")
    @ResponseBody
    public String simple(@RequestParam(required = true) MultipartFile fsFile,String module,HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            return FSUploadUtil.uploadMultipart(module, fsFile).replace("<", "\\u003c").replace(">", "\\u003e");
        } catch (Exception e) {
            e.printStackTrace();
            return "[{\"code\":\"ERROR\"}]";
        }
    }
	
	/**
	 * Copies in 8 KiB chunks until read returns -1, closing output then input in the finally block
	 * even when copying fails.
	 */
	public void inputstreamtofile(InputStream ins, java.io.File file) throws Exception  {
		OutputStream os = new FileOutputStream(file);
		try {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} finally {
			os.close();
			ins.close();
		}
	}
	public java.io.File getImages() {
		return images;
	}
}
