/*
 * Stand-in for the paging library's Page (cn.xkshow.plugins.page), which no registry serves:
 * only the members that the framework calls.
 */
package cn.xkshow.plugins.page;

public class Page{
	private int pageIndex = 1;
	private int perpage;
	private long total = -1;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPerpage() {
		return perpage;
	}

	public void setPerpage(int perpage) {
		this.perpage = perpage;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	/**
	 * 按总数与每页条数计算页数，并把当前页限制在 1 到页数之间
	 * */
	public void executeCalculate() {
		long pageCount = (total + perpage - 1) / perpage;
		pageIndex = (int) Math.max(1, Math.min(pageIndex, pageCount));
	}
}
