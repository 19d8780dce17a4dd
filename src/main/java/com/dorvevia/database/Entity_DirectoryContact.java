/*
 * Holds every value of one directory contact as a string, including the ids, and each stays null
 * until its setter runs, so callers must test for null before using a field. There is no logic
 * here: values go in and come out unchanged through paired getters and setters. The accessors for
 * _hilhcian keep the field's underscore (get_hilhcian), unlike the camel-style names of the other
 * accessors.
 */
package com.dorvevia.database;

/**
 * Plain holder for one directory contact; _hilhcian is the codesetup text the join queries add.
 */
public class Entity_DirectoryContact {

	private String id = null;
	private String name = null;
	private String father_name = null;
	private String email = null;
	private String socialnetwork_account = null;
	private String phone = null;
	private String address = null;
	private String note = null;
	private String pawlmi_id = null;
	/**
	 * The *_id fields hold identifiers as text, so they compare as strings, not numbers.
	 */
	private String group_id = null;
	private String family_name_id = null;
	private String family_name_sub_id = null;
	private String city_id = null;
	private String state_id = null;
	/**
	 * Any text may be stored here; nothing in this class checks that it is a path or URL.
	 */
	private String picture_path = null;
	private String _hilhcian = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFather_name() {
		return father_name;
	}

	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSocialnetwork_account() {
		return socialnetwork_account;
	}

	public void setSocialnetwork_account(String socialnetwork_account) {
		this.socialnetwork_account = socialnetwork_account;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPawlmi_id() {
		return pawlmi_id;
	}

	public void setPawlmi_id(String pawlmi_id) {
		this.pawlmi_id = pawlmi_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getFamily_name_id() {
		return family_name_id;
	}

	public void setFamily_name_id(String family_name_id) {
		this.family_name_id = family_name_id;
	}

	public String getFamily_name_sub_id() {
		return family_name_sub_id;
	}

	public void setFamily_name_sub_id(String family_name_sub_id) {
		this.family_name_sub_id = family_name_sub_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getPicture_path() {
		return picture_path;
	}

	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}

	public String get_hilhcian() {
		return _hilhcian;
	}

	public void set_hilhcian(String _hilhcian) {
		this._hilhcian = _hilhcian;
	}

}
