/*
 * Shows the picture stored in one OLE/attachment column of a Jackcess row. bindImage calls
 * readBlob to get raw bytes, then decodes them into a Bitmap. It registers a click listener that
 * hands imageBytes and context on to a full-size viewer. readBlob picks the bytes by content type
 * and uses readStream to copy an embedded stream into an exactly sized array. Errors are logged
 * and leave the cell without an image.
 */
package com.telrelin.accessdbviewer.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.complex.Attachment;
import com.healthmarketscience.jackcess.complex.ComplexValueForeignKey;
import com.healthmarketscience.jackcess.impl.ByteUtil;
import com.healthmarketscience.jackcess.util.OleBlob;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCell extends AppCompatImageView {

    Column column;
    Row row;
    Bitmap bitmap;
    byte[] imageBytes;
    Context context;

    public ImageCell(Context context) {
        super(context);
        this.context = context;
    }

    // Prefers the first "attach_data" attachment; otherwise reads the embedded OLE content.
    public byte[] readBlob(Column column, Row row) {
        OleBlob oleBlob = null;

        byte[] bo = null;

        try {

            Log.d("oleBlob", "Start2");
            // A null blob fails at the length() call just below, and the catch turns that into a
            // null result.
            oleBlob = row.getBlob(column.getName());

            Log.d("oleBlob", String.valueOf(oleBlob.length()));
            OleBlob.Content oleContent = oleBlob.getContent();
            // Attachments are consulted only for non-link content; for a link the switch below
            // logs and returns null.
            if (oleContent.getType() != OleBlob.ContentType.LINK) {
                ComplexValueForeignKey attachTable = row.getForeignKey("attach_data");
                // Only the first attachment is used; a field with several attachments still yields
                // one image.
                if (attachTable != null && attachTable.getAttachments().size() > 0) {
                    Attachment att1 = attachTable.getAttachments().get(0);
                    String docName = att1.getFileName();
                    Log.d("oleBlobA", String.valueOf(docName));
                    bo = att1.getFileData();
                }
            }
            // When an attachment was found, the OLE content is not read at all.
            if (bo != null) {
                return bo;
            }
            switch (oleContent.getType()) {
                // Linked content has no embedded bytes here, so bo stays null.
                case LINK:
                    Log.e("oleBlob", "LINK");
                    break;
                case SIMPLE_PACKAGE:
                    Log.e("oleBlob", "SIMPLE_PACKAGE");
                    OleBlob.EmbeddedContent ole100 =
                            (OleBlob.SimplePackageContent) oleContent;
                    bo = readStream(ole100.getStream(), ole100.length());

                    break;
                case COMPOUND_STORAGE:
                    Log.e("oleBlob", "COMPOUND_STORAGE");
                    OleBlob.CompoundContent oleComp =
                            (OleBlob.CompoundContent) oleContent;
                    // Without a Contents entry the entry names are only logged and bo stays null,
                    // so no image is shown.
                    if (oleComp.hasContentsEntry()) {
                        OleBlob.EmbeddedContent oleSimple =
                                oleComp.getContentsEntry();
                        bo = readStream(oleSimple.getStream(), oleSimple.length());

                    } else {
                        for (OleBlob.CompoundContent.Entry ent : oleComp) {
                            Log.d("oleBlobentr", ent.getName());
                        }
                    }
                    break;
                case OTHER:
                    Log.e("oleBlob", "OTHER");
                    OleBlob.OtherContent oleAct =
                            (OleBlob.OtherContent) oleContent;


                    bo = readStream(oleAct.getStream(), oleAct.length());

                    break;
                // The exception thrown here is caught below, so the method returns the raw column
                // bytes assigned just before it.
                default:
                    // this should never happen!
                    bo = row.getBytes(column.getName());
                    Log.e("oleBlob", "unexpected");
                    throw new RuntimeException("unexpected type " + oleContent.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The blob is closed on every path, including the early return of attachment data.
            ByteUtil.closeQuietly(oleBlob);
        }

        return bo;
    }

    public void bindImage(Column column, Row row) {
        this.column = column;
        this.row = row;
        try {

            // A null result means there is no image, and the view is left untouched.
            imageBytes = readBlob(column, row);


            if (imageBytes != null) {
                Log.d("oo.length", String.valueOf(imageBytes.length));
                // decodeByteArray returns null for bytes it cannot decode, and
                // setImageBitmap(null) then shows nothing.
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                this.setImageBitmap(bitmap);
                // The listener is attached only after bytes were read, so an empty cell does not
                // respond to clicks.
                this.setOnClickListener(new ImageClickListener(this));


            }
        } catch (Exception e) {
            AppLog.logError("img.setData", e);

        }
    }

    /**
     * The stream is closed in the finally block even when reading fails.
     */
    public byte[] readStream(InputStream ole20Stream, long nLength) throws IOException {
        try {
            DataInputStream oleStreamInput = new DataInputStream(ole20Stream);
            // The array is sized to the declared content length, for example 2048 bytes for length
            // 2048. readFully throws EOFException if the stream ends sooner.
            byte aByte[] = new byte[(int) nLength];
            oleStreamInput.readFully(aByte);
            return aByte;
        } finally {
            ole20Stream.close();
        }
    }
}
