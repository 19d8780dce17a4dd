/*
 * Carries one category's ID and description as strings; both are null until set.
 */
package com.dorvevia.database;

/**
 * Plain holder for one category row; the description goes to the _hilhcian column.
 */
public class Entity_Category {

	private String ID = null;
	private String Description = null;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

}
