/*
 * Shows the rows of one Access table that match a column filter, ten matches per page, by walking
 * a Jackcess cursor whose column matcher comes from FilterFactory. onCreate and onActivityResult
 * read the table, column, operator and value, install the filter through
 * ResultPageTask.setColumnFilter and call showNextPage. The next and previous menu items call
 * showNextPage and showPreviousPage, and each makes a fresh ResultPageTask that walks the cursor
 * off the UI thread and passes each match to the TableRenderer. The activity holds the paging
 * state: forwardSavepoint and backwardSavepoint bound the shown page, and hasNextPage records
 * whether another match lies past it.
 */
package com.telrelin.accessdbviewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.grid.TableRenderer;

import java.io.IOException;

public class ActShowResult2 extends AppCompatActivity {

ResultPageTask pageTask;
/**
 * Cursor position where the shown page's walk began; a backward run restores it to reach the page
 * before.
 */
Cursor.Savepoint forwardSavepoint = null;
    String pendingFilter;
    String columnName;
    /**
     * Cursor position where the shown page's walk stopped; a forward run resumes from it, and null
     * (after setColumnFilter) means it starts from wherever the cursor is.
     */
    Cursor.Savepoint backwardSavepoint = null;
String searchValue;
public Cursor cursor;
Database database;
Table table;
    TableLayout resultTable;
    ProgressDialog progressDialog;
String tableName;
    String dbPath;
String columnType;
String operator;
AdView adView;
    TableRenderer resultGrid;
TableUtils columnInfo;
final Context context = this;
/**
 * Written by the forward run's look-ahead; while false, showNextPage loads nothing and shows a
 * toast.
 */
boolean hasNextPage = true;

    /**
     * Walks the activity's cursor for one page in the direction chosen by runForward or
     * runBackward. An AsyncTask executes only once, so every page load builds a new instance.
     */
    class ResultPageTask extends AsyncTask<Table, Row, Long> {
        Cursor cursor;
        Table table;
boolean backward = false;
        long startTime;
long endTime;
/**
 * Cleared by onCancelled; both walk loops test it and stop at the next row once it is false.
 */
boolean running = true;
        /**
         * Matches found in this run, at most 10; onPostExecute treats zero on a backward run as
         * there being no earlier page.
         */
        int rowCount = 0;
        ResultPageTask owner =this;

        /**
         * Only the table is kept from the arguments; fetchRow and setColumnFilter read column,
         * operator and value from the activity's fields, and the cursor is the activity's own.
         */
        public ResultPageTask(Table table, String columnName, String operator, String searchValue){
            this.table=table;
            this.cursor=ActShowResult2.this.cursor;
        }

        /**
         * Tests the row under the cursor against the activity's columnName and searchValue and, on
         * a match, passes it to onProgressUpdate; an IOException counts as no match.
         */
        public boolean fetchRow() {
            Column mcolumn = table.getColumn(columnName);
            try {
                if ( (cursor.currentRowMatches(mcolumn, searchValue))){
                    publishProgress(cursor.getCurrentRow());
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
                startTime = System.currentTimeMillis();
                // Indeterminate and not cancelable by the user; onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(context,"Loading", "Please wait...",	true, false);
                progressDialog .setOnCancelListener(new ProgressCancelListener(this));

        }

        @Override
        protected void onCancelled() {
            running=false;
        }
        @Override
        protected Long doInBackground(Table... tables) {
            try {
                if (backward==false){
                    rowCount=0;
                    // Taken before any move, so a later backward run can find where this page
                    // starts.
                    forwardSavepoint=cursor.getSavepoint();
                    if (backwardSavepoint!=null)
                        cursor.restoreSavepoint(backwardSavepoint);
                    // Ends after the tenth match, at the table's end, or on cancel; the cursor
                    // then rests on the last row examined, which is the tenth match when the page
                    // fills.
                    while ((cursor.moveToNextRow()) && running ){
                        if (fetchRow()){
                            rowCount++;
                            if (rowCount==10)
                                break;
                        }
                    }
                    // The stopping row: the next forward run resumes here, and the look-ahead
                    // below is rolled back to it.
                    backwardSavepoint=cursor.getSavepoint();
                    // Next has a page only when a match follows the tenth; the look ahead is undone.
                    hasNextPage = false;
                    while (rowCount == 10 && !hasNextPage && cursor.moveToNextRow())
                        hasNextPage = cursor.currentRowMatches(table.getColumn(columnName), searchValue);
                    cursor.restoreSavepoint(backwardSavepoint);
                }
                else {
                    rowCount=0;
                    hasNextPage = true;
                    // Mirrors the forward branch. The page shown ends where the current one starts:
                    // forwardSavepoint becomes backwardSavepoint and the walk's start, the stopping
                    // point the next forwardSavepoint, and the cursor rests at the page's end.
                    backwardSavepoint=forwardSavepoint;
                    cursor.restoreSavepoint(forwardSavepoint);
                    // One step past the saved row, so the first moveToPreviousRow lands on it
                    // again and that row is part of the walk.
                    cursor.moveToNextRow();
                    while ((cursor.moveToPreviousRow()) && running){
                        if (fetchRow()){
                            rowCount++;
                            if (rowCount==10)
                                break;
                        }
                    }
                    // One more step back, so a forward walk from forwardSavepoint, which calls
                    // moveToNextRow first, lands on the earliest row this walk examined.
                    cursor.moveToPreviousRow();
                    forwardSavepoint=cursor.getSavepoint();
                    cursor.restoreSavepoint(backwardSavepoint);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Row... values) {

            super.onProgressUpdate(values[0]);

            // Rows found by runForward go through appendRow; rows found by runBackward go through
            // addRow, each above the one found before it.
            if (backward==false)
                resultGrid.appendRow(values[0],rowCount);
            else
                resultGrid.addRow(values[0],0);

                    Log.i("Runnable", "Runnable");

        }

        @Override
        protected void onPostExecute(Long result) {
            progressDialog.dismiss();
            // Nothing before the first page: show it again.
            if (backward && rowCount == 0) showNextPage();
            endTime = System.currentTimeMillis();
            Log.d("onPostExecute", String.format(" elapsed time : '%s' ms", endTime - startTime));
        }

        /**
         * Restarts the filter from the first page: the cursor goes before the first row and the
         * savepoint left by any earlier walk is dropped. Of the arguments, only value and _mode
         * are used; the column and operator come from the activity's columnName and operator
         * fields. An exception while building or setting the matcher is only logged.
         */
        public void setColumnFilter(String _column, String _opr, String value, String _mode) {
            cursor.beforeFirst();
            backwardSavepoint = null;
            hasNextPage = true;

            Column column = table.getColumn(columnName);
            try {

                cursor.setColumnMatcher(FilterFactory.createColumnFilter(column, operator, value, false, _mode));
            } catch (Exception e) {
                MyApplication.ErrorLogger.logError("columnMatcher", e);
            }
            Log.d("setColumnSearcher", "columns Type : " + column.getType().toString());
        }

        /**
         * backward is set before execute, because doInBackground and onProgressUpdate both read it
         * to choose the direction.
         */
        public void runForward() {
            backward=false;
            execute(null,null,null);
        }

        public void runBackward() {
            backward=true;
            execute(null,null,null);
        }
    }

    private View.OnClickListener createHeaderListener() {
        return new ResultColumnClickListener(this);
    }

    /**
     * Loads the next page of matches into a cleared grid with a new header row, unless no match
     * follows or the cursor is at the end.
     */
    public void  showNextPage() {
        try {
            // A page is loaded only when another match follows and cursor.moveToNextRow() returns
            // true; otherwise the grid keeps its current rows.
            if (hasNextPage && cursor.moveToNextRow()) {
                // Undoes the probe, so the forward walk starts from the unchanged position.
                cursor.moveToPreviousRow();
                resultGrid.clearRows();
                resultGrid.addHeaderRow();
                pageTask=new ResultPageTask(table,columnName,operator,searchValue);
                pageTask.runForward();
            } else {
                Toast.makeText(this, "No More Next Data", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
   }

    public void  showPreviousPage() {
        try {
            // The same probe in reverse: a page loads only when a row lies before the cursor;
            // otherwise nothing happens and no message is shown.
            if (cursor.moveToPreviousRow()) {
                cursor.moveToNextRow();
                resultGrid.clearRows();
                resultGrid.addHeaderRow();
                pageTask=new ResultPageTask(table,columnName,operator,searchValue);
                pageTask.runBackward();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openFilter() {
        Intent intent = new Intent(context, ActFilter.class);
        intent.putExtra("clms",TableUtils.getColumnNames(table));
        intent.putExtra("tbl", tableName);
        intent.putExtra("dbpath",dbPath);
        // Request code 1; onActivityResult checks only RESULT_OK and the presence of an opr extra,
        // not this code.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            // Only a result carrying opr replaces the filter. The fields are written first because
            // setColumnFilter and fetchRow read columnName, operator and searchValue from them.
            if (data.getExtras().containsKey("opr")) {
                operator=data.getExtras().getString("opr");
                searchValue=data.getExtras().getString("value");
                columnName=data.getExtras().getString("clm");
                columnType=data.getExtras().getString("clmtype");
                pageTask=new ResultPageTask(table,columnName,operator,searchValue);;
                pageTask.setColumnFilter(columnName, operator,searchValue,pendingFilter);
                // The first matching page is shown again, because setColumnFilter put the cursor
                // before the first row.
                showNextPage();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fullscreen flag is set again on every configuration change.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_rows2);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bun= getIntent().getExtras();
        tableName =bun.getString("tbl");
        dbPath =bun.getString("dbpath");

        operator=bun.getString("opr");
        searchValue=bun.getString("value");
        columnName=bun.getString("clm");
        columnType=bun.getString("clmtype");

        actionBar.setTitle(tableName);

        resultTable = findViewById(R.id.tabl2);
        try {
            // The thread's context class loader is set to the loader of the Jackcess classes
            // before the file is opened.
            Thread.currentThread().setContextClassLoader(Database.class.getClassLoader());
            database = AccessDbOpener.openByPath(dbPath);
            table = database.getTable(tableName);
            cursor = table.getDefaultCursor();
        } catch (Exception e) {
            // Without the table there is nothing to show: the screen closes with the error.
            Log.e("errr", "" + e.getMessage());
            Toast.makeText(this, "Can Not Show Data \n" + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
            // The filter goes on the cursor before resultGrid exists; showNextPage, which writes
            // to the grid, runs only after the grid is built.
            pageTask=new ResultPageTask(table,columnName,operator,searchValue);
         pageTask.setColumnFilter(columnName,operator,searchValue,pendingFilter);


        resultGrid = new TableRenderer(this, table, resultTable);
        resultGrid.setHeaderClickListener(createHeaderListener());
        showNextPage();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_edit:
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_new:
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_next:
                showNextPage();
                return true;
            case R.id.action_previous:
                showPreviousPage();
                return true;
            case R.id.action_search2:
                openFilter();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // adView is used only when set.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

    }

}
