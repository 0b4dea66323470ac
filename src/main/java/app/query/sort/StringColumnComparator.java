package app.query.sort;

import com.healthmarketscience.jackcess.Row;

import java.util.Comparator;

/**
 * Orders rows by a text column, with empty cells first.
 */
public class StringColumnComparator implements Comparator<Row> {

  String columnName;

  public StringColumnComparator(String columnName) {
    this.columnName = columnName;
  }

  @Override
  public int compare(Row row1, Row row2) {
    String value1 = row1.getString(this.columnName);
    String value2 = row2.getString(this.columnName);
    // empty cells sort first, as in the other comparators
    if (value1 == null) {
      return value2 == null ? 0 : -1;
    }
    if (value2 == null) {
      return 1;
    }
    // String.compareTo is case-sensitive by char value, so "Zebra" sorts before "apple".
    return value1.compareTo(value2);
  }

}
