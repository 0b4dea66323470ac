/*
 * Orders rows by the date in the named column, with rows that have no date first.
 */
package app.query.sort;

import com.healthmarketscience.jackcess.Row;

import java.util.Comparator;

public class DateColumnComparator implements Comparator<Row> {

  String columnName;

  public DateColumnComparator(String columnName) {
    this.columnName = columnName;
  }

  @Override
  public int compare(Row row1, Row row2) {

    // getDate is called again for each check; two null dates compare equal, so a stable sort keeps
    // their order.
    if (row1.getDate(this.columnName) == null) {
      return row2.getDate(this.columnName) == null ? 0 : -1;
    }
    else if (row2.getDate(this.columnName) == null) {
      return 1;
    }
    else {
      return row1.getDate(this.columnName).compareTo(row2.getDate(this.columnName));
    }


  }

}
