/*
 * Carries one codesetup row's ID, description, registration name, parent ID and category ID, all
 * as strings that start null. The accessors use a get_/set_ form with a lower-case name, unlike
 * the capitalised fields they read and write.
 */
package com.dorvevia.database;

/**
 * Plain holder for one codesetup row (group, family name or city).
 */
public class Entity_CodeSetup {

	/**
	 * IDs are held as text, so comparing two of them compares strings: "10" sorts before "9".
	 */
	private String ID = null;
	private String Description = null;
	private String RegisterationName = null;
	private String ParentId = null;
	private String CategoryId = null;

	public String get_id() {
		return ID;
	}

	public void set_id(String ID) {
		this.ID = ID;
	}

	public String get_description() {
		return Description;
	}

	public void set_description(String Description) {
		this.Description = Description;
	}

	public String get_registerationName() {
		return RegisterationName;
	}

	public void set_registerationName(String RegisterationName) {
		this.RegisterationName = RegisterationName;
	}

	public String get_parentId() {
		return ParentId;
	}

	public void set_parentId(String ParentId) {
		this.ParentId = ParentId;
	}

	public String get_categoryId() {
		return CategoryId;
	}

	public void set_categoryId(String CategoryId) {
		this.CategoryId = CategoryId;
	}

}
