/*
 * Holds the three strings shown in one settings row: a title, a description heading and a
 * description. The constructor sets them, and setters can change them.
 */
package com.dorvevia.config.Settings;

public class RowItem {
	private String title;
	private String descTitle;
	private String desc;
 
	public RowItem(String title,String descTitle, String desc) {
		this.title = title;
		this.descTitle = descTitle;
		this.desc = desc;
	}
	public String getTitle() {
		return title;
	}
	public String getDescTitle() {
		return descTitle;
	}
	public String getDesc() {
		return desc;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescTitle(String descTitle) {
		this.descTitle = descTitle;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
