/*
 * Runs one search over a table in the background and shows the matching rows in the grid.
 * setupData starts a search task with searchParams. Its background step loads the table info and
 * then picks one of three routes: it refines lastResultSet with find, or it reads an index range
 * for "=" and ">=" queries, or it scans the whole table and keeps the matching row ids in a
 * ListCursor. Progress states travel through publishProgress to onProgressUpdate on the main
 * thread, and onPostExecute shows either the error or the results. The pending flag blocks menu
 * actions while a search runs, and the task's running flag lets the back key stop a scan.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.testfixgrid.cursor.IndexCursor;
import com.telrelin.accessdbviewer.testfixgrid.cursor.ListCursor;
import com.telrelin.accessdbviewer.testfixgrid.cursor.PageCursor;
import com.telrelin.accessdbviewer.testfixgrid.kmexception.ExpLinkedTable;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;
import com.telrelin.accessdbviewer.database.TableUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ActSearchResult extends KmBaseAct {

    /**
     * Created in setupData. onBackPressed reads its running flag to choose between stopping the
     * scan and leaving the screen.
     */
    SearchTask searchTask;
    /**
     * The results that the next search refines: SearchValueCallback sets it when a value is applied
     * on this screen (so on this table) and clears it for any other search; doInBackground takes it
     * once, and if find throws the full scan runs.
     */
    static PageCursor lastResultSet;
    androidx.appcompat.app.ActionBar actionBar;

    /**
     * Values sent through publishProgress. onProgressUpdate reads only the first value of each
     * call and maps each state it handles to one UI change.
     */
    public enum ProgressState {
        LoadShowTableInfo,
        ShowTableInfo,
        VISIBLEDataGrid,
        HasResult,
        RowCount,
        DataSetChanged
    }

    /**
     * Carries this screen's query on, so the next search (SearchValueCallback) refines these results
     * instead of starting over.
     */
    @Override
    public void showSearchValueDialog(Context context, QueryCondition queryCondition) {
        queryCondition.queryString = searchParams.queryString;

        super.showSearchValueDialog(context, queryCondition);
    }


    /**
     * Shows the deep-search panel only when the search found zero rows, and hides it in every
     * other case.
     */
    public void showDeepSearchButton(QueryCondition queryCondition) {
        Log.d("ShowDeepSearch", "ShowDeepSearch");
        // A "like" search without a wildcard is offered a wildcard pattern. For example, the value
        // " red car " is trimmed to "red car" and becomes "*red*car*".
        if (cursor.getRowCount() == 0 && queryCondition.operator.equalsIgnoreCase("like") && !queryCondition.value.contains("*")) {
            binding.deepSearchBinding.getRoot().setVisibility(View.VISIBLE);
            final String deepSearchText = "*" + queryCondition.value.trim().replace(" ", "*") + "*";
            binding.deepSearchBinding.txvDeepSearch.setText(deepSearchText);
            binding.deepSearchBinding.btnTryDeepSearch.setTag(deepSearchText);
            binding.deepSearchBinding.btnTryDeepSearch.setOnClickListener(new DeepSearchClickListener(this, deepSearchText, queryCondition));

        } else if (cursor.getRowCount() == 0 && searchParams.queryString.contains("and")) {
            Log.d("ShowDeepSearch", "ShowTableSearch");
            binding.deepSearchBinding.getRoot().setVisibility(View.VISIBLE);
            final String deepSearchText = "*" + queryCondition.value.trim().replace(" ", "*") + "*";
            binding.deepSearchBinding.txvDeepTitle.setText(R.string.ForMoreResultTable);
            binding.deepSearchBinding.btnTryDeepSearch.setText("");
            binding.deepSearchBinding.btnTryDeepSearch.setOnClickListener(new DeepSearchTableClickListener(this, queryCondition));

        } else {
            // Hiding the panel here keeps a panel left over from an earlier empty result from
            // showing over new results.
            binding.deepSearchBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the scan runs, back only clears the running flag. The scan loop stops at its next
        // row, and the rows found so far are still shown by onPostExecute.
        if (searchTask.running) {
            searchTask.cancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mnue_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // pending is set in onPreExecute and cleared in onPostExecute, so every menu item is
        // refused until the search ends.
        if (pending) {
            Toast.makeText(this, "Please wait for search to complete", Toast.LENGTH_SHORT).show();
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_edit: {
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;
            }

            // These items are consumed without doing anything on this screen.
            case R.id.action_Last:
            case R.id.action_First:
                return true;

            case R.id.action_new: {
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;
            }
            case R.id.action_next:
            case R.id.action_previous:
            case R.id.action_search2:
                return true;
            case R.id.action_Sort: {
                showSortDialog();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }


    @Override
    public void setupViews() {
        loadAds(this);
    }

    @Override
    public void setupData() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(searchParams.tableName);
        }
        binding.searchBarBinding.imbCancelSearch.setOnClickListener(new SearchClickListener(this));
        // The task gets this activity and the current tableInfo. It runs on the thread pool, so it
        // does not wait behind AsyncTasks on the default serial executor. searchParams becomes
        // requests[0] in doInBackground.
        searchTask = new SearchResultTask(this, this, tableInfo);
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchParams);
    }

    @Override
    public KmBaseAct getActivity() {
        return this;
    }

    @Override
    public Context obtainContext() {
        return this;
    }


    /**
     * Background search that returns the PageCursor to show. It returns null on failure, with the
     * cause left in error.
     */
    class SearchTask extends AsyncTask<QueryCondition, ProgressState, PageCursor> {


        /**
         * Checked in onPostExecute: if the activity is gone or finishing, an error is only toasted
         * instead of going to onTableInfoError.
         */
        private final WeakReference<KmBaseAct> activityRef;
        Context context;
        /**
         * True when the result came from an index cursor. onPostExecute then skips
         * moveToFirstPage, because the DataSetChanged update has already done it.
         */
        boolean usedIndex = false;
        /**
         * Reset in onPreExecute and set by doInBackground. A non-null value makes onPostExecute
         * report the error instead of showing rows.
         */
        Exception error;
        /**
         * Assigned in doInBackground once the table info is built. onProgressUpdate reads its
         * total row count.
         */
        TableMap table;
        /**
         * Rows scanned as shown to the user. It rises by 100 on each RowCount update and is reset
         * in onPreExecute.
         */
        int rowCount = 0;
        /**
         * Cleared by cancel(), onCancelled and the end of a run.
         */
        boolean running = true;

        @Override
        protected void onProgressUpdate(ProgressState... values) {
            super.onProgressUpdate(values);
            Log.d("", Arrays.toString(values));
            if (values == null && values.length < 1) {
                return;
            }
            final ProgressState state = values[0];
            // Shows the header info and the total as "/N", for example "/2500".
            if (state == ProgressState.ShowTableInfo) {
                onTableInfoLoaded(table, null);
                binding.searchBarBinding.txvRowCount.setText(String.format("/%s", String.valueOf(table.table.getRowCount())));
            } else if (state == ProgressState.VISIBLEDataGrid) {
                binding.tableFixHeaders.setVisibility(View.VISIBLE);
                binding.layoutContainer.setVisibility(View.GONE);
            } else if (state == ProgressState.RowCount) {
                rowCount += 100;
                Float progress = ((float) rowCount / table.table.getRowCount()) * 100;
                binding.searchBarBinding.txvSearchPercentage.setText(String.format("%s%%", String.valueOf(progress.intValue())));
                binding.searchBarBinding.prbDefault.setProgress(progress.intValue());
                binding.searchBarBinding.txvSearchingRow.setText(String.valueOf(rowCount));
            } else if (state == ProgressState.HasResult) {
                binding.searchBarBinding.txvResultCount.setText(String.valueOf(cursor.getRowCount()));
                adapter.refresh();

            } else if (state == ProgressState.DataSetChanged) {
                binding.tableFixHeaders.setVisibility(View.VISIBLE);
                binding.layoutContainer.setVisibility(View.GONE);

                adapter.refresh();
                cursor.moveToFirstPage();
            }
            Log.d("", Arrays.toString(values));

        }

        @Override
        protected void onCancelled() {
            // Runs only after AsyncTask.cancel(boolean). The no-arg cancel() below just clears the
            // flag.
            running = false;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            error = null;
            binding.tableFixHeaders.setVisibility(View.GONE);
            binding.layoutContainer.setVisibility(View.VISIBLE);
            binding.searchBarBinding.getRoot().setVisibility(View.VISIBLE);
            binding.tableInfoBinding.getRoot().setVisibility(View.GONE);
            // The maximum of 100 matches the percentage computed for RowCount updates.
            binding.searchBarBinding.prbDefault.setMax(100);
            rowCount = 0;
            ActSearchResult.this.pending = true;
        }

        SearchTask(KmBaseAct activity, TableMap table) {
            Log.d("Load", "Start Search");
            activityRef = new WeakReference<>(activity);
            // context is handed to the ListCursor built in the full scan.
            this.context = activity;
        }

        @Override
        protected PageCursor doInBackground(QueryCondition... requests) {
            // Only the first condition is searched.
            QueryCondition request = requests[0];

            try {
                // Any failure here is stored in error and returns null, so onPostExecute shows it
                // and no search runs.
                tableInfo = createTableInfo(request);
            } catch (IOException e) {
                error = e;
                return null;
            } catch (ExpLinkedTable expLinkedTable) {
                error = expLinkedTable;
                return null;
            } catch (Exception e) {
                error = e;
                return null;
            }
            table = tableInfo;
            table.refreshWidths();
            // Lets the UI show the header and total row count before any rows are read.
            publishProgress(ProgressState.ShowTableInfo);

            // Only the index path is gated on this check.
            // An index must start with the column (createIndex gives null otherwise).
            final boolean isColumnOk = tableInfo.createIndex(request) != null;

            Log.d("Index00", request.toString());
            // else-if: whenever a previous result set is given, the index path is skipped, even if
            // find then fails.
            final PageCursor previous = lastResultSet;
            lastResultSet = null;
            if (previous != null) {
                Log.d("oldMove", request.toString());
                try {
                    cursor = previous.find(request);
                    cursor.moveToFirstPage();
                    publishProgress(ProgressState.DataSetChanged);
                    Log.d("oldMove", String.valueOf(cursor.getRowCount()));
                    return cursor;
                } catch (Exception ex) {

                    AppLog.logError("Index oldMove", ex);
                }
            } else if (!request.value.trim().equals("")
                    && request.getColumnType() != DataType.SHORT_DATE_TIME
                    && isColumnOk
                    && (request.operator.equals("=") || request.operator.equals(">="))) {
                // This route runs only for a non-blank value, a column that is not a date, an
                // index that starts with the column, and exactly "=" or ">=". Anything else, such
                // as "like" or "<", goes to the full scan.
                try {

                    Cursor rowIter = null;
                    IndexCursor kmIndexCursor = null;
                    // Two cursors are built over the same entry because counting walks rowIter to
                    // the end. The iterator handed to IndexCursor therefore stays at the start.
                    if (request.operator.equals("=")) {
                        CursorBuilder entryIndex = tableInfo.createIndex(request);
                        entryIndex.setSpecificEntry(request.value);
                        Cursor iterator = entryIndex.toCursor();
                        CursorBuilder countIndex = tableInfo.createIndex(request);
                        countIndex.setSpecificEntry(request.value);
                        rowIter = countIndex.toCursor();
                        kmIndexCursor = new IndexCursor(ActSearchResult.this, iterator, tableInfo, 999);
                        cursor = kmIndexCursor;
                        usedIndex = true;
                        Log.d("Index01", "=");
                    } else if (request.operator.equals(">=")) {
                        CursorBuilder rangeIndex = tableInfo.createIndex(request);
                        rangeIndex.setStartEntry(request.value);
                        com.healthmarketscience.jackcess.IndexCursor rangeCursor = rangeIndex.toIndexCursor();
                        CursorBuilder countIndex = tableInfo.createIndex(request);
                        countIndex.setStartEntry(request.value);
                        rowIter = countIndex.toIndexCursor();
                        Log.d("Index02", ">=");
                        kmIndexCursor = new IndexCursor(ActSearchResult.this, rangeCursor, tableInfo, 999);
                        cursor = kmIndexCursor;
                        usedIndex = true;
                    }

                    Log.d("Index1", request.columns);
                    AppLog.setCrashKey("Commen.asList", "ActSearchResult");

                    AppLog.logDebug("Commen.asList", "ActSearchResult");
                    if (rowIter != null) {
                        // count the matching rows with a second cursor over the same index range
                        int rowCount = 0;
                        while (rowIter.moveToNextRow()) {
                            rowCount++;

                        }
                        ((IndexCursor) cursor).setRowCount(rowCount);
                        // The count is set before DataSetChanged, so the refresh on the main
                        // thread sees the full total.
                        publishProgress(ProgressState.DataSetChanged);
                        ((IndexCursor) cursor).setRowCount(rowCount);
                        usedIndex = true;
                        AppLog.logDebug("kmco", "kmIndexCourser");
                        return kmIndexCursor;
                    }
                } catch (IllegalArgumentException argumentException) {
                    AppLog.logError("Index Errrrror", argumentException);
                } catch (IOException e) {
                    AppLog.logError("Index Errrrror", e);
                }
            }
            Log.d("setColumnMatcher11",request.toString());
            // Reset because a failed index attempt may already have set it, and onPostExecute
            // depends on it.
            usedIndex = false;
            Cursor tableCursor = table.table.getDefaultCursor();
            error = null;
            try {
                // currentRowMatches compares the column with request.value through this matcher
                // from FilterFactory.
                tableCursor.setColumnMatcher(FilterFactory.createFilter(request));
                final Column column = table.table.getColumn(request.columns);
                ListCursor listCursor = new ListCursor(context, tableCursor, tableInfo);
                cursor = listCursor;
                // Moves to before the first row, so the scan covers the whole table.
                tableCursor.reset();
                // Counts every row visited, matching or not, starting at 1. It is used only to
                // space out the RowCount updates.
                long rowNumber = 1;
                while (tableCursor.moveToNextRow()) {
                    // Checked once per row. After a cancel, the loop ends and the ids collected so
                    // far are returned as the result.
                    if (!running) {
                        cursor = listCursor;
                        Log.d("doInBackground", "Canceled: " + listCursor.rows.size());
                        MyApplication.getInstance().trackInteraction("SearchN", "Canceled", String.valueOf(listCursor.rows.size()));
                        break;
                    }
                    if (tableCursor.currentRowMatches(column, request.value)) {
                        Row row = tableCursor.getCurrentRow();
                        // Only row ids are kept for the whole result. Full rows are buffered just
                        // for the first page below.
                        listCursor.rows.add(row.getId());
                        // The grid becomes visible as soon as the first match is buffered. Its
                        // lists are filled on the main thread, which draws them.
                        if (listCursor.rows.size() <= PageCursor.getPageSize()) {
                            runOnUiThread(() -> { table.bufferedRows.add(row); table.displayRows.add(row); });
                            publishProgress(ProgressState.VISIBLEDataGrid);
                        }
                        publishProgress(ProgressState.HasResult);
                    } else if (rowNumber % 100 == 0) {
                        publishProgress(ProgressState.RowCount);
                    }
                    rowNumber++;

                }
                Log.d("SearchedCount", String.valueOf(listCursor.rows.size()));
                cursor = listCursor;
                return listCursor;

            } catch (Exception ex) {
                AppLog.logError("kkk", ex);
                error = ex;
                return null;
            }


        }

        @Override
        protected void onPostExecute(PageCursor pageCursor) {
            super.onPostExecute(pageCursor);
            // Both flags are cleared first, so the menu and the back key work again whichever
            // branch follows.
            SearchTask.this.running = false;
            pending = false;
            if (error != null) {
                if (activityRef.get() == null || activityRef.get().isFinishing()) {
                    showToast("Error " + error.getMessage());
                } else {
                    ActSearchResult.this.onTableInfoError(activityRef.get(), error);
                }
                return;
            } else {

                // Success route: it loads the rows, shows the grid and hides the search bar before
                // the table info is applied.
                loadRows();
                binding.tableFixHeaders.setVisibility(View.VISIBLE);
                binding.layoutContainer.setVisibility(View.GONE);
                binding.searchBarBinding.getRoot().setVisibility(View.GONE);
                binding.searchBarBinding.getRoot().setVisibility(View.GONE);
                try {
                    ActSearchResult.this.onTableInfoLoaded(table, error);
                    // Runs for the scan and refine routes. The index route already moved to the
                    // first page in its DataSetChanged update.
                    if (!usedIndex && cursor != null)
                        cursor.moveToFirstPage();
                    refreshPageLabels();
                    binding.tableInfoBinding.getRoot().setVisibility(View.VISIBLE);
                    // Reads the final row count, so the deep-search offer appears only when
                    // nothing matched.
                    showDeepSearchButton(searchParams);
                } catch (Exception ex) {
                    AppLog.logError("onPostExecute", ex);
                }
            }
            Log.d("Load", "End Search");
        }

        /**
         * Only sets the flag that the scan loop polls. The AsyncTask keeps running, and
         * onPostExecute still shows the partial result.
         */
        public void cancel() {
            this.running = false;
        }


    }

}
