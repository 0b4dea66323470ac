/*
 * Orders rows numerically by parsing the text of the named column's value as a Double.
 */
package app.query.sort;

import com.healthmarketscience.jackcess.Row;

import java.util.Comparator;

public class NumberColumnComparator implements Comparator<Row> {

  String columnName;

  public NumberColumnComparator(String columnName) {
    this.columnName = columnName;
  }

  @Override
  public int compare(Row row1, Row row2) {

    // A missing value becomes Double.MAX_VALUE, so empty cells sort last, unlike the cell
    // comparators, which put null first.
    Double value1 = row1.get(this.columnName) != null ? Double.valueOf(row1.get(this.columnName).toString()) : Double.MAX_VALUE;
    Double value2 = row2.get(this.columnName) != null ? Double.valueOf(row2.get(this.columnName).toString()) : Double.MAX_VALUE;

    return value1.compareTo(value2);

  }

}
