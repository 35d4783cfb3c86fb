/*
 * Integration tests drive the /note endpoints through MockMvc, using the full application context
 * and the Shiro filter, and check JSON bodies and NoteService state. Before each test the note
 * table is truncated with its identity restarted, and five notes a1, b2, a3, b4 and a5 are
 * inserted, so they get ids 1 to 5. Each test creates its own MockHttpSession, so keywords stored
 * in the session carry over only between requests that share it.
 */
package com.rallavik.example;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.servlet.Filter;
import javax.sql.DataSource;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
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
public class NoteControllerTest{
	@Autowired
	WebApplicationContext wac;
	@Autowired
	NoteService noteService;
	MockMvc mvc;

	Note note(String title) {
		Note note = new Note();
		note.setTitle(title);
		return note;
	}

	@Before
	public void setUp() {
		// Requests pass through the shiroFilter bean before they reach the controllers.
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(wac.getBean("shiroFilter", Filter.class)).build();
		// Restarting the identity resets the id sequence, so the ids asserted below, 6 for a new
		// note and 2 for b2, stay the same in every test.
		new JdbcTemplate(wac.getBean(DataSource.class)).execute("truncate table note restart identity");
		assertEquals(5, noteService.batchInsert(Arrays.asList(note("a1"), note("b2"), note("a3"), note("b4"), note("a5"))));
	}

	String get(String url, MockHttpSession session) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get(url).session(session)).andReturn().getResponse().getContentAsString();
	}

	// 数据表格：总数与各行标题
	String grid(String url, MockHttpSession session) throws Exception {
		JSONObject grid = (JSONObject) JSONValue.parse(get(url, session));
		// The result is the total followed by each title, for example "5,a3,b4".
		String titles = "";
		for (Object row : (Iterable<?>) grid.get("rows")) {
			titles += "," + ((JSONObject) row).get("title");
		}
		return grid.get("total") + titles;
	}

	@Test
	public void storesChangesAndRemovesNotes() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The sixth insert gets id 6; json-simple parses JSON integers as Long, hence 6L.
		assertEquals(6L, ((JSONObject) JSONValue.parse(get("/note/save?title=c6", session))).get("id"));
		assertEquals("X", ((JSONObject) JSONValue.parse(get("/note/save?id=2&title=X", session))).get("title"));
		assertEquals("X", noteService.getEntity(2L).getTitle());
		// The body is the deleted count as text.
		assertEquals("2", get("/note/delete?ids=1,3", session));
		assertEquals(1, noteService.delete(4L));
		// Of six notes, ids 1, 3 and 4 are gone, which leaves 3.
		assertEquals(3, noteService.count(new Note()));
	}

	@Test
	public void listPagesThroughNotes() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// Page 2 with two rows per page holds rows 3 and 4, which are a3 and b4.
		assertEquals("5,a3,b4", grid("/note/list?page=2&rows=2", session));
		// Page 9 is past the 3 pages that 5 rows make, and the test expects the last page, which
		// holds only a5.
		assertEquals("5,a5", grid("/note/list?page=9&rows=2", session));
		// Without page and rows, the test expects a total of -1 and all five rows.
		assertEquals("-1,a1,b2,a3,b4,a5", grid("/note/list", session));
	}

	@Test
	public void findSearchesByMap() throws Exception {
		MockHttpSession session = new MockHttpSession();
		assertEquals("1,b4", grid("/note/find?title=b4&page=1&rows=10", session));
		// With no title filter, find pages the same way list does.
		assertEquals("5,a3,b4", grid("/note/find?page=2&rows=2", session));
	}

	@Test
	public void listKeepsKeywordsInSession() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The keyword a matches a1, a3 and a5.
		assertEquals("3,a1,a3,a5", grid("/note/list?searchKeywords=a&page=1&rows=10", session));
		// This call omits the keywords, but the shared session supplies a again.
		assertEquals("3,a1,a3,a5", grid("/note/list?page=1&rows=10", session));
		// A fresh session has no stored keywords, so all five notes come back.
		assertEquals("5,a1,b2,a3,b4,a5", grid("/note/list?page=1&rows=10", new MockHttpSession()));
	}
}
