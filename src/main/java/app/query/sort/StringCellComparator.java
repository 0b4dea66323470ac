/*
 * Orders cell values by their text, with nulls first, case-sensitive by char value, so "B" sorts
 * before "a".
 */
package app.query.sort;

import java.util.Comparator;

public class StringCellComparator implements Comparator<CellValue> {

  @Override
  public int compare(CellValue a, CellValue b) {

    if (a.value == null) {
      return b.value == null ? 0 : -1;
    }
    else if (b.value == null) {
      return 1;
    }
    else {
      return String.valueOf(a.value).compareTo(String.valueOf(b.value));
    }
  }

}
