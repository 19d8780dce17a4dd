/*
 * Thin static layer over ObjectRelationalMapping for directory, code-setup and menu data. Most
 * methods forward their context, keys, column names and table name unchanged and return the result
 * as is. getDataFromSQLite chooses one of four queries from a selector string. getRightMenuItem
 * flattens language or "more" collections into display strings. Instances only hold the info,
 * thulu and laipai strings, which getInfo and getLaipai return without looking at their arguments.
 */
package com.dorvevia.application.model;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.database.Entity_CodeSetup;
import com.dorvevia.database.Entity_DirectoryContact;
import com.dorvevia.database.Entity_Laimal;
import com.dorvevia.database.ObjectRelationalMapping;

import java.util.ArrayList;
import java.util.List;

public class ModelDirectory {
    String info = "";
    String thulu = "";
    String laipai = "";

    Activity activity;

    /**
     * Package-private and stores only the activity; none of the static methods need an instance.
     */
    ModelDirectory(Activity activity) {
        this.activity = activity;
    }

    /**
     * strSelectBy picks the query: "ID" and "LIKE" use only key, "LIST" adds
     * columnHilhcian, and "LIST_LIKE" adds hilhcian as well. Any other value returns an empty
     * list, and a null strSelectBy throws.
     */
    public static List<Entity_DirectoryContact> getDataFromSQLite(Context context, String key, String columnHilhcian, String hilhcian, String strTableName, String strSelectBy) {

        // key is passed on as the ID argument; strTableName is the table argument.
        String ID = key;
        String HILHCIAN = columnHilhcian;
        String HILHCIANLIKE = hilhcian;

        String TABLENAME = strTableName;
        String SELECTBY = strSelectBy;

        List<Entity_DirectoryContact> listDirectoryContact = new ArrayList<>();
        // The selector comparisons are case sensitive, so "id" or "like" matches no branch and the
        // initial empty list is returned.
        if (SELECTBY.equals("ID")) {
            listDirectoryContact = ObjectRelationalMapping.selectByID(context, ID, TABLENAME);
        } else if (SELECTBY.equals("LIKE")) {
            listDirectoryContact = ObjectRelationalMapping.selectByLike(context, ID, TABLENAME);
        } else if (SELECTBY.equals("LIST")) {
            listDirectoryContact = ObjectRelationalMapping.selectListDirectoryContact(context, ID, HILHCIAN, TABLENAME);
        } else if (SELECTBY.equals("LIST_LIKE")) {
            listDirectoryContact = ObjectRelationalMapping.selectListByClassWhereColumnLike(context, ID, HILHCIAN, HILHCIANLIKE, TABLENAME);
        }

        return listDirectoryContact;
    }

    /**
     * Ignores T and ID and returns the info field, which starts as an empty string.
     */
    public String getInfo(String T, String ID) {
        return info;
    }

    /**
     * Forwards straight to ObjectRelationalMapping and returns its string as is.
     */
    public static String getHilhcian(Context context, String ID, String TABLENAME) {
        return ObjectRelationalMapping.selectHilhcianByID(context, ID, TABLENAME);
    }

    /**
     * *
     * Column ကအဓိပ္ပါယ်ထုတ်ပေးရန်
     * ပထမ context, ဒုတိယ id, တတိယ columnname, စတုတ္ထ tablename
     **/
    public static String getColumn(Context context, String ID, String column, String TABLENAME) {
        return ObjectRelationalMapping.selectColymnByID(context, ID, column, TABLENAME);
    }

    /**
     * *
     * Column ကအဓိပ္ပါယ်ထုတ်ပေးရန်
     * ပထမ context, ဒုတိယ value , တတိယ columnname, စတုတ္ထ tablename
     **/
    public static String getID(Context context, String value, String column, String TABLENAME) {
        // Reverse of getColumn: looks up the ID whose given column holds the value.
        return ObjectRelationalMapping.selectIDByColumn(context, value, column, TABLENAME);
    }

    /**
     * *
     * ColumnA နဲ့ ColumnB နဲ့ဆקပ်သော အဓိပ္ပါယ်ထုတ်ပေးရန်
     **/
    public static String getColumnAByColumnB(Context context, String value, String columnA, String columnB, String TABLENAME) {
        // Matches the value against columnB and returns columnA from the same table.
        return ObjectRelationalMapping.selectColumnAByColumnB(context, value, columnA, columnB, TABLENAME);
    }

    public static List<Entity_CodeSetup> selectCodeSetupByCategoryId(Context context, String parentId, String categoryId, String TABLENAME) {
        return ObjectRelationalMapping.selectCodeSetupByCategoryId(context, parentId, categoryId, TABLENAME);
    }

    /**
     * Ignores T and ID and returns the laipai field, which starts empty.
     */
    public String getLaipai(String T, String ID) {
        return laipai;
    }

    /**
     * Any type other than "language" or "more" (case ignored) returns an empty list; a null type
     * throws inside the try and also yields an empty list.
     */
    public static List<String> getRightMenuItem(Context context, String type) {
        List<String> language = new ArrayList<>();

        try {
            if (type.equalsIgnoreCase("language")) {
                // Both branches query the "collection" table by class name; for "language" only
                // each entry's thulu value is kept, in query order.
                List<Entity_Laimal> listLanguage = ObjectRelationalMapping.selectListByClass(context, "language", "collection");
                int count = listLanguage.size();
                for (int i = 0; i < count; i++) {
                    language.add(listLanguage.get(i).get_thulu());
                }
            } else if (type.equalsIgnoreCase("more")) {
                List<Entity_Laimal> listMore = ObjectRelationalMapping.selectListByClass(context, "more", "collection");
                int count = listMore.size();
                for (int i = 0; i < count; i++) {
                    // Each "more" entry becomes "thulu,laimal", e.g. thulu "Help" and laimal "x"
                    // give "Help,x"; readers must split on the first comma.
                    language.add(listMore.get(i).get_thulu() + "," + listMore.get(i).get_laimal());
                }
            }
        } catch (Exception e) {
            // Any failure part-way through is swallowed, and the items collected so far are still
            // returned.
            e.toString();
        }
        return language;
    }

    public static boolean updateRow_DirectoryContact(Context context, String id, List<String> rowsContent, String TABLENAME) {
        // Passes a fixed false as the second argument ahead of the id, row content and table name;
        // delete below does the same.
        return ObjectRelationalMapping.updateRow_DirectoryContatc(context, false, id, rowsContent, TABLENAME);
    }

    public static boolean deleteRow_DirectoryContact(Context context, String id, List<String> rowsContent, String TABLENAME) {
        return ObjectRelationalMapping.deleteRow_DirectoryContatc(context, false, id, rowsContent, TABLENAME);
    }

}
