/*
 * Holds one filter condition and the database path and table it applies to. It travels as a JSON
 * string, written by toString and read by fromJson. buildQuery appends the condition to
 * queryString and stores the result back. When queryString is empty, it first starts from a
 * select-all on the table.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.text.TextUtils;

import com.healthmarketscience.jackcess.DataType;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCondition {
    public String operator;
    public String value;
    public String value2;
    public String columns;
    public String dbPath;
    public String tableName;
    public boolean caseSensitive;
    String columnType;

    public String queryString = "";

    /**
     * For LIKE, value is quoted: columns Name, operator like and value A% give "Name LIKE'A%'".
     * BETWEEN gives "Name BETWEEN (1,5) ". Other operators are joined with no spaces, as in
     * "Age>30".
     */
    private String buildCondition() {
        String qry;
        if (this.operator.equalsIgnoreCase("like")) {
            qry = columns + " " + operator.toUpperCase() + "'" + value + "'";
        } else if (operator.trim().equalsIgnoreCase("Between"))
            qry = columns + " " + operator.toUpperCase() + " (" + value + "," + value2 + ") ";
        else qry = columns + operator + value;

        return qry;
    }

    /**
     * Only keys that are present overwrite fields. Malformed JSON is printed and leaves every
     * field as it was. The keys match those written by toString.
     */
    public void fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("dbpath"))
                this.dbPath = obj.getString("dbpath");
            if (obj.has("tblName"))
                this.tableName = obj.getString("tblName");
            if (obj.has("opr"))
                this.operator = obj.getString("opr");
            if (obj.has("value"))
                this.value = obj.getString("value");
            if (obj.has("value2"))
                this.value2 = obj.getString("value2");
            if (obj.has("clms"))
                this.columns = obj.getString("clms");
            if (obj.has("clmtype"))
                this.columnType = obj.getString("clmtype");
            if (obj.has("iscase"))
                this.caseSensitive = obj.getBoolean("iscase");
            if (obj.has("queryString"))
                this.queryString = obj.getString("queryString");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call with an operator set appends the condition again, so two calls add it once after "
     * where " and once after " and ".
     */
    public String buildQuery() {
        String qry;
        if (TextUtils.isEmpty(this.queryString))
            this.queryString = "select * from [" + tableName + "] ";
        if (!TextUtils.isEmpty(this.operator)) {
            qry = "";
            // The test is a case-insensitive search for "where" with a space on each side.
            if (!this.queryString.toLowerCase().contains(" where ")) {
                qry = " where " + buildCondition();
                this.queryString += qry;
            } else {
                qry = " and " + buildCondition();
                this.queryString += qry;
            }
        }
        return this.queryString;

    }


    /**
     * JSONObject.put with a null value removes the key, so null fields are left out, and fromJson
     * then leaves those fields untouched.
     */
    public String toString() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("dbpath", dbPath);
            obj.put("tblName", tableName);
            obj.put("opr", operator);
            obj.put("value", value);
            obj.put("value2", value2);
            obj.put("clms", columns);
            obj.put("clmtype", columnType);
            obj.put("iscase", caseSensitive);
            obj.put("queryString", queryString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Throws when columnType is null or is not the name of a DataType constant.
     */
    public DataType getColumnType() {
        return DataType.valueOf(columnType);
    }

    public void setColumnType(DataType columnType) {
        this.columnType = columnType.name();
    }
}
