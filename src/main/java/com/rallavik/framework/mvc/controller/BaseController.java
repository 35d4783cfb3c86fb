/*
 * Base for Spring controllers that gives subclasses a log4j logger named after the runtime class,
 * the current Shiro session, and builders of a map with "rows" and "total" keys for grid replies.
 */
package com.rallavik.framework.mvc.controller;

import cn.xkshow.plugins.page.PageList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.springframework.stereotype.Controller;

@Controller("baseController")
public class BaseController{
	protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(getClass());

	/**
	 * Shiro 获取Session
	 * */
	protected Session getSessionShiro(){
		return SecurityUtils.getSubject().getSession();
	} 
	
	
	protected Map<String, Object> setDataGrid(final List list,final long total){
		return new HashMap<String, Object>(){{
			put("rows", list);
			put("total", total);
		}};
	}
	
	protected Map<String, Object> setDataGrid(final PageList pageList){
		return new HashMap<String, Object>(){{
			put("rows", pageList.getObjectList());
			// A PageList without a Page reports a total of -1 rather than a row count.
			put("total", pageList.getPage()!=null?pageList.getPage().getTotal():-1L);
		}};
	}
	
	
}
