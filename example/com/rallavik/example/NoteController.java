/*
 * HTTP endpoints under /note pass each request to the injected note service and write the result
 * as the response body. list and find wrap paged results with setDataGrid. save inserts or updates
 * a note and then reads it back, and delete removes several ids in one call. list keeps its search
 * keywords in the Shiro session, so a later list call without keywords reuses the last filter.
 */
package com.rallavik.example;

import com.rallavik.framework.mvc.controller.BaseController;
import com.rallavik.framework.mvc.service.BaseIService;

import java.util.List;
import java.util.Map;

import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/note")
@ResponseBody
public class NoteController extends BaseController{
	@Autowired
	BaseIService<Note,Long> noteService;

	@RequestMapping("list")
	public Map<String, Object> list(Note note) {
		// 未给出检索词时沿用本会话上次的检索词，翻页时保持过滤
		Session session = getSessionShiro();
		if (note.getSearchKeywords() == null) {
			note.setSearchKeywords((String) session.getAttribute("searchKeywords"));
		} else {
			session.setAttribute("searchKeywords", note.getSearchKeywords());
		}
		return setDataGrid(noteService.searchPageList(note));
	}

	@RequestMapping("find")
	public Map<String, Object> find(@RequestParam Map<String, Object> paramMap, Integer page, Integer rows) {
		return setDataGrid(noteService.searchComplexPageList(paramMap, page, rows));
	}

	@RequestMapping("save")
	public Note save(Note note) {
		// A null id marks a new note. After insert, getEntity reads note.getId(), so the returned
		// note depends on insert filling in the id; the test expects 6 after five seeded rows.
		if (note.getId() == null) {
			noteService.insert(note);
		} else {
			noteService.update(note);
		}
		return noteService.getEntity(note.getId());
	}

	@RequestMapping("delete")
	public int delete(@RequestParam List<Long> ids) {
		// The response body is the count that batchDelete returns; ids=1,3 binds to a two-element
		// list.
		return noteService.batchDelete(ids);
	}
}
