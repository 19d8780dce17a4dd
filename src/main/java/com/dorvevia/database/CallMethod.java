/*
 * Turns a JSON response into entity objects and hands them to ObjectRelationalMapping for
 * insertion into the named SQLite table. setDataToSQLite picks a branch by a case-insensitive
 * match on the table name. category and codesetup both read the array named codesetup, collection
 * reads the array named collection, and any other name reads the array named by strArrayName as
 * directory contacts. Each row's string fields pass through Utilities.isHmlEntity before being
 * set, and the whole list is inserted in one call after parsing finishes. Any exception is printed
 * and turns into a false return.
 */
package com.dorvevia.database;

import android.content.Context;

import com.dorvevia.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CallMethod {

	/**
	 * Parses the JSON response and stores its rows in the given SQLite table.
	 * @param context
	 * @param strArrayName name of the JSON array holding directory contacts
	 * @param strJson JSON response text
	 * @param strTableName
	 * @return true if the data was parsed and stored
	 */
	public static boolean setDataToSQLite(Context context,String strArrayName,String strJson,String strTableName) {
		// Stays false unless every step up to and including the insert call returns without
		// throwing. A null strTableName, a missing array or a failing insert all land in the catch
		// below, which leaves it false.
		boolean flag = false;
		try {
			// Text that is not valid JSON throws here,
			// and the method then returns false with nothing stored.
			JSONObject jsonObject = new JSONObject(strJson);
			if(strTableName.equalsIgnoreCase("category")) {
				List<Entity_Category> list = new ArrayList<Entity_Category>();
				Entity_Category entity = new Entity_Category();
				for (int i = 0; i < jsonObject.getJSONArray("codesetup").length(); i++) {
					// A fresh entity per row is required: reusing one object would leave the list
					// holding the same instance for every row, all with the last row's values.
					entity = new Entity_Category();
					// There is no per-row try here, so one row missing dorvevia_category_id throws
					// out of the whole branch. None of the rows reach the insert, and the method
					// returns false.
					entity.setID(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("dorvevia_category_id")));
					entity.setDescription(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("description")));
					list.add(entity);
				}
				ObjectRelationalMapping.insertEntityCategory(context,list,strTableName);
				list.clear();
			} else if(strTableName.equalsIgnoreCase("codesetup")) {
				List<Entity_CodeSetup> list = new ArrayList<Entity_CodeSetup>();
				Entity_CodeSetup entity = new Entity_CodeSetup();
				for (int i = 0; i < jsonObject.getJSONArray("codesetup").length(); i++) {
					entity = new Entity_CodeSetup();
					// The same all-or-nothing rule as category applies: a row lacking any of these
					// five keys aborts this table before insertion.
					entity.set_id(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("dorvevia_codesetup_id")));
					entity.set_description(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("description")));
					entity.set_registerationName(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("registerationname")));
					entity.set_parentId(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("dorvevia_codesetup_parent_id")));
					entity.set_categoryId(Utilities.isHmlEntity(jsonObject.getJSONArray("codesetup").getJSONObject(i).getString("dorvevia_category_id")));
					list.add(entity);
				}
				ObjectRelationalMapping.insertEntityCodesetup(context,list,strTableName);
				list.clear();
			} else if(strTableName.equalsIgnoreCase("collection")) {
				List<Entity_Laimal> list = new ArrayList<Entity_Laimal>();
				Entity_Laimal entity = new Entity_Laimal();
				// The array is looked up by name on every pass. If collection is absent,
				// getJSONArray throws on the first length check and nothing is stored, not even an
				// empty table.
				for (int i = 0; i < jsonObject.getJSONArray("collection").length(); i++) {
					entity = new Entity_Laimal();
					entity.set_id(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("ID")));
					entity.set_index(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("Index")));
					entity.set_class(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("Class")));
					entity.set_thulu(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("Thulu")));
					entity.set_laimal(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("Laimal")));
					entity.set_hilhcian(Utilities.isHmlEntity(jsonObject.getJSONArray("collection").getJSONObject(i).getString("Hilhcian")));
					list.add(entity);
				}
				ObjectRelationalMapping.insertEntity(context,list,strTableName);
				list.clear();
			} else {
				// Any table name other than the three above is treated as directory contacts, read
				// from the array whose name is strArrayName.
				List<Entity_DirectoryContact> list = new ArrayList<Entity_DirectoryContact>();
				Entity_DirectoryContact entity = new Entity_DirectoryContact();
				for (int i = 0; i < jsonObject.getJSONArray(strArrayName).length(); i++) {
					// Unlike the other branches, a bad contact row is skipped rather than fatal.
					// For example, take three rows where the second lacks email: the second row's
					// getString throws before list.add, so rows one and three are inserted and the
					// method returns true.
					try {
						entity = new Entity_DirectoryContact();
						{
							entity.setId(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("directory_id")));
							entity.setName(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("name")));
							entity.setFather_name(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("father_name")));
							entity.setEmail(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("email")));
							entity.setSocialnetwork_account(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("socialnetwork_account")));
							entity.setPhone(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("phone")));
							entity.setAddress(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("address")));
							entity.setNote(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("note")));
							entity.setPawlmi_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("pawlmi_id")));
							entity.setGroup_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("group_id")));
							entity.setFamily_name_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("family_name_id")));
							entity.setFamily_name_sub_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("family_name_sub_id")));
							entity.setCity_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("city_id")));
							entity.setState_id(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("state_id")));
							entity.setPicture_path(Utilities.isHmlEntity(jsonObject.getJSONArray(strArrayName).getJSONObject(i).getString("picture_path")));
						}
						list.add(entity);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
				// Runs even when every row was skipped, in which case an empty list is passed.
				ObjectRelationalMapping.insertEntityDirectoryContact(context,list,strTableName);
				list.clear();
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}
