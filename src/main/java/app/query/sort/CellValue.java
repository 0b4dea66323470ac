package app.query.sort;

import com.healthmarketscience.jackcess.l;

/**
 * Pairs a cell value with its column. The value may be null, and the cell comparators sort null
 * first.
 */
public class CellValue {

  public l column;

  public Object value;

  public CellValue(l column, Object value) {
    this.column = column;
    this.value = value;
  }

}
