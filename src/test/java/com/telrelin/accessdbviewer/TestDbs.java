package com.telrelin.accessdbviewer;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.IndexBuilder;
import com.healthmarketscience.jackcess.RelationshipBuilder;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.TableBuilder;

import com.healthmarketscience.jackcess.util.OleBlob;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;

/** Access files for the tests, made with Jackcess in a temporary folder. */
public class TestDbs {

    /** A new folder in the test's temporary folder, which Robolectric deletes, contents and all, at exit. */
    public static File tempDir() throws IOException {
        return Files.createTempDirectory(RuntimeEnvironment.getTempDirectory().getBasePath(), "accessdb").toFile();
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

    /**
     * Items (ID auto number, primary key; Name text; Qty long; Added date; InStock yes/no; Pic OLE;
     * index NameQty on Name then Qty) with 120 rows: Name "Item{i}", Qty i % 7, Added 2021-03-{1 +
     * i % 28}, InStock for even i; rows 1 and 120 hold a PNG picture as an OLE package; row 120 has no
     * Name or date.
     * Sales (SaleID, ItemID, Note) and Returns (ReturnID, ItemID) both relate ItemID to Items.ID;
     * item 1 has two sales and one return.
     */
    public static File items(File dir) throws IOException {
        File file = new File(dir, "items.accdb");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        OleBlob pic = new OleBlob.Builder().setSimplePackageBytes(png.toByteArray()).setSimplePackageFileName("pic.png")
                .setSimplePackageFilePath("pic.png").toBlob();
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, file)) {
            Table items = new TableBuilder("Items")
                    .addColumn(new ColumnBuilder("ID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("Name", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Qty", DataType.LONG))
                    .addColumn(new ColumnBuilder("Added", DataType.SHORT_DATE_TIME))
                    .addColumn(new ColumnBuilder("InStock", DataType.BOOLEAN))
                    .addColumn(new ColumnBuilder("Pic", DataType.OLE))
                    .addIndex(new IndexBuilder(IndexBuilder.PRIMARY_KEY_NAME).addColumns("ID").setPrimaryKey())
                    .addIndex(new IndexBuilder("NameQty").addColumns("Name", "Qty"))
                    .toTable(db);
            for (int i = 1; i < 120; i++) {
                items.addRow(null, "Item" + i, i % 7, new GregorianCalendar(2021, 2, 1 + i % 28).getTime(), i % 2 == 0,
                        i == 1 ? pic : null);
            }
            items.addRow(null, null, 0, null, true, pic);
            Table sales = new TableBuilder("Sales")
                    .addColumn(new ColumnBuilder("SaleID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("ItemID", DataType.LONG))
                    .addColumn(new ColumnBuilder("Note", DataType.TEXT))
                    .toTable(db);
            sales.addRow(null, 1, "first");
            sales.addRow(null, 1, "second");
            sales.addRow(null, 2, "third");
            new TableBuilder("Returns").addColumn(new ColumnBuilder("ReturnID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("ItemID", DataType.LONG)).toTable(db).addRow(null, 1);
            new RelationshipBuilder("Items", "Sales").addColumns("ID", "ItemID").toRelationship(db);
            new RelationshipBuilder("Items", "Returns").addColumns("ID", "ItemID").toRelationship(db);
        }
        return file;
    }

    /**
     * Adds to a file of people(): Visits (VisitID auto number, primary key; PersonID long, no
     * index; Note text; Fee double) with 26 rows, Note "Visit{i}", Fee i / 2, PersonID 1 but 2 for
     * the last, related to People.ID; and Remote, a table linked to People of "other.accdb".
     */
    public static File visits(File file) throws IOException {
        try (Database db = DatabaseBuilder.open(file)) {
            Table visits = new TableBuilder("Visits")
                    .addColumn(new ColumnBuilder("VisitID", DataType.LONG).setAutoNumber(true))
                    .addColumn(new ColumnBuilder("PersonID", DataType.LONG))
                    .addColumn(new ColumnBuilder("Note", DataType.TEXT))
                    .addColumn(new ColumnBuilder("Fee", DataType.DOUBLE))
                    .addIndex(new IndexBuilder(IndexBuilder.PRIMARY_KEY_NAME).addColumns("VisitID").setPrimaryKey())
                    .toTable(db);
            for (int i = 1; i <= 26; i++) {
                visits.addRow(null, i < 26 ? 1 : 2, "Visit" + i, i / 2.0);
            }
            new RelationshipBuilder("People", "Visits").addColumns("ID", "PersonID").toRelationship(db);
            db.createLinkedTable("Remote", "other.accdb", "People");
        }
        return file;
    }
}
