/*
 * Entity base that carries grid paging and search input: page defaults to 1 and rows to 20, and
 * setPage also marks the object as coming from the UI, which BaseService.searchPageList checks
 * before it builds a Page.
 */
package com.rallavik.framework.mvc.domain;

public class BaseUIEntity extends BaseEntity{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	Object searchKeywordsGroup;
	String searchKeywords;
	
	/**
	 * Only setPage sets this to true, and nothing here resets it.
	 */
	boolean isUsedUI;
	
	Integer page = 1;
	Integer rows = 20;
	long size = -1;
	
	

	public boolean isUsedUI() {
		return isUsedUI;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		isUsedUI = true;
		this.page = page;
	}

	public Integer getRows() {
		return rows;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getSearchKeywords() {
		return searchKeywords;
	}

	public void setSearchKeywords(String searchKeywords) {
		this.searchKeywords = searchKeywords;
	}

	public Object getSearchKeywordsGroup() {
		return searchKeywordsGroup;
	}

	public void setSearchKeywordsGroup(Object searchKeywordsGroup) {
		this.searchKeywordsGroup = searchKeywordsGroup;
	}
	
	
	
	
}
