/*
 * Holds one image record in memory: an id, a link, the raw image bytes, a text field and a status,
 * each null until its setter is called.
 */
package com.dorvevia.database;

public class Entity_Image {

	private String ID = null;
	private String ImageLink = null;
	private byte[] Image = null;
	private String Hilhcian = null;
	private String _status = null;
	

	public String get_id() {
		return ID;
	}

	public void set_id(String _id) {
		this.ID = _id;
	}

	public String get_imagelink() {
		return ImageLink;
	}

	public void set_imagelink(String _imagelink) {
		this.ImageLink = _imagelink;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in this object.
	 */
	public byte[] get_image() {
		return Image;
	}

	public void set_image(byte[] _image) {
		this.Image = _image;
	}

	public String get_hilhcian() {
		return Hilhcian;
	}

	public void set_hilhcian(String _hilhcian) {
		this.Hilhcian = _hilhcian;
	}

	public String get_status() {
		return _status;
	}

	public void set_status(String _status) {
		this._status = _status;
	}

}
