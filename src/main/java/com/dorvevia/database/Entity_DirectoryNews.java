/*
 * Holds one news entry as strings, each null until set. category_name, date, like_count and
 * max_count have setters but no getters here, so they can be filled but not read back through this
 * class.
 */
package com.dorvevia.database;

/**
 * Plain holder for one news entry of the server's "directory" array.
 */
public class Entity_DirectoryNews {

	private String id = null;
	private String category_name = null;
	private String title = null;
	private String intro = null;
	private String date = null;
	private String pawlmin_min = null;
	private String picture_path = null;
	/**
	 * Counts are kept as text, so "10" sorts before "9" unless parsed first.
	 */
	private String view_count = null;
	private String like_count = null;
	private String max_count = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPawlmin_min() {
		return pawlmin_min;
	}

	public void setPawlmin_min(String pawlmin_min) {
		this.pawlmin_min = pawlmin_min;
	}

	public String getPicture_path() {
		return picture_path;
	}

	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}

	public String getView_count() {
		return view_count;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}

}
