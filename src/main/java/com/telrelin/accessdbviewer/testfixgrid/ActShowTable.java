/*
 * Shows a whole table one page at a time. setupData starts LoadDataTask, which builds the table
 * info in the background, creates a TableCursor over it, moves to the first page and loads the
 * rows; onPostExecute then shows either the error or the table. The first, last, next and previous
 * menu items move that cursor and start LoadTableTask to load the page only when the move
 * succeeds. Other items open search or sort, or send the grid as a PNG image to the image screen.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.kmclasses.TableImageExporter;
import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;
import com.telrelin.accessdbviewer.testfixgrid.cursor.TableCursor;
import com.telrelin.accessdbviewer.testfixgrid.kmexception.ExpLinkedTable;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import java.io.IOException;

public class ActShowTable extends KmBaseAct {
    androidx.appcompat.app.ActionBar actionBar;

    /**
     * Reset in onPreExecute and set by doInBackground. A non-null value sends onPostExecute to
     * onTableInfoError.
     */
    Exception loadError;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // cursor stays null until LoadDataTask's background step assigns it, so items picked
        // before loading ends only show a toast.
        if (cursor == null) {
            showToast("No Data to Show");
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_edit: {
                return true;
            }

            case R.id.action_Last:
            case R.id.action_First:
                // A page is reloaded only when the move returns true. A false result leaves the
                // grid as it is.
                if (item.getItemId() == R.id.action_First) {
                    if (cursor.moveToFirstPage()) {
                        new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                } else {
                    if (cursor.moveToLast()) {
                        new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                }
                return true;

            case R.id.action_new: {
                showToast("Comming Soon");

                return true;
            }
            case R.id.action_search2: {
                showSearchDialog();
                return true;
            }

            case R.id.action_Share: {

                // The rendered grid is handed over through the static Act_ResizeImg.pendingImage
                // field. It is set before startActivity, so the new screen finds it when it
                // starts.
                final byte[] bytes = TableImageExporter.toPngBytes(adapter, binding.tableFixHeaders);
                final Intent intent = new Intent(this, Act_ResizeImg.class);
                Log.d("img.onClick", "action_Share_Image");
                Act_ResizeImg.pendingImage = bytes;
                startActivity(intent);
                return true;
            }


            case R.id.action_next: {
                if (cursor.moveToNextPage()) {
                    new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                return true;
            }
            case R.id.action_previous: {
                if (cursor.moveToPreviousPage()) {
                    new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                return true;
            }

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
        Log.d("Load", "Start Ads");

        loadAds(this);
        Log.d("Load", "End Ads");
    }

    @Override
    public void setupData() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(searchParams.tableName);
        }
        Log.d("Load", "Start11111");
        // Runs on the thread pool, so loading does not wait behind AsyncTasks on the default
        // serial executor.
        new LoadDataTask(searchParams, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
     * Background load of the table's first page. It returns the TableMap, or null with the cause
     * in loadError.
     */
    class LoadDataTask extends AsyncTask<Void, Integer, TableMap> {
        QueryCondition request;

        private LoadDataTask(QueryCondition request, KmBaseAct act) {
            Log.d("Load", "Start LoadDataTask");

            this.request = request;

        }

        @Override
        protected TableMap doInBackground(Void... voids) {
            Log.d("Load", "Start doInBackground");
            try {

                // IOException, ExpLinkedTable and every other exception are stored in loadError
                // and end with a null result.
                TableMap tableMap = createTableInfo(request);
                ActShowTable.this.tableInfo = tableMap;
                tableInfo.refreshWidths();
                // Built and moved to the first page on the background thread before loadRows. From
                // this point the menu's null check on cursor passes.
                ActShowTable.this.cursor = new TableCursor(ActShowTable.this,tableMap);
                ActShowTable.this.cursor.moveToFirstPage();
                loadRows();
                Log.d("Load", "End doInBackground111");
                return tableMap;
            } catch (IOException e) {
                loadError = e;
            } catch (ExpLinkedTable expLinkedTable) {
                loadError = expLinkedTable;
            } catch (Exception e) {
                loadError = e;
            }
            Log.d("Load", "End doInBackground");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadError = null;
            // Hides the grid and shows the container until onPostExecute decides what to display.
            binding.tableFixHeaders.setVisibility(View.GONE);
            binding.layoutContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(TableMap tableMap) {
            super.onPostExecute(tableMap);
            Log.d("Load", "Start onPostExecute");
            // loadError, not a null result, selects the error route. On success, onTableInfoLoaded
            // gets a null error.
            if (loadError != null) {
                onTableInfoError(ActShowTable.this, loadError);
                Log.d("Load", "end onPostExecute");

            } else {
                onTableInfoLoaded(tableMap, loadError);
                Log.d("Load", "end onPostExecute2");
            }
        }
    }


}
