/*
 * Builds SQLite CREATE and DROP statements for five table layouts, converts entities to
 * ContentValues and cursor rows back to entities, and offers static methods to select,
 * bulk-replace, update and delete rows. Each public data method opens a new DatabaseHelper and
 * database, writes its table-name argument into the shared static TABLE_NAME, runs one statement,
 * walks the cursor row by row into a list or a single value, and closes cursor, database and
 * helper before returning. The queries name the columns defined by the SQL_CREATE_* builders, so a
 * table must have been created with the matching builder before its read and write methods are
 * used. Every insert method empties the target table before adding the given entities, so it
 * replaces the table's contents rather than appending.
 */
package com.dorvevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ObjectRelationalMapping {
	/**
	 * Shared by every data method: each call overwrites it with its strTableName argument before
	 * building its SQL, so it always holds the table of the most recent call, not a fixed name.
	 */
	static public String TABLE_NAME =" ";
	/**
	 * Written between column definitions; the last column of each CREATE statement is appended
	 * without it so the list closes directly before the ")".
	 */
	private static final String COMMA_SEP = ", ";

	//Category
	private static final String COLUMN_ID = "_id";
	/**
	 * Present in the category, code-setup, image and generic layouts. SQLite matches column names
	 * without regard to case, so the raw queries below that say _HILHCIAN, including the CODESETUP
	 * joins that read it as C._HILHCIAN, refer to this column.
	 */
	private static final String COLUMN_HILHCIAN = "_hilhcian";
	/**
	 * COLUMN_ID_TYPE is also reused as the declared type of every directory-contact column, so
	 * that whole table is TEXT.
	 */
	private static final String COLUMN_ID_TYPE = "TEXT";
	private static final String COLUMN_HILHCIAN_TYPE = "TEXT";
	
	//CodeSetup
	private static final String COLUMN_PARENT_ID = "_parentid";
	/**
	 * Code-setup rows are looked up by _parentid and _codesetupclassid together in
	 * selectCodeSetupByCategoryId, and by _id in selectByCodesetupID.
	 */
	private static final String COLUMN_CODESETUP_REGNAME = "_registerationname";
	private static final String COLUMN_CODESETUP_CLASS_ID = "_codesetupclassid";
	private static final String COLUMN_PARENT_ID_TYPE = "TEXT";
	private static final String COLUMN_CODESETUP_CLASS_ID_TYPE = "TEXT";
	private static final String COLUMN_CODESETUP_REGNAME_TYPE = "TEXT";
	
	
	// Laimal Class
	public static final String COLUMN_INDEX = "_index";
	/**
	 * The column selectListByClass compares with its classtype argument through a bound parameter.
	 */
	private static final String COLUMN_CLASS = "_class";
	public static final String COLUMN_THULU = "_thulu";
	private static final String COLUMN_LAIMAL = "_laimal";
	private static final String COLUMN_INDEX_TYPE = "TEXT";
	private static final String COLUMN_CLASS_TYPE = "TEXT";
	private static final String COLUMN_THULU_TYPE = "TEXT";
	private static final String COLUMN_LAIMAL_TYPE = "TEXT";
		
	//Image Class
	private static final String COLUMN_IMAGE_LINK = "_imagelink";
	/**
	 * Holds the image bytes; it is the only column in the file written from a byte array and read
	 * back with getBlob instead of getString.
	 */
	private static final String COLUMN_IMAGE = "_image";
	/**
	 * Compared as text: the image selects bind a status string against it, and updateRow_Image
	 * only acts on the exact values "TRUE" and "FALSE".
	 */
	private static final String COLUMN_STATUS = "_status";
	
	private static final String COLUMN_IMAGE_LINK_TYPE = "TEXT";
	/**
	 * The single BLOB column; every other declared type in the file is TEXT.
	 */
	private static final String COLUMN_IMAGE_TYPE = "BLOB";
	private static final String COLUMN_STATUS_TYPE = "TEXT";
	
	/**
	 * The table name is concatenated unchanged, so it must already be a valid SQL identifier. For
	 * example, "category" yields "CREATE TABLE category (_id TEXT, _hilhcian TEXT)". There is no
	 * IF NOT EXISTS clause, so SQLite rejects the statement when the table already exists; callers
	 * pair it with SQL_DROP_TABLE.
	 */
	public static String SQL_CREATE_TABLE_CATEGORY(String strTableName){
		return "CREATE TABLE " + strTableName + " ("
				+ COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEP
				+ COLUMN_HILHCIAN + " " + COLUMN_HILHCIAN_TYPE
				+ ")";
	}
	
	/**
	 * Five TEXT columns in the order _id, _hilhcian, _parentid, _registerationname,
	 * _codesetupclassid. No key or uniqueness constraint is declared, so duplicate _id values are
	 * stored as separate rows, which is why the lookups by _id return lists.
	 */
	public static String SQL_CREATE_TABLE_CODESETUP(String strTableName){
		return "CREATE TABLE " + strTableName + " ("
				+ COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEP
				+ COLUMN_HILHCIAN + " " + COLUMN_HILHCIAN_TYPE + COMMA_SEP
				+ COLUMN_PARENT_ID + " " + COLUMN_PARENT_ID_TYPE + COMMA_SEP 
				+ COLUMN_CODESETUP_REGNAME + " " + COLUMN_CODESETUP_REGNAME_TYPE + COMMA_SEP
				+ COLUMN_CODESETUP_CLASS_ID + " "+ COLUMN_CODESETUP_CLASS_ID_TYPE 
				+ ")";
	}
	
	/**
	 * Image layout: id, link, BLOB content, _hilhcian text and _status. The column order matches
	 * the keys written by toContentValues_Image, though ContentValues inserts by name and not by
	 * position.
	 */
	public static String SQL_CREATE_TABLE_IMAGE(String strTableName){
		return "CREATE TABLE " + strTableName + " ("
				+ COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEP 
				+ COLUMN_IMAGE_LINK + " " + COLUMN_IMAGE_LINK_TYPE + COMMA_SEP
				+ COLUMN_IMAGE + " " + COLUMN_IMAGE_TYPE + COMMA_SEP 
				+ COLUMN_HILHCIAN + " " + COLUMN_HILHCIAN_TYPE+ COMMA_SEP
				+ COLUMN_STATUS + " " + COLUMN_STATUS_TYPE
				+ ")";
	}
	
	/**
	 * Generic layout for Entity_Laimal rows. Its six columns are exactly the keys written by
	 * toContentValues and read back by cursorToObject.
	 */
	public static String SQL_CREATE_TABLE(String strTableName){
		return "CREATE TABLE " + strTableName + " ("
				+ COLUMN_ID + " " + COLUMN_ID_TYPE + COMMA_SEP 
				+ COLUMN_INDEX + " " + COLUMN_INDEX_TYPE + COMMA_SEP
				+ COLUMN_CLASS + " " + COLUMN_CLASS_TYPE + COMMA_SEP 
				+ COLUMN_THULU + " " + COLUMN_THULU_TYPE+ COMMA_SEP
				+ COLUMN_LAIMAL + " " + COLUMN_LAIMAL_TYPE+ COMMA_SEP
				+ COLUMN_HILHCIAN + " " + COLUMN_HILHCIAN_TYPE
				+ ")";
	}
	
	
	//===={Directory Contact Block Code}======
	private static final String COLUMN_DIRECTORY_ID 			= "_id";
	/**
	 * Directory columns have no leading underscore except the id. COLUMN_DIRECTORY_ID carries the
	 * same "_id" text as COLUMN_ID, so the shared "_id=?" lookups work for this table as well.
	 */
	private static final String COLUMN_DIRECTORY_NAME 			= "name";
	private static final String COLUMN_DIRECTORY_FATHERNAME 	= "father_name";
	private static final String COLUMN_DIRECTORY_EMAIL 			= "email";
	private static final String COLUMN_DIRECTORY_SOCIAL 		= "socialnetwork_account";
	private static final String COLUMN_DIRECTORY_PHONE 			= "phone";
	private static final String COLUMN_DIRECTORY_ADDRESS 		= "address";
	private static final String COLUMN_DIRECTORY_NOTE 			= "note";
	private static final String COLUMN_DIRECTORY_PAWLMI_ID 		= "pawlmi_id";
	
	/**
	 * These id columns hold plain text. family_name_sub_id and city_id are matched against
	 * CODESETUP._ID by the join queries, so contacts can be sorted or searched by the linked
	 * code's _HILHCIAN text.
	 */
	private static final String COLUMN_DIRECTORY_GROUP_ID 		= "group_id";
	private static final String COLUMN_DIRECTORY_FAMILYID 		= "family_name_id";
	private static final String COLUMN_DIRECTORY_FAMILYSUBID 	= "family_name_sub_id";
	private static final String COLUMN_DIRECTORY_CITY_ID 		= "city_id";
	private static final String COLUMN_DIRECTORY_STATE_ID 		= "state_id";
	private static final String COLUMN_DIRECTORY_PICTURE 		= "picture_path";
	
	
	/**
	 * Fifteen columns, all declared with COLUMN_ID_TYPE (TEXT). The column list is built in query
	 * without its closing parenthesis, which is appended only at the return.
	 */
	public static String SQL_CREATE_TABLE_DIRECTORY_CONTACT(String table){
		String query = "CREATE TABLE " + table + " ("
				+ COLUMN_DIRECTORY_ID + " " 			+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_NAME + " "			+ COLUMN_ID_TYPE			+ COMMA_SEP
				+ COLUMN_DIRECTORY_FATHERNAME + " " 	+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_EMAIL + " " 			+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_SOCIAL + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_PHONE + " " 			+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_ADDRESS + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_NOTE + " " 			+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_PAWLMI_ID + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_GROUP_ID + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_FAMILYID + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_FAMILYSUBID + " " 	+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_CITY_ID + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_STATE_ID + " " 		+ COLUMN_ID_TYPE 			+ COMMA_SEP
				+ COLUMN_DIRECTORY_PICTURE + " " 		+ COLUMN_ID_TYPE ;
		return query +")";
	}
	//===={Directory Contact Block Code}======
		

	
	
	
	public static String SQL_DROP_TABLE(String strTableName){
		// IF EXISTS keeps the statement from failing when the table is absent, so it can run
		// before the matching SQL_CREATE_* statement on a database that has never had the table.
		return "DROP TABLE IF EXISTS " + strTableName;
	}
		
	/**
	 * The method maps the properties of the Entity to the database level
	 * 
	 * @param entityLaimal 
	 * 
	 * @return contentValues
	 */
	private static ContentValues toContentValues(Entity_Laimal entityLaimal){
		
		// Each value is keyed by its column constant, so the row written covers the six columns of
		// SQL_CREATE_TABLE. A null getter result is stored as SQL NULL.
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ID, entityLaimal.get_id());
		contentValues.put(COLUMN_INDEX, entityLaimal.get_index());
		contentValues.put(COLUMN_CLASS, entityLaimal.get_class());
		contentValues.put(COLUMN_THULU, entityLaimal.get_thulu());
		contentValues.put(COLUMN_LAIMAL, entityLaimal.get_laimal());
		contentValues.put(COLUMN_HILHCIAN, entityLaimal.get_hilhcian());
		return contentValues;
	}
	
	/**
	 * The entity's description goes into the _hilhcian column; the category table has no other
	 * columns.
	 */
	private static ContentValues toContentValuesCategory(Entity_Category entity){
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ID, entity.getID());
		contentValues.put(COLUMN_HILHCIAN, entity.getDescription());
		return contentValues;
	}

	/**
	 * The entity's category id is stored in _codesetupclassid, the column that
	 * selectCodeSetupByCategoryId filters on alongside _parentid.
	 */
	private static ContentValues toContentValuesCodesetup(Entity_CodeSetup entity){
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ID, entity.get_id());
		contentValues.put(COLUMN_HILHCIAN, entity.get_description());		
		contentValues.put(COLUMN_PARENT_ID, entity.get_parentId());
		contentValues.put(COLUMN_CODESETUP_REGNAME, entity.get_registerationName());
		contentValues.put(COLUMN_CODESETUP_CLASS_ID, entity.get_categoryId());
		return contentValues;
	}
	
	
	
	/**
	 * Writes all fifteen directory columns, one per getter, matching
	 * SQL_CREATE_TABLE_DIRECTORY_CONTACT column for column. No _hilhcian value is written, since
	 * that column exists only in the CODESETUP side of the joins.
	 */
	private static ContentValues toContentValuesDirectoryContact(Entity_DirectoryContact entity){
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_DIRECTORY_ID, 				entity.getId());
		contentValues.put(COLUMN_DIRECTORY_NAME, 			entity.getName());		
		contentValues.put(COLUMN_DIRECTORY_FATHERNAME,		entity.getFather_name());
		contentValues.put(COLUMN_DIRECTORY_EMAIL, 			entity.getEmail());
		contentValues.put(COLUMN_DIRECTORY_SOCIAL, 			entity.getSocialnetwork_account());
		contentValues.put(COLUMN_DIRECTORY_PHONE, 			entity.getPhone());
		contentValues.put(COLUMN_DIRECTORY_ADDRESS, 		entity.getAddress());
		contentValues.put(COLUMN_DIRECTORY_NOTE, 			entity.getNote());
		contentValues.put(COLUMN_DIRECTORY_PAWLMI_ID, 		entity.getPawlmi_id());
		contentValues.put(COLUMN_DIRECTORY_GROUP_ID, 		entity.getGroup_id());
		contentValues.put(COLUMN_DIRECTORY_FAMILYID, 		entity.getFamily_name_id());
		contentValues.put(COLUMN_DIRECTORY_FAMILYSUBID, 	entity.getFamily_name_sub_id());
		contentValues.put(COLUMN_DIRECTORY_CITY_ID, 		entity.getCity_id());
		contentValues.put(COLUMN_DIRECTORY_STATE_ID, 		entity.getState_id());
		contentValues.put(COLUMN_DIRECTORY_PICTURE, 		entity.getPicture_path());
		return contentValues;
	}
	
	
	/**
	 * The method maps the properties of the Entity to the database level
	 * 
	 * @param entityImage to contentValues (Database insert level)
	 * @return contentValues
	 */
	private static ContentValues toContentValues_Image(Entity_Image entityImage){
		
		// The byte array from get_image() goes into the BLOB column; the other four values are
		// text.
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_ID, entityImage.get_id());
		contentValues.put(COLUMN_IMAGE_LINK, entityImage.get_imagelink());
		contentValues.put(COLUMN_IMAGE, entityImage.get_image());
		contentValues.put(COLUMN_HILHCIAN, entityImage.get_hilhcian());
		contentValues.put(COLUMN_STATUS, entityImage.get_status());
		return contentValues;
	}

	/**
	 * The method used to convert database record to the entity level
	 * 
	 * @param cursor, which holds a database record and the position of
	 * pointer
	 * 
	 * @return converted entity.
	 */

	private static Entity_DirectoryContact cursorToObjectDirectoryContact(Cursor cursor){
		
		// Only the fields whose columns the cursor actually carries are filled, so the result
		// depends on which query produced the cursor.
		Entity_DirectoryContact entity = new Entity_DirectoryContact();
		// A _hilhcian column exists only in cursors from the CODESETUP join queries. Otherwise
		// getColumnIndex returns -1, the read throws, and the catch sets an empty string instead.
		try{
			entity.set_hilhcian(cursor.getString(cursor.getColumnIndex(COLUMN_HILHCIAN)));
		}catch(Exception e){
			entity.set_hilhcian("");
		}		try{
			entity.setId(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_ID)));
			entity.setName(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_NAME)));
			entity.setFather_name(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_FATHERNAME)));
			entity.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_EMAIL)));
			entity.setSocialnetwork_account(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_SOCIAL)));
			entity.setPhone(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_PHONE)));
			entity.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_ADDRESS)));
			entity.setNote(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_NOTE)));
			entity.setPawlmi_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_PAWLMI_ID)));
			
			entity.setGroup_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_GROUP_ID)));
			entity.setFamily_name_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_FAMILYID)));
			entity.setFamily_name_sub_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_FAMILYSUBID)));
			entity.setCity_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_CITY_ID)));
			entity.setState_id(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_STATE_ID)));
			entity.setPicture_path(cursor.getString(cursor.getColumnIndex(COLUMN_DIRECTORY_PICTURE)));
			
		}catch(Exception e){
			// Keep Empty
		}
		return entity;
	}
	

	
	private static Entity_CodeSetup cursorToObjectCodesetup(Cursor cursor){
		// Unlike the contact mapper, each column is read in its own try. A column missing from the
		// cursor sets only that field to null, and the remaining fields still load.
		Entity_CodeSetup entity = new Entity_CodeSetup();
		try{
			entity.set_id(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
		}catch(Exception e){
			entity.set_id(null);
		}
		try{
			entity.set_description(cursor.getString(cursor.getColumnIndex(COLUMN_HILHCIAN)));
		}catch(Exception e){
			entity.set_description(null);
		}
		
		try{
			entity.set_parentId(cursor.getString(cursor.getColumnIndex(COLUMN_PARENT_ID)));
		}catch(Exception e){
			entity.set_parentId(null);
		}
		
		try{
			entity.set_registerationName(cursor.getString(cursor.getColumnIndex(COLUMN_CODESETUP_REGNAME)));
		}catch(Exception e){
			entity.set_registerationName(null);
		}
		
		try{
			entity.set_categoryId(cursor.getString(cursor.getColumnIndex(COLUMN_CODESETUP_CLASS_ID)));
		}catch(Exception e){
			entity.set_categoryId(null);
		}
		
		
		
		return entity;
	}
	
	/**
	 * The method used to convert database record to the entity level
	 * 
	 * @param cursor, which holds a database record and the position of
	 * pointer
	 * 
	 * @return converted entity.
	 */
	private static Entity_Laimal cursorToObject(Cursor cursor){
		// Uses the same per-column pattern: each of the six fields is read independently, and any
		// one that cannot be read becomes null.
		Entity_Laimal entityLaimal = new Entity_Laimal();
		try{
			entityLaimal.set_id(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
		}catch(Exception e){
			entityLaimal.set_id(null);
		}
		try{
			entityLaimal.set_index(cursor.getString(cursor.getColumnIndex(COLUMN_INDEX)));
		}catch(Exception e){
			entityLaimal.set_index(null);
		}
		
		try{
			entityLaimal.set_class(cursor.getString(cursor.getColumnIndex(COLUMN_CLASS)));
		}catch(Exception e){
			entityLaimal.set_class(null);
		}
		try{
			entityLaimal.set_thulu(cursor.getString(cursor.getColumnIndex(COLUMN_THULU)));
		}catch(Exception e){
			entityLaimal.set_thulu(null);
		}
		try{
			entityLaimal.set_laimal(cursor.getString(cursor.getColumnIndex(COLUMN_LAIMAL)));
		}catch(Exception e){
			entityLaimal.set_laimal(null);
		}
		try{
			entityLaimal.set_hilhcian(cursor.getString(cursor.getColumnIndex(COLUMN_HILHCIAN)));
		}catch(Exception e){
			entityLaimal.set_hilhcian(null);
		}
		return entityLaimal;
	}

	
	
	////==================================
	///**********{{Class for Image}}*******************
	//==================================
	
	/**
	 * The method used to convert database record to the entity level
	 * 
	 * @param cursor, which holds a database record and the position of
	 * pointer
	 * 
	 * @return converted entity.
	 */
	private static Entity_Image cursorToObject_Image(Cursor cursor){
		// A cursor from selectList_ID_Image holds only _id. For that cursor the id is set and the
		// four other reads fail into their catches, so those fields are null.
		Entity_Image entityImage = new Entity_Image();
		try{
			entityImage.set_id(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
		}catch(Exception e){
			entityImage.set_id(null);
		}		
		try{
			entityImage.set_imagelink(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_LINK)));
		}catch(Exception e){
			entityImage.set_imagelink(null);
		}
		try{
			// The image is read as raw bytes with getBlob, the one non-string read in the file.
			entityImage.set_image(cursor.getBlob(cursor.getColumnIndex(COLUMN_IMAGE)));
		}catch(Exception e){
			entityImage.set_image(null);
		}
		try{
			entityImage.set_hilhcian(cursor.getString(cursor.getColumnIndex(COLUMN_HILHCIAN)));
		}catch(Exception e){
			entityImage.set_hilhcian(null);
		}
		try{
			entityImage.set_status(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
		}catch(Exception e){
			entityImage.set_status(null);
		}
		return entityImage;
	}
	
	


	

	/**
	 * The method selects records from a database
	 * 
	 * @return list of entities
	 */
	public static List<Entity_DirectoryContact> selectListDirectoryContact(Context context, String classtype ,String orderBy ,String strTableName){

		// Each call creates its own helper and connection and closes both before returning, so no
		// connection stays open between calls.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = null;
		
		// orderBy selects one of three queries, and each excludes rows whose name is '*icon*'.
		// "name" sorts contacts by their own name. "family_name_sub_id" and "city_id" inner-join
		// CODESETUP on that column and sort by the joined _HILHCIAN text, so a contact whose id
		// has no matching CODESETUP row does not appear in those two results.
		if(orderBy.contentEquals("name")){
			cursor = sqLiteDatabase.rawQuery( "SELECT * FROM " + TABLE_NAME +" WHERE name <> '*icon*' ORDER BY NAME ", null);			
		}else if(orderBy.contentEquals("family_name_sub_id")){
			// The extra C._HILHCIAN column gives cursorToObjectDirectoryContact a _hilhcian value
			// to copy into the entity.
			cursor = sqLiteDatabase.rawQuery( "SELECT *,C._HILHCIAN FROM " + TABLE_NAME +" T INNER JOIN CODESETUP AS C ON T.family_name_sub_id = C._ID  WHERE name <> '*icon*' ORDER BY C._HILHCIAN" , null);
		}else if(orderBy.contentEquals("city_id")){
			cursor = sqLiteDatabase.rawQuery( "SELECT *,c._HILHCIAN FROM " + TABLE_NAME +" T INNER JOIN CODESETUP AS C ON T.city_id = C._ID  WHERE name <> '*icon*' ORDER BY C._HILHCIAN" , null);
		}

		List<Entity_DirectoryContact> list = new ArrayList<Entity_DirectoryContact>();
		Entity_DirectoryContact entity_DirectoryContact;
		// The loop starts at the first row and stops once the cursor passes the last, so each row
		// is mapped exactly once. With zero rows the loop is skipped and an empty list, not null,
		// is returned.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_DirectoryContact = cursorToObjectDirectoryContact(cursor);
				list.add(entity_DirectoryContact);
				cursor.moveToNext();
			}			
		}
		// Resources are released in reverse order of acquisition: cursor, then database, then
		// helper.
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	
	
	/**
	 * Returns every row of the table mapped through cursorToObject, with no filter or ordering; an
	 * empty table gives an empty list.
	 */
	public static List<Entity_Laimal> selectList(Context context, String classtype ,String strTableName){

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME = strTableName;
		String selectQuery = "SELECT * FROM " + TABLE_NAME;
		Cursor cursor = sqLiteDatabase.rawQuery( selectQuery, null);
		List<Entity_Laimal> list = new ArrayList<Entity_Laimal>();
		Entity_Laimal entity_Laimal;
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_Laimal = cursorToObject(cursor);
				list.add(entity_Laimal);
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	

	/**
	 * The method selects records from a database
	 * 
	 * @param classtype , for write query
	 * 
	 * @return list of entities
	 */
	public static List<Entity_Laimal> selectListByClass(Context context, String classtype ,String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME =strTableName;
		// list stays null until the try block reaches its creation. If the query throws first, the
		// exception is caught and the caller receives null, not an empty list.
		List<Entity_Laimal> list = null;
		try{
			Cursor cursor = null;
			// When the table is named "directory" (compared without case), rows whose NAME is
			// '*icon*' are also dropped. In both branches classtype is bound as a parameter and
			// compared with _class.
			if(strTableName.equalsIgnoreCase("directory")){
				cursor = sqLiteDatabase.rawQuery(
						"SELECT * FROM " + TABLE_NAME +" WHERE _class=? AND NAME <> '*icon*'", new String[]{String.valueOf(classtype)});
			}else{
				cursor = sqLiteDatabase.rawQuery(
						"SELECT * FROM " + TABLE_NAME +" WHERE _class=?", new String[]{String.valueOf(classtype)});
			}
			
			list = new ArrayList<Entity_Laimal>();
			Entity_Laimal entity_Laimal;
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					entity_Laimal = cursorToObject(cursor);
					list.add(entity_Laimal);
					cursor.moveToNext();
				}			
			}
			cursor.close();
			sqLiteDatabase.close();
			databaseHelper.close();
		}catch(Exception e){
			e.toString();
		}
		return list;
	}
	
	
/**
 * Searches contacts and returns at most 20 matches. The search text is wrapped in % on both sides,
 * so it matches anywhere in the value: like "07" matches a phone of "+4407123". No ORDER BY is
 * given, so the row order is whatever SQLite returns.
 */
public static List<Entity_DirectoryContact> selectListByClassWhereColumnLike(Context context, String wherecolumn ,String orderBy ,String like ,String strTableName){
		
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME =strTableName;
		Cursor cursor = null;
		
		// Branch order matters. A wherecolumn of "phone" is checked first and wins whatever
		// orderBy is. Otherwise orderBy picks between searching the joined CODESETUP text and, for
		// "name", searching wherecolumn directly.
		if(wherecolumn.contentEquals("phone")){
			// wherecolumn is concatenated into the SQL text rather than bound, so it must be an
			// existing column name of the table. Only the search text goes through the ?
			// parameter.
			cursor = sqLiteDatabase.rawQuery( "SELECT * FROM " + TABLE_NAME +" WHERE " +wherecolumn+ " LIKE ?  AND NAME <> '*icon*' LIMIT 20", new String[]{"%"+like+"%"});
		}else if(orderBy.contentEquals("family_name_sub_id")){
			// The join branches match like against the linked code's _HILHCIAN text, not against
			// wherecolumn, so a search for part of a city's name finds the contacts linked to that
			// city.
			cursor = sqLiteDatabase.rawQuery( "SELECT *,C._HILHCIAN FROM " + TABLE_NAME +" T INNER JOIN CODESETUP AS C ON T.family_name_sub_id = C._ID WHERE C._HILHCIAN  LIKE ?  AND NAME <> '*icon*' LIMIT 20" , new String[]{"%"+like+"%"});
		}else if(orderBy.contentEquals("city_id")){
			cursor = sqLiteDatabase.rawQuery( "SELECT *,c._HILHCIAN FROM " + TABLE_NAME +" T INNER JOIN CODESETUP AS C ON T.city_id = C._ID WHERE C._HILHCIAN  LIKE ? AND NAME <> '*icon*' LIMIT 20" , new String[]{"%"+like+"%"});
		}else if(orderBy.contentEquals("name")){
			cursor = sqLiteDatabase.rawQuery( "SELECT * FROM " + TABLE_NAME +" WHERE " +wherecolumn+ " LIKE ? AND NAME <> '*icon*' LIMIT 20", new String[]{"%"+like+"%"});
		}
		
		List<Entity_DirectoryContact> list = new ArrayList<Entity_DirectoryContact>();
		Entity_DirectoryContact entity_DirectoryContact;
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_DirectoryContact = cursorToObjectDirectoryContact(cursor);
				list.add(entity_DirectoryContact);
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	
	
	
	
	
	
	
	
	
	//===================//Image====================
	
	
	public static List<Entity_Image> selectList_ID_Image(Context context, String status ,String strTableName){
		// Returns light entities for images whose _status equals status. Only _id is selected, so
		// each entity carries just its id and the other fields are null.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME =strTableName;
		String selectQuery = "SELECT _id FROM " + TABLE_NAME +" WHERE _status=?";
		Cursor cursor = sqLiteDatabase.rawQuery( selectQuery, new String[]{String.valueOf(status)});
		List<Entity_Image> list = new ArrayList<Entity_Image>();
		Entity_Image entity_Image;
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_Image = cursorToObject_Image(cursor);
				list.add(entity_Image);
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	
	/**
	 * Returns a list because _id has no uniqueness constraint; an id with no matching row gives an
	 * empty list.
	 */
	public static List<Entity_Image> selectByID_Image(Context context, String _id ,String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME = strTableName;
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE _id=?";
		
		Cursor cursor = sqLiteDatabase.rawQuery( selectQuery, new String[]{String.valueOf(_id)});
		List<Entity_Image> list = new ArrayList<Entity_Image>();
		Entity_Image entity_Image;
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_Image = cursorToObject_Image(cursor);
				list.add(entity_Image);
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	
	
	/**
	 * intLimit is an int, so the text appended after LIMIT is always a number. For example, status
	 * "FALSE" with intLimit 5 runs "... WHERE _status=? LIMIT 5" and returns at most five rows.
	 * SQLite treats a negative LIMIT as no limit.
	 */
	public static List<Entity_Image> selectLimit_Image(Context context, String status ,int intLimit ,String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME = strTableName;
		String selectQuery = "SELECT * FROM " + TABLE_NAME +" WHERE _status=? LIMIT "+intLimit;
		
		Cursor cursor = sqLiteDatabase.rawQuery( selectQuery, new String[]{String.valueOf(status)});
		List<Entity_Image> list = new ArrayList<Entity_Image>();
		Entity_Image entity_Image;
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity_Image = cursorToObject_Image(cursor);
				list.add(entity_Image);
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return list;
	}
	

	
	
	/**
	 * The method selects records from a database by common String in table
	 * 
	 * @param like , for write query
	 * @return list of entities
	 */
	public static List<Entity_DirectoryContact> selectByLike(Context context, String like ,String strTableName){
		// Prefix match: like + "%" means "ab" matches "abc" but not "cab". Only _id and _laimal
		// are selected, so after mapping through cursorToObjectDirectoryContact the contact's id
		// is the only field that can come through.
		List<Entity_DirectoryContact> entity = new ArrayList<Entity_DirectoryContact>();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT _id , _laimal FROM " + TABLE_NAME +" WHERE _laimal LIKE ? AND NAME <> '*icon*'", new String[]{like +"%"});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity.add(cursorToObjectDirectoryContact(cursor));
				cursor.moveToNext();
			}			
		}
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return entity;		
	}
	
	
	/**
	 * The method selects records from a database by using ID
	 * 
	 * @param id , from Database
	 * @return list of entities
	 */
	public static List<Entity_DirectoryContact> selectByID(Context context, String id ,String strTableName){
		// Fetches contacts by exact _id through a bound parameter; matching rows are returned in
		// cursor order, and no match gives an empty list.
		List<Entity_DirectoryContact> entity = new ArrayList<Entity_DirectoryContact>();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME +" WHERE _id=?",new String[]{String.valueOf(id)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity.add(cursorToObjectDirectoryContact(cursor));
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return entity;		
	}
	
	
	
	public static List<Entity_CodeSetup> selectByCodesetupID(Context context, String id, String strTableName){
		// Fetches code-setup rows by _id through a bound parameter, mapping each row with
		// cursorToObjectCodesetup. No match gives an empty list.
		List<Entity_CodeSetup> entity = new ArrayList<Entity_CodeSetup>();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME +" WHERE _id=?",new String[]{String.valueOf(id)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity.add(cursorToObjectCodesetup(cursor));
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return entity;	
	}
	
	/**
	 * Both ids are bound and must match together; the results are sorted by the _hilhcian text.
	 * For example, parentId "3" with categoryId "7" returns the children of 3 in category 7 in
	 * alphabetical order.
	 */
	public static List<Entity_CodeSetup> selectCodeSetupByCategoryId(Context context, String parentId,String categoryId, String strTableName){
		List<Entity_CodeSetup> entity = new ArrayList<Entity_CodeSetup>();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME +" WHERE _parentid=? AND _codesetupclassid=? ORDER BY _HILHCIAN",new String[]{String.valueOf(parentId), String.valueOf(categoryId)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				entity.add(cursorToObjectCodesetup(cursor));
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return entity;	
	}
	
	
	
	/**
	 * The method selects the _hilhcian value of a record by using ID
	 * 
	 * @param id , from Database
	 * @return the _hilhcian value, or the given id when no record matches
	 */
	public static String selectHilhcianByID(Context context, String id, String strTableName){
		// The id parameter doubles as the result holder. The loop leaves the value from the last
		// matching row, and with no match the id itself comes back unchanged: id "12" with no row
		// returns "12". A NULL column value is returned as null.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT  _HILHCIAN FROM " + TABLE_NAME +" WHERE _id=?",new String[]{String.valueOf(id)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				id = cursor.getString(0);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return id;		
	}
	
	
	
	/**
	 * The method selects records one column from a database by using ID
	 * 
	 * @param id , from Database
	 * @return the column value, or the given id when no record matches
	 */
	public static String selectColymnByID(Context context, String id ,String column ,String strTableName){
		// Same pattern as selectHilhcianByID, but the column to read is concatenated into the SQL,
		// so it must be a real column name. Only the id is bound.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT "+ column +" FROM " + TABLE_NAME +" WHERE _id=?",new String[]{String.valueOf(id)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				id = cursor.getString(0);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return id;		
	}
	
	/**
	 * The method selects the ID of a record by the value of one column
	 * 
	 * @param value , of the column
	 * @return the ID, or the given value when no record matches
	 */
	public static String selectIDByColumn(Context context, String value ,String column ,String strTableName){
		// Reverse lookup: the row is found by column = value and its _id replaces value. If no row
		// matches, value is returned as given, so callers cannot tell a miss from an id that
		// equals the value.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT _id FROM " + TABLE_NAME +" WHERE "+ column +"=?",new String[]{String.valueOf(value)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				value = cursor.getString(0);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return value;		
	}
	
	
	/**
	 * The method selects records from a database
	 * 
	 * @param value , of columnB
	 * @return columnA By COlumnB=Value
	 */
	public static String selectColumnAByColumnB(Context context, String value ,String columnA ,String columnB ,String strTableName){
		// General form of the single-value lookups. For example, ("5", "_hilhcian", "_id",
		// "codesetup") behaves like selectHilhcianByID for id "5". Both column names are
		// concatenated, and only value is bound.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		Cursor cursor = sqLiteDatabase.rawQuery("SELECT "+ columnA +" FROM " + TABLE_NAME +" WHERE "+ columnB +"=?",new String[]{String.valueOf(value)});
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				value = cursor.getString(0);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		sqLiteDatabase.close();
		databaseHelper.close();
		return value;		
	}
	
	
	/**
	 * Replaces the whole table: all rows are deleted, then each entity is inserted, so an empty
	 * list leaves the table empty. No transaction wraps the steps. If an exception stops the loop,
	 * the delete and any inserts already done remain, the stack trace is printed and the method
	 * returns normally.
	 */
	public static void insertEntityCategory(Context context, List<Entity_Category> listEntityCategory, String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		
		try {
			sqLiteDatabase.delete(TABLE_NAME,null, null);
			for (Entity_Category entityCategory:listEntityCategory) {
				ContentValues contentValues = toContentValuesCategory(entityCategory);
				sqLiteDatabase.insert(TABLE_NAME, "null", contentValues);
			}
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	/**
	 * Same delete-then-insert replacement as insertEntityCategory, with each row built by
	 * toContentValuesCodesetup.
	 */
	public static void insertEntityCodesetup(Context context, List<Entity_CodeSetup> listEntityCodesetup, String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		
		try {
			sqLiteDatabase.delete(TABLE_NAME,null, null);
			for (Entity_CodeSetup entityCodesetup:listEntityCodesetup) {
				ContentValues contentValues = toContentValuesCodesetup(entityCodesetup);
				sqLiteDatabase.insert(TABLE_NAME, "null", contentValues);
			}
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	
	/**
	 * Replaces every contact in the table with the given list, one insert per entity via
	 * toContentValuesDirectoryContact. The delete runs first, so the table always ends up holding
	 * only the given list or a partial copy of it.
	 */
	public static void insertEntityDirectoryContact(Context context, List<Entity_DirectoryContact> listEntityDirectoryContact, String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try {
			sqLiteDatabase.delete(TABLE_NAME,null, null);
			for (Entity_DirectoryContact entityDirectoryContact:listEntityDirectoryContact) {
				ContentValues contentValues = toContentValuesDirectoryContact(entityDirectoryContact);
				sqLiteDatabase.insert(TABLE_NAME, "null", contentValues);
			}
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	
	
	/**
	 * The method inserts entities into a database.
	 * 
	 * @param listEntityLaimal
	 *            list of entities.
	 */
	public static void insertEntity(Context context, List<Entity_Laimal> listEntityLaimal, String strTableName){
		// Delete-then-insert replacement for the generic Entity_Laimal table; the database is
		// closed on both the normal and the exception path before the helper is closed.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try {
			sqLiteDatabase.delete(TABLE_NAME,null, null);
			for (Entity_Laimal entityLaimal:listEntityLaimal) {
				ContentValues contentValues = toContentValues(entityLaimal);
				sqLiteDatabase.insert(TABLE_NAME, "null", contentValues);
			}
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	
	
	////========================================////=========================/////
	//==========================Image==========================================
	/***********************For Image Class Code*****************************///
	////========================================////=========================/////
	
	/**
	 * The method inserts entities into a database.
	 * @param entitList list of entities.
	 */
	public static void insertEntity_Image(Context context, List<Entity_Image> entitList, String strTableName){
		// Replaces all image rows, including their BLOB content, with the given list.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try {
			sqLiteDatabase.delete(TABLE_NAME,null, null);
			for ( Entity_Image entityImage : entitList) {
				ContentValues contentValues = toContentValues_Image(entityImage);
				sqLiteDatabase.insert(TABLE_NAME, "null", contentValues);
			}
			sqLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	
	/**
	 *
	 * @param status
	 * @param _id
	 */
	public static void updateRow_Image(Context context, String status, String _id, String strTableName){
		// The exact string "TRUE" sets _status on the single row with the given _id. "FALSE" sets
		// every row's _status to "FALSE", regardless of _id. Any other value, including a
		// differently cased one, changes nothing. A null status throws inside the try, and the
		// exception is caught.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try{
			ContentValues contentValues = new ContentValues();
			contentValues.put("_status", status);
			if(status.equals("TRUE")){
				sqLiteDatabase.update(TABLE_NAME, contentValues, "_id=?" ,new String[]{String.valueOf(_id)});
				sqLiteDatabase.close();
			}else if(status.equals("FALSE")){
				sqLiteDatabase.update(TABLE_NAME, contentValues, null, null);
				sqLiteDatabase.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			sqLiteDatabase.close();
		}
		databaseHelper.close();
	}
	
	
	/**
	 * Fields come from listData by position: 0 name, 1 father_name, 2 email, 3
	 * socialnetwork_account, 4 family_name_sub_id, 5 city_id, 6 phone, 7 address, 8 note, and 9 is
	 * the _id of the row to update. A list shorter than ten elements throws, which is caught and
	 * reported as false. True means no exception occurred, not that a row changed: an id with no
	 * matching row still returns true.
	 */
	public static boolean updateRow_DirectoryContatc(Context context, boolean status, String _id, List<String> listData, String strTableName){
		boolean action = false;
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try{
			ContentValues contentValues = new ContentValues();
			
			contentValues.put("name", 					listData.get(0).toString());
			contentValues.put("father_name", 			listData.get(1).toString() );
			contentValues.put("email", 					listData.get(2).toString() );
			contentValues.put("socialnetwork_account", 	listData.get(3).toString() );
			contentValues.put("family_name_sub_id", 	listData.get(4).toString() );
			contentValues.put("city_id", 				listData.get(5).toString() );
			contentValues.put("phone", 					listData.get(6).toString() );
			contentValues.put("address", 				listData.get(7).toString() );
			contentValues.put("note", 					listData.get(8).toString() );	
			
			sqLiteDatabase.update(TABLE_NAME, contentValues, "_id=?" ,new String[]{listData.get(9).toString()});
			sqLiteDatabase.close();				
			action = true;	
		}catch(Exception e){
			e.printStackTrace(); 
			sqLiteDatabase.close();
			action = false;
		}
		databaseHelper.close();
		return action;
	}
	
	
	
	/**
	 * Deletes the contact whose _id equals the _id argument. As with the update, true only means
	 * no exception was thrown; deleting an id that does not exist also returns true.
	 */
	public static boolean deleteRow_DirectoryContatc(Context context, boolean status, String _id, List<String> listData, String strTableName){
		boolean action = false;
		DatabaseHelper databaseHelper 		= new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase 		= databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		try{
			sqLiteDatabase.delete(TABLE_NAME, "_id=?", new String[]{_id});
						sqLiteDatabase.close();
			databaseHelper.close();
			action = true;			
		}catch(Exception e){
			e.printStackTrace(); 
			sqLiteDatabase.close();
			action = false;
		}
		databaseHelper.close();
		return action;
	}
	
	
	/**
	 * Removes every row in the table; no condition is applied to the delete.
	 */
	public static void deleteRow(Context context, String status, String strTableName){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		TABLE_NAME = strTableName;
		sqLiteDatabase.delete(TABLE_NAME, null, null);
		sqLiteDatabase.close();
		databaseHelper.close();
	}
	////===============================================================////
	
}
