/*
 * Holds one row of the collection table as six strings. CallMethod.setDataToSQLite fills them from
 * the JSON keys ID, Index, Class, Thulu, Laimal and Hilhcian, in that order.
 */
package com.dorvevia.database;

/**
 * Database Column Declaration
 * 
 */
public class Entity_Laimal {

	private String ID = null;
	private String Index = null;
	private String Class = null;
	/**
	 * Thulu and Hilhcian have no initializer but still start as null like the others, since String
	 * fields default to null.
	 */
	private String Thulu;
	private String Laimal = null;
	private String Hilhcian;

	public String get_id() {
		return ID;
	}

	public void set_id(String _id) {
		this.ID = _id;
	}

	public String get_index() {
		return Index;
	}

	public void set_index(String _index) {
		this.Index = _index;
	}

	public String get_class() {
		return Class;
	}

	public void set_class(String _class) {
		this.Class = _class;
	}

	public String get_thulu() {
		return Thulu;
	}

	public void set_thulu(String _thulu) {
		this.Thulu = _thulu;
	}

	public String get_laimal() {
		return Laimal;
	}

	public void set_laimal(String _laimal) {
		this.Laimal = _laimal;
	}

	public String get_hilhcian() {
		return Hilhcian;
	}

	public void set_hilhcian(String _hilhcian) {
		this.Hilhcian = _hilhcian;
	}
	

}
