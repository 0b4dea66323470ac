/*
 * Orders cell values as Dates, with nulls first; any other non-null value makes the cast throw.
 */
package app.query.sort;

import java.util.Comparator;
import java.util.Date;

public class DateCellComparator implements Comparator<CellValue> {

  @Override
  public int compare(CellValue a, CellValue b) {

    if (a.value == null) {
      return b.value == null ? 0 : -1;
    }
    else if (b.value == null) {
      return 1;
    }
    else {

      return ((Date)a.value).compareTo((Date)b.value);

    }

  }

}
