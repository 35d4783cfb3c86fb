/*
 * Note entity holding a Long id and a title; getSearchKeywords, which the list endpoint uses, is
 * inherited from BaseUIEntity.
 */
package com.rallavik.example;

import com.rallavik.framework.mvc.domain.BaseUIEntity;

public class Note extends BaseUIEntity{
	private static final long serialVersionUID = 1L;

	private Long id;
	private String title;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
