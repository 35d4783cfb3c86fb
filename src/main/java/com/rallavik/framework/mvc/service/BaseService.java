/*
 * Generic service that forwards each call to the autowired BaseMapper and adds paging on top.
 * Paged searches fill a Page with index, size and total, call its executeCalculate, turn index and
 * size into PageBounds for the mapper, and wrap the rows and Page in a PageList; with no Page they
 * return every matching row with a null Page.
 */
package com.rallavik.framework.mvc.service;

import cn.xkshow.plugins.page.Page;
import cn.xkshow.plugins.page.PageList;

import com.github.miemiedev.mybatis.paginator.domain.PageBounds;
import com.rallavik.framework.mvc.domain.BaseUIEntity;
import com.rallavik.framework.mvc.mapper.BaseMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseService<T,ID extends Serializable> implements BaseIService<T,ID>{
	protected final Logger logger = Logger.getLogger(getClass());
	
	@Autowired
	BaseMapper<T,ID> baseMapper;
	
	public long insert(T record) {
		return baseMapper.insert(record);
	}

	public int update(T record) {
		return baseMapper.update(record);
	}
	public int delete(ID id) {
		return baseMapper.delete(id);
	}
	public int batchInsert(List<T> list) {
		return baseMapper.batchInsert(list);
	}
	public int batchDelete(List<ID> list) {
		return baseMapper.batchDelete(list);
	}
	public T getEntity(ID id) {
		return baseMapper.getEntity(id);
	}
	public long count(T record) {
		return baseMapper.count(record);
	}
	public long countComplex(Map<String, Object> paramMap) {
		return baseMapper.countComplex(paramMap);
	}
	public List<T> search(T record) {
		return baseMapper.search(record);
	}
	public PageList searchPageList(T record) {
		Page page = null;
		// Throws ClassCastException when a non-null record is not a BaseUIEntity; a null record,
		// or one whose setPage was never called, gets no Page and an unpaged search.
		BaseUIEntity e = (BaseUIEntity) record;
		if(e!=null&&e.isUsedUI()){
			page = new Page();
			page.setPageIndex(e.getPage());
			page.setPerpage(e.getRows());
			page.setTotal(count(record));
		}
		return searchPageList( record, page);
	}
	public PageList searchPageList(T record, Page page) {
		if(page!=null){
			// A total of 0 also triggers a recount here, while searchComplexPageList recounts only
			// below 0.
			if(page.getTotal()<1){
				page.setTotal(count(record));
			}
			page.executeCalculate();
			PageBounds pageBounds = new PageBounds(page.getPageIndex(),page.getPerpage());
			return new PageList(baseMapper.search(record,pageBounds),page);
		}else{
			return new PageList(search(record),null);
		}
		
	}
	public List<Object> searchComplex(Map<String, Object> paramMap) {
		return baseMapper.searchComplex(paramMap);
	}
	/**
	 * The total is counted up front, so the second overload does not count again unless that count
	 * was negative.
	 */
	public PageList searchComplexPageList(Map<String, Object> paramMap, Integer page, Integer rows) {
		Page pg = new Page();
		pg.setPageIndex(page);
		pg.setPerpage(rows);
		pg.setTotal(countComplex(paramMap));
		return  searchComplexPageList(paramMap, pg);
	}
	public PageList searchComplexPageList(Map<String, Object> paramMap, Page page) {
		if(page!=null){
			if(page.getTotal()<0){
				page.setTotal(countComplex(paramMap));
			}
			page.executeCalculate();
			PageBounds pageBounds = new PageBounds(page.getPageIndex(),page.getPerpage());
			return new PageList(baseMapper.searchComplex(paramMap, pageBounds),page);
		}else{
			return new PageList(searchComplex(paramMap),null);
		}
	}
}
