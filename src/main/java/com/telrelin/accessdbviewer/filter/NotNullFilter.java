/*
 * Jackcess matcher that accepts a cell exactly when its value is non-null, ignoring the search
 * value.
 */
package com.telrelin.accessdbviewer.filter;

import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.util.ColumnMatcher;

public class NotNullFilter implements ColumnMatcher {
	 @Override
	 public boolean matches(Table table, String columnName,
			      Object searchValue, Object cellValue) {
		if(cellValue == null){
			return false;
		}else{
		    return true;
		}
	 }
}
