package app.query.sort;

import com.healthmarketscience.jackcess.RowId;

/**
 * Pairs a cell value with its column. The value may be null, and the cell comparators sort null
 * first.
 */
public class CellValue {

  public RowId column;

  public Object value;

  public CellValue(RowId column, Object value) {
    this.column = column;
    this.value = value;
  }

}
