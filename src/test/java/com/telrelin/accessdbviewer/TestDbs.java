package com.telrelin.accessdbviewer;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.IndexBuilder;
import com.healthmarketscience.jackcess.RelationshipBuilder;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.GregorianCalendar;

/** Access files for the tests, made with Jackcess in a temporary folder. */
public class TestDbs {

    public static File tempDir() throws IOException {
        File dir = Files.createTempDirectory("accessdb").toFile();
        dir.deleteOnExit();
        return dir;
    }

    /**
     * People (ID auto number, primary key; Name text, indexed; Age long; Born date) with the given
     * number of rows: Name "Name{i}", Age i, Born 2020-01-{1 + i % 28}; the last row has nulls.
     * Orders (OrderID, PersonID, Item) relates PersonID to People.ID; person 1 has two orders.
     */
    public static File people(File dir, int rows) throws IOException {
        File file = new File(dir, "people.accdb");
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, file)) {
            Table people = new TableBuilder("People")
                    .addColumn(new ColumnBuilder("ID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("Name", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Age", DataType.LONG))
                    .addColumn(new ColumnBuilder("Born", DataType.SHORT_DATE_TIME))
                    .addIndex(new IndexBuilder(IndexBuilder.PRIMARY_KEY_NAME).addColumns("ID").setPrimaryKey())
                    .addIndex(new IndexBuilder("NameIdx").addColumns("Name"))
                    .toTable(db);
            for (int i = 1; i < rows; i++) {
                people.addRow(null, "Name" + i, i, new GregorianCalendar(2020, 0, 1 + i % 28).getTime());
            }
            people.addRow(null, null, null, null);
            Table orders = new TableBuilder("Orders")
                    .addColumn(new ColumnBuilder("OrderID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("PersonID", DataType.LONG))
                    .addColumn(new ColumnBuilder("Item", DataType.TEXT))
                    .addIndex(new IndexBuilder(IndexBuilder.PRIMARY_KEY_NAME).addColumns("OrderID").setPrimaryKey())
                    .toTable(db);
            orders.addRow(null, 1, "Pen");
            orders.addRow(null, 1, "Ink");
            orders.addRow(null, 2, "Book");
            new RelationshipBuilder("People", "Orders").addColumns("ID", "PersonID")
                    .setReferentialIntegrity().toRelationship(db);
        }
        return file;
    }
}
