/*
 * Generic data-access contract for records of type T keyed by ID, with insert, update, delete,
 * batch, count and search calls that BaseService forwards to. The PageBounds overloads return one
 * page, built by BaseService from a page index and page size.
 */
package com.rallavik.framework.mvc.mapper;

import com.github.miemiedev.mybatis.paginator.domain.PageBounds;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseMapper<T,ID extends Serializable>{
	public long insert(T record);
	public int update(T record);
	public int delete(ID id);
	public int batchInsert(List<T> list);
	public int batchDelete(List<ID> list);
	
	public T getEntity(ID id);
	
	public long count(T record);
	public long countComplex(Map<String,Object> paramMap);
	
	public List<T> search(T record);
	public List<T> search(T record,PageBounds pageBounds);
	public List<Object> searchComplex(Map<String,Object> paramMap);
	public List<Object> searchComplex(Map<String,Object> paramMap,PageBounds pageBounds);
}
