/*
 * Search screen for home news. It binds the header, keyword box, search icon and result list, sets
 * the title and input hint from string resources, and wires key, item-click, back and submit
 * listeners, each built with this activity. performSearch is the shared entry for starting a
 * search: it hides the keyboard and trims the keyword. Only when something remains does it show
 * the progress bar, hide the list and start SearchThread with the keyword.
 */
package com.zaldara.infinitus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldara.infinitus.R;
import com.zaldara.infinitus.adapter.HomeNewsAdapter;

public class HomeInfoSearchActivity extends Activity {

    private ImageButton backButton;
    private TextView titleView;

    /**
     * Package-private so the static performSearch and the helper classes given this activity can
     * reach the input, list and progress views.
     */
    EditText inputEdit;

    ImageView searchButton;

    ListView resultList;

    HomeNewsAdapter adapter;

    ProgressBar progressBar;

    private String searchTitle;
    private String searchHint;

    String emptyTip;

    /**
     * Built during field initialization, before onCreate; it is attached to inputEdit once the
     * views are bound.
     */
    View.OnKeyListener enterKeyListener = new SearchKeyListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.homeinfo_search);

        // Must run before bindHeaderTextValues, which writes to titleView and inputEdit.
        findAllViewIds();

        bindHeaderTextValues();

        inputEdit.setOnKeyListener(enterKeyListener);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));

        adapter = new HomeNewsAdapter(this);
        resultList.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a search starts; performSearch makes it visible.
        progressBar.setVisibility(View.GONE);
        backButton.setOnClickListener(new SearchBackClickListener(this));

        searchButton.setOnClickListener(new SearchSubmitClickListener(this));
    }

    private void findAllViewIds() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title_infosearch);
        inputEdit = (EditText) findViewById(R.id.input);
        searchButton = (ImageView) findViewById(R.id.search);
        resultList = (ListView) findViewById(R.id.listview);
    }

    private void bindHeaderTextValues() {
        Resources resources = getResources();
        searchTitle = resources.getString(R.string.search);
        searchHint = resources.getString(R.string.tip_enter_keyword);
        emptyTip = resources.getString(R.string.tip_search_result_is_empty);

        titleView.setText(searchTitle);
        inputEdit.setHint(searchHint);
    }

    // hides the keyboard and starts a search for the entered keyword
    static void performSearch(HomeInfoSearchActivity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.searchButton.getWindowToken(), 0);
        String keyword = activity.inputEdit.getText().toString();
        if (keyword != null) {
            keyword = keyword.trim();
        }
        // TextUtils.isEmpty is true for null or "", so whitespace-only input such as "  " trims to
        // "" and starts nothing.
        if (!TextUtils.isEmpty(keyword)) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            new SearchThread(activity, keyword).start();
        }
    }
}
