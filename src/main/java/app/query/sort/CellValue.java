package app.query.sort;

import com.healthmarketscience.jackcess.RowId;

/**
 * Pairs a cell value with the id of its row. The value may be null, and the cell comparators sort null
 * first.
 */
public class CellValue {

  public RowId rowId;

  public Object value;

  public CellValue(RowId rowId, Object value) {
    this.rowId = rowId;
    this.value = value;
  }

}
