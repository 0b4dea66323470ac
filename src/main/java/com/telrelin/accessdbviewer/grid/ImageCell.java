package com.telrelin.accessdbviewer.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.appcompat.widget.t;

import com.healthmarketscience.jackcess.a_2;
import com.healthmarketscience.jackcess.k;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCell extends t {

    a_2 column;
    k row;
    ImageCell self = this;
    Bitmap bitmap;
    byte[] imageBytes;
    Context context;

    public ImageCell(Context context) {
        super(context);
        this.context = context;
    }

    // Prefers the first "attach_data" attachment; otherwise reads the embedded OLE content.
    public byte[] readBlob(a_2 column, k row) {
        // Any exception below, including a NullPointerException if getBlob returns null, is
        // printed. The method then returns whatever bo held at that point.
        com.healthmarketscience.jackcess.b.l oleBlob = null;

        byte[] bo = null;

        try {

            Log.d("oleBlob", "Start2");
            oleBlob = row.getBlob(column.getName());

            Log.d("oleBlob", String.valueOf(oleBlob.length()));
            com.healthmarketscience.jackcess.b.l.c_2 oleContent = oleBlob.getContent();
            // Attachments are consulted only for non-LINK content, and only the first entry of
            // "attach_data" is used.
            if (oleContent.getType() != com.healthmarketscience.jackcess.b.l.d_2.LINK) {
                com.healthmarketscience.jackcess.a.f attachTable = row.a("attach_data");
                if (attachTable != null && attachTable.b().size() > 0) {
                    com.healthmarketscience.jackcess.a.a_2 att1 =
                            (com.healthmarketscience.jackcess.a.a_2) row.a("attach_data").b().get(0);
                    String docName = att1.getFileName();
                    Log.d("oleBlobA", String.valueOf(docName));
                    bo = att1.b();
                }
            }
            // The finally block still closes oleBlob on this early return.
            if (bo != null) {
                return bo;
            }
            switch (oleContent.getType()) {
                // LINK content yields no bytes, and bo stays null.
                case LINK:
                    Log.e("oleBlob", "LINK");
                    com.healthmarketscience.jackcess.b.l.f oleLink =
                            (com.healthmarketscience.jackcess.b.l.f) oleContent;
                    break;
                case SIMPLE_PACKAGE:
                    Log.e("oleBlob", "SIMPLE_PACKAGE");
                    com.healthmarketscience.jackcess.b.l.e ole100 =
                            (com.healthmarketscience.jackcess.b.l.i) oleContent;
                    bo = readStream(ole100.b(), (int) ole100.length());

                    break;
                case COMPOUND_STORAGE:
                    Log.e("oleBlob", "COMPOUND_STORAGE");
                    com.healthmarketscience.jackcess.b.l.b_2 oleComp =
                            (com.healthmarketscience.jackcess.b.l.b_2) oleContent;
                    // When this check fails, entry names are only logged and bo stays null.
                    if (oleComp.d()) {
                        com.healthmarketscience.jackcess.b.l.e oleSimple =
                                oleComp.e();
                        bo = readStream(oleSimple.b(), (int) oleSimple.length());

                    } else {
                        for (com.healthmarketscience.jackcess.b.l.b_2.a_2 ent : oleComp) {
                            Log.d("oleBlobentr", ent.getName());
                        }
                    }
                    break;
                case OTHER:
                    Log.e("oleBlob", "OTHER");
                    com.healthmarketscience.jackcess.b.l.g oleAct =
                            (com.healthmarketscience.jackcess.b.l.g) oleContent;


                    bo = readStream(oleAct.b(), (int) oleAct.length());

                    break;
                // The throw is caught below, so this case returns the raw column bytes from
                // getBytes.
                default:
                    // this should never happen!
                    bo = row.getBytes(column.getName());
                    Log.e("oleBlob", "unexpected");
                    throw new RuntimeException("unexpected type " + oleContent.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.healthmarketscience.jackcess.impl.a_2.a(oleBlob);
        }

        return bo;
    }

    public void bindImage(a_2 column, k row) {
        this.column = column;
        this.row = row;
        try {

            imageBytes = readBlob(column, row);


            // decodeByteArray gives null for bytes it cannot decode, which clears the image. The
            // click listener is still set.
            if (imageBytes != null) {
                Log.d("oo.length", String.valueOf(imageBytes.length));
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                this.setImageBitmap(bitmap);
                this.setOnClickListener(new ImageClickListener(this));


            }
        } catch (Exception e) {
            AppLog.logError("img.setData", e);

        }
    }

    /**
     * Reads exactly nLength bytes, and a shorter stream throws EOFException. The stream is closed
     * in every case. Lengths above Integer.MAX_VALUE wrap in the int cast.
     */
    public byte[] readStream(InputStream ole20Stream, long nLength) throws IOException {
        try {
            DataInputStream oleStreamInput = new DataInputStream(ole20Stream);
            byte aByte[] = new byte[(int) nLength];
            oleStreamInput.readFully(aByte);
            return aByte;
        } finally {
            ole20Stream.close();
        }
    }
}
