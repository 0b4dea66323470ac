package app.query.sort;

import com.healthmarketscience.jackcess.Row;

import java.util.Comparator;

/**
 * Orders rows by the text of a column's values, with empty cells first.
 */
public class StringColumnComparator implements Comparator<Row> {

  String columnName;

  public StringColumnComparator(String columnName) {
    this.columnName = columnName;
  }

  @Override
  public int compare(Row row1, Row row2) {
    Object value1 = row1.get(this.columnName);
    Object value2 = row2.get(this.columnName);
    // empty cells sort first, as in the other comparators
    if (value1 == null) {
      return value2 == null ? 0 : -1;
    }
    if (value2 == null) {
      return 1;
    }
    // Compares the text form of any value, case-sensitive by char value, so "Zebra" sorts
    // before "apple".
    return String.valueOf(value1).compareTo(String.valueOf(value2));
  }

}
