/*
 * Integration tests for the /common/fsUpload endpoints post hand-built multipart bodies through
 * MockMvc and check both the JSON answers and the stored bytes. Each test points the fs.root
 * property at a new temporary folder, so stored paths resolve inside it. The image tests cover
 * type and size limits, echoing of the id field, escaping of that id in the raw answer, and
 * concurrent uploads. The simple test covers storing any file and the error answer when the file
 * cannot be written.
 */
package com.rallavik.framework.mvc.controller.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml")
public class FSUploadControllerTest{
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	@Autowired
	WebApplicationContext wac;
	MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		// fs.root is a JVM-wide property that upload reads on each call, so every test writes into
		// its own folder.
		System.setProperty("fs.root", root.getRoot().getPath());
	}

	// 以原始 multipart/form-data 提交，由 CommonsMultipartResolver 解析
	String post(String url, String field, String fileName, byte[] data, String id) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The boundary is the literal b, matching the Content-Type set below; each part opens with
		// --b and CRLF.
		String part = "--b\r\nContent-Disposition: form-data; name=";
		// The id part is optional and, when given, comes first.
		if (id != null) {
			body.write((part + "\"id\"\r\n\r\n" + id + "\r\n").getBytes());
		}
		// The module is always m, which becomes the first path segment, for example m/<uuid>.txt.
		body.write((part + "\"module\"\r\n\r\nm\r\n" + part + "\"" + field + "\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes());
		body.write(data);
		// The closing boundary --b-- ends the body.
		body.write("\r\n--b--\r\n".getBytes());
		return mvc.perform(MockMvcRequestBuilders.post(url).contentType("multipart/form-data; boundary=b").content(body.toByteArray()))
				.andReturn().getResponse().getContentAsString().trim();
	}

	JSONObject image(String fileName, int size, String id) throws Exception {
		byte[] data = new byte[size];
		// Setting the last byte to 7 keeps the data from being all zeros, so a truncated copy
		// fails the comparison; size must be at least 1.
		data[size - 1] = 7;
		JSONObject obj = (JSONObject) JSONValue.parse(post("/common/fsUpload/uploadImage", "imagesFile", fileName, data, id));
		// Only a successful answer carries a path, and the file stored at it under the temporary
		// root must equal the bytes sent.
		if (obj.containsKey("path")) {
			assertArrayEquals(data, Files.readAllBytes(new File(root.getRoot(), (String) obj.get("path")).toPath()));
		}
		return obj;
	}

	@Test
	public void uploadImageStoresImagesWithinTheLimits() throws Exception {
		// The uppercase extension .PNG is accepted, and the id 7 is echoed back.
		JSONObject obj = image("a.PNG", 10, "7");
		assertEquals("SUCCESS", obj.get("code"));
		assertEquals("7", obj.get("id"));
		assertEquals("file.type.error", image("a.txt", 10, null).get("returnMessage"));
		// The test expects the limit to depend on the id: 1500000 bytes fail with id 7 but pass
		// without one, while 2097153 bytes (2 MiB plus one) fail either way.
		assertEquals("file.too.large", image("a.jpg", 1500000, "7").get("returnMessage"));
		assertEquals("SUCCESS", image("a.jpg", 1500000, null).get("code"));
		assertEquals("file.too.large", image("a.jpg", 2097153, null).get("returnMessage"));
		// The raw answer must contain no < when the id is <b>, yet the parsed JSON still yields
		// <b>, so the id must be escaped inside the JSON text.
		assertEquals(false, post("/common/fsUpload/uploadImage", "imagesFile", "a.png", new byte[1], "<b>").contains("<"));
		assertEquals("<b>", image("a.png", 1, "<b>").get("id"));
	}

	@Test
	public void uploadImageKeepsConcurrentRequestsApart() throws Exception {
		// Eight threads each upload 500000 bytes with their own id, and each answer must carry its
		// own id, so one request's fields never reach another's answer.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<JSONObject>> answers = new ArrayList<Future<JSONObject>>();
		for (int i = 0; i < 8; i++) {
			String id = "" + i;
			answers.add(pool.submit(() -> image("a.png", 500000, id)));
		}
		for (int i = 0; i < 8; i++) {
			assertEquals("" + i, answers.get(i).get().get("id"));
		}
	}

	@Test
	public void simpleStoresAnyFileOrAnswersError() throws Exception {
		String answer = post("/common/fsUpload/simple", "fsFile", "a.txt", "hello".getBytes(), null);
		// simple answers with a JSON array; stripping the brackets leaves its single object.
		String path = (String) ((JSONObject) JSONValue.parse(answer.substring(1, answer.length() - 1))).get("path");
		assertEquals("hello", new String(Files.readAllBytes(new File(root.getRoot(), path).toPath())));
		// The path is module m plus a generated name that keeps the .txt extension.
		assertEquals(true, path.startsWith("m/") && path.endsWith(".txt"));
		// fs.root now names a regular file, so nothing can be written beneath it and simple
		// answers with code ERROR.
		System.setProperty("fs.root", root.newFile().getPath());
		assertEquals("[{\"code\":\"ERROR\"}]", post("/common/fsUpload/simple", "fsFile", "a.txt", "hello".getBytes(), null));
	}
}
