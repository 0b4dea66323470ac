/*
 * Jackcess matcher that accepts a cell exactly when its value is null; the search value plays no
 * part.
 */
package com.telrelin.accessdbviewer.filter;

import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.util.ColumnMatcher;

public class NullFilter implements ColumnMatcher {
	 @Override
	 public boolean matches(Table table, String columnName,
			      Object searchValue, Object cellValue) {
		if(cellValue == null){
		    return true;
		}else{
		    return false;
		}
	 }
}
