/*
 * Turns a filter choice (operator text, one or two value strings, case flag) into a Jackcess
 * ColumnMatcher. Both entry points make the same decision, one reading a QueryCondition and one
 * reading a Column. A blank value gives a null or not-null test. Otherwise the column type picks
 * the numeric, date or text builder, which maps the operator onto a concrete filter class.
 * Operators are compared ignoring case, and an operator a builder does not know falls back to that
 * builder's default filter.
 */
package com.telrelin.accessdbviewer.filter;

import android.util.Log;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.date.DateAfterFilter;
import com.telrelin.accessdbviewer.filter.date.DateBeforeFilter;
import com.telrelin.accessdbviewer.filter.date.DateBetweenFilter;
import com.telrelin.accessdbviewer.filter.date.DateOnFilter;
import com.telrelin.accessdbviewer.filter.date.DateOutsideFilter;
import com.telrelin.accessdbviewer.filter.number.NumberAtLeastFilter;
import com.telrelin.accessdbviewer.filter.number.NumberAtMostFilter;
import com.telrelin.accessdbviewer.filter.number.NumberEqualFilter;
import com.telrelin.accessdbviewer.filter.number.NumberGreaterFilter;
import com.telrelin.accessdbviewer.filter.number.NumberLessFilter;
import com.telrelin.accessdbviewer.filter.number.NumberNotEqualFilter;
import com.telrelin.accessdbviewer.filter.text.TextEqualFilter;
import com.telrelin.accessdbviewer.filter.text.TextEndsWithFilter;
import com.telrelin.accessdbviewer.filter.text.TextIncludesFilter;
import com.telrelin.accessdbviewer.filter.text.TextLikeFilter;
import com.telrelin.accessdbviewer.filter.text.TextNotLikeFilter;
import com.telrelin.accessdbviewer.filter.text.TextStartsWithFilter;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public class FilterFactory {

	/*
	 * These static methods will be used to create filters based on column
	 * types.
	 */
	public static ColumnMatcher createFilter(QueryCondition qc){
		 // A null, empty or all-whitespace value means filtering on emptiness: "<>" and "Not Like"
		 // keep cells that are non-null, and every other operator keeps null cells.
		 if(qc.value == null || qc.value.trim().equals("") || qc.value.trim().length() == 0){
			 if(qc.operator.equals("<>") || qc.operator.equalsIgnoreCase("Not Like") ){
				 return new NotNullFilter();
			 }else{
				 return new NullFilter();
			 }
			}else if(TableUtils.isNumericType(qc.getColumnType())){
		  // new BigDecimal throws NumberFormatException for text that is not a plain decimal
		  // number, such as "12abc", and nothing here catches it.
		  return createNumberFilter(qc.operator,new BigDecimal(qc.value));
		}else if(qc.getColumnType() == DataType.SHORT_DATE_TIME){
		 	 // value2 is passed along but is read only by the "Between" operator.
		 	 return createDateFilter(qc.operator,qc.value,qc.value2);
		}else{
		  	 return createTextFilter(qc.operator,qc.value,qc.caseSensitive);		  
		}
	}
	 
	  
	
	 public static ColumnMatcher createColumnFilter(Column column,String operator,String value,boolean caseSensitive,String secondValue){
			
		 // value must not be null because it is trimmed directly; blank text follows the same
		 // null/not-null rule as createFilter.
		 if(value.trim().equals("") || value.trim().length() == 0){
			 if(operator.equals("<>") || operator.equalsIgnoreCase("Not Like") ){
				 return new NotNullFilter();
			 }else{
				 return new NullFilter();
			 }
		}else if(TableUtils.isNumericColumn(column)){
			  return createNumberFilter(operator,new BigDecimal(value));
			}else if(column.getType() == DataType.SHORT_DATE_TIME){
			 	 return createDateFilter(operator,value,secondValue);
			}else{
			  	 return createTextFilter(operator,value,caseSensitive);		  
			}
	 }

	  public static ColumnMatcher createDateFilter(String operator,String value,String secondValue) {
			// Both values must be a two-digit day, a two-digit month and a four-digit year
			// separated by dashes.
			String myFormat = "dd-MM-yyyy";
		    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
		    Date date1 = null;
		    try {
			    
			    Log.d("Date11",value);
			    // The parsed date is midnight at the start of that day, in the default time zone.
			    date1 = sdf.parse(value);
			    Log.d("Date22",value);
			    if(operator.equalsIgnoreCase("=")){
			    	return new DateOnFilter(date1);
			    }else if (operator.equalsIgnoreCase(">=")){
			    	return new DateAfterFilter(date1);
			    }else if (operator.equalsIgnoreCase(">")){
			    	// ">" moves the bound forward one day so the chosen day itself is excluded:
			    	// for day D it builds the filter that ">=" would build for D+1.
			    	return new DateAfterFilter(nextDay(date1));
			    }else if(operator.equalsIgnoreCase("<")){
			   	 	return new DateBeforeFilter(date1);
			    }else if(operator.equalsIgnoreCase("<=")){
			   	 	// "<=" likewise uses D+1, so all of day D lies before the bound, whereas "<"
			   	 	// on D stops at D's midnight.
			   	 	return new DateBeforeFilter(nextDay(date1));
			    }else if(operator.equalsIgnoreCase("<>")){
			   	 	return new DateOutsideFilter(date1);
			    }else if (operator.equalsIgnoreCase("Between")){
			    	Date date2 = null;
					Log.d("Date11",secondValue);
					// A parse failure of the second value lands in the same catch block, so the
					// whole result becomes null.
					date2 = sdf.parse(secondValue);
			    	return new DateBetweenFilter(date1,date2);
			    }else{
			    	// An unrecognised operator, for example "contains", falls back to matching the
			    	// single day.
			    	return new DateOnFilter(date1);
			    }
		    } catch (ParseException e1) {
			    e1.printStackTrace();
			    // Unparseable input yields null rather than a matcher.
			    return null;
		    }
	 }

	  /** The start of the day after date: a whole day is after date, or up to it, from there. */
	  private static Date nextDay(Date date) {
		  Calendar calendar = Calendar.getInstance();
		  calendar.setTime(date);
		  calendar.add(Calendar.DATE, 1);
		  return calendar.getTime();
	  }
	  
	  public static ColumnMatcher createNumberFilter(String operator,BigDecimal value){
		  if(operator.equalsIgnoreCase("=")){
			  return new NumberEqualFilter(value);
		  }else if(operator.equalsIgnoreCase("<")){
			  return new NumberLessFilter(value);
		  }else if(operator.equalsIgnoreCase(">")){
			  return new NumberGreaterFilter(value);
		  }else if(operator.equalsIgnoreCase("<=")){
			  return new NumberAtMostFilter(value);
		  }else if(operator.equalsIgnoreCase(">=")){
			  return new NumberAtLeastFilter(value);
		  }else if(operator.equalsIgnoreCase("<>")){
			  return new NumberNotEqualFilter(value);
		  }else{
			  // Unknown operators such as "Like" fall back to equality.
			  return new NumberEqualFilter(value);
		  }
	  }
	  
	  public static ColumnMatcher createTextFilter(String operator, String value, boolean caseSensitive){
	  
	    if(operator.equalsIgnoreCase("=")){
		  return new TextEqualFilter(value,caseSensitive);
	    }else if (operator.equalsIgnoreCase("Like")){
		  return new TextLikeFilter(value,caseSensitive);
	    }else if (operator.equalsIgnoreCase("Not Like")){
		  return new TextNotLikeFilter(value,caseSensitive);
	    }else if (operator.equalsIgnoreCase("contains")){
		  return new TextIncludesFilter(value,caseSensitive);
		}else if (operator.equalsIgnoreCase("endswith")){
	      return new TextEndsWithFilter(value,caseSensitive);			
		}else if (operator.equalsIgnoreCase("startswith")){
	      return new TextStartsWithFilter(value,caseSensitive);			
		}else{
		  // Unknown operators such as "<" fall back to a substring test.
		  return new TextIncludesFilter(value,caseSensitive);
		}
	}
}
