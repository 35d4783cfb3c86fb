/*
 * Stand-in for the paging library's PageList (cn.xkshow.plugins.page), which no registry serves:
 * only the members that the framework calls.
 */
package cn.xkshow.plugins.page;

import java.util.List;

public class PageList{
	private List objectList;
	private Page page;

	public PageList(List objectList, Page page) {
		this.objectList = objectList;
		this.page = page;
	}

	public List getObjectList() {
		return objectList;
	}

	public Page getPage() {
		return page;
	}
}
