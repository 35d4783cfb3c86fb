/*
 * Service contract that mirrors BaseMapper but returns paged results as PageList instead of taking
 * PageBounds.
 */
package com.rallavik.framework.mvc.service;

import cn.xkshow.plugins.page.Page;
import cn.xkshow.plugins.page.PageList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseIService<T,ID extends Serializable>{
	public long insert(T record);
	public int update(T record);
	public int delete(ID id);
	public int batchInsert(List<T> list);
	public int batchDelete(List<ID> list);

	public T getEntity(ID id);
	
	public long count(T record);
	public long countComplex(Map<String,Object> paramMap);
	
	public List<T> search(T record);
	/**
	 * With no Page given, BaseService pages only BaseUIEntity records whose setPage was called.
	 */
	public PageList searchPageList(T record);
	public PageList searchPageList(T record,Page page);
	
	public List<Object> searchComplex(Map<String,Object> paramMap);
	/**
	 * Builds the Page from a page number and page size, with the total counted from the same
	 * parameter map.
	 */
	public PageList searchComplexPageList(Map<String,Object> paramMap,Integer page,Integer rows);
	public PageList searchComplexPageList(Map<String,Object> paramMap,Page page);
}
