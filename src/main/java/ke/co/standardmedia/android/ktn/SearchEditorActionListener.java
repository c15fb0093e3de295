/*
 * Starts a search when the keyboard's search action is pressed in the search box. It passes the
 * typed text to SearchTask, shows the progress bar and hides the no-videos text.
 */
package ke.co.standardmedia.android.ktn;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final EditText searchText;
    final Search search;

    SearchEditorActionListener(Search search, EditText searchText){
        this.search = search;
        this.searchText = searchText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            SearchTask searchTask = new SearchTask(search);
            searchTask.execute(new String[]{searchText.getText().toString()});
            // Showing the bar after execute is still in time, since the result reaches
            // onPostExecute on the main thread only after this handler returns.
            search.progressBar.setVisibility(View.VISIBLE);
            search.noVideoText.setVisibility(View.GONE);
            return true;
        }
        // Other actions return false so the system handles them as usual.
        return false;
    }
}
