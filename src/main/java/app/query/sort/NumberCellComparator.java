/*
 * Orders cell values numerically, with nulls first, by parsing each value's text as a Float, so
 * "10" sorts after "9".
 */
package app.query.sort;

import java.util.Comparator;

public class NumberCellComparator implements Comparator<CellValue> {

  @Override
  public int compare(CellValue a, CellValue b) {

    if (a.value == null) {
      return b.value == null ? 0 : -1;
    }
    else if (b.value == null) {
      return 1;
    }
    else {

      return Float.valueOf(a.value.toString()).compareTo(Float.valueOf(b.value.toString()));

    }

  }

}
