/*
 * Renders a GridAdapter's whole table, including the header row and header column at index -1,
 * into one bitmap. renderBitmap builds each row off-screen with buildRowLayout, captures it
 * through the view drawing cache, then stacks the rows on a white canvas. toPngBytes wraps
 * renderBitmap and recycles the result.
 */
package com.telrelin.accessdbviewer.kmclasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.telrelin.accessdbviewer.testfixgrid.cursor.GridAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TableImageExporter {

    public static Bitmap renderBitmap(GridAdapter gridAdapter, TableFixHeaders tableFixHeaders){
        Bitmap bm=null;
        Canvas canvas;
        // A null adapter skips all drawing, and the method returns null.
        if(gridAdapter!=null){

            final int rows=gridAdapter.getDataRowCount();
            final int columns=gridAdapter.getColumnCount();
            Paint paint=new Paint();
            int width=0;
            int height=0;
            // One eighth of the maximum heap in KiB: a 256 MiB heap gives 262144 / 8 = 32768.
            final  int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> rowCache = new LruCache<String, Bitmap>(cacheSize);

            // index -1 is the header row / header column
            for(int j=-1;j<columns;j++){
                width+=gridAdapter.getColumnWidth(j);
            }

            for(int i=-1;i<rows;i++){
                LinearLayout linearLayout = buildRowLayout(i, gridAdapter, tableFixHeaders);
                // measure(0, 0) passes UNSPECIFIED specs, so the row takes the cell sizes from
                // buildRowLayout; layout then gives the drawing cache its size.
                linearLayout.measure(0, 0);

                linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());

                linearLayout.setDrawingCacheEnabled(true);
                linearLayout.buildDrawingCache();
                Bitmap rowBitmap=linearLayout.getDrawingCache();

                if (rowBitmap != null) {
                    rowCache.put(String.valueOf(i), rowBitmap);

                }

                // Canvas height comes from the adapter's row heights, while the drawing loop below
                // advances by each captured bitmap's height.
                height+=gridAdapter.getRowHeight(i);
            }

            // ARGB_8888 takes 4 bytes per pixel, so a 1000 by 2000 table needs about 8 MB.
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas=new Canvas(bm);
            canvas.drawColor(Color.WHITE);
            int y=0;
            for(int i=-1;i<rows;i++){
                Bitmap rowBitmap=rowCache.get(String.valueOf(i));
                // A row whose drawing cache could not be built stays blank.
                if (rowBitmap == null) {
                    y+=gridAdapter.getRowHeight(i);
                    continue;
                }

                canvas.drawBitmap(rowBitmap,0,y,paint);
                y+=rowBitmap.getHeight();
                // Each row bitmap is recycled once drawn and cannot be reused afterwards.
                rowBitmap.recycle();
            }


        }

        return bm;
    }

    public static byte[] toPngBytes(GridAdapter gridAdapter, TableFixHeaders tableFixHeaders){
        byte[] bytes=null;
        Bitmap bitmap = renderBitmap(gridAdapter,tableFixHeaders);
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        bytes=byteArrayOutputStream.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the checked
            // IOException.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();

        return bytes;
    }


    /**
     * Builds a horizontal row with one cell for each column from -1, each sized to its column
     * width and the row height; a null convert view and a null parent make the adapter create
     * fresh views.
     */
    public static LinearLayout buildRowLayout(int row,GridAdapter gridAdapter,TableFixHeaders tableFixHeaders) {
        LinearLayout linearLayout=new LinearLayout(tableFixHeaders.getContext());
        for(int i=-1;i<gridAdapter.getColumnCount();i++){
            View view=gridAdapter.getCellView(row,i,null,null);
            linearLayout.addView(view,new LinearLayout.LayoutParams(gridAdapter.getColumnWidth(i),gridAdapter.getRowHeight(row)));
        }

        return linearLayout;
    }
}
